/*
 * Drives the export, import and password-migration windows through Swing, the way a user would. A
 * repository is started once for the class and filled with /Docs/src/a.txt. Each test launches a
 * tool's main, takes the showing frame with shownFrame, and presses the button beside Cancel
 * through run. It then compares the text of the resulting dialog. Component lookups go through the
 * recursive find, and every window is disposed after each test so the next test sees only its own
 * frame.
 */
package oracle.ifs.tools.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import oracle.ifs.tools.CopyToIfs;
import oracle.ifs.utils.common.TestRepository;
import oracle.ifs.utils.sql.OracleConnections;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tools' windows (started without IFS.EXPORT.RunSilent) on a repository holding /Docs/src/a.txt.
 * They need a display: skipped where there is none (e.g. DISPLAY=:99 with Xvfb :99 runs them).
 */
class WindowsTest
{
    @TempDir
    static Path s_dir;

    @BeforeAll
    static void repository() throws Exception
    {
        // The failed assumption aborts the class-level setup, so every test is skipped on a
        // headless JVM instead of failing.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        TestRepository.start(s_dir);
        Files.createDirectories(s_dir.resolve("src"));
        Files.writeString(s_dir.resolve("src/a.txt"), "alpha");
        // Uploads the local src directory into /Docs/src, which gives the export test a tree to
        // write out.
        CopyToIfs.main(args("localdirectory=" + s_dir.resolve("src"), "ifsdirectory=/Docs/src"));
    }

    @AfterEach
    void close() throws Exception
    {
        // Disposing on the event thread closes the frame and any dialog left open, so shownFrame
        // in the next test cannot return an older window.
        SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    static String[] args(String... more)
    {
        // The test on a bad password overwrites index 1, so the password entry must stay second in
        // this list.
        return TestRepository.join(new String[] { "username=system", "password=manager", "server=IfsDefault",
                                                  "serverpassword=ifssys", "canonfile=" + s_dir.resolve("log") }, more);
    }

    /**
     * Searches depth-first: a matching component is added and still searched into, since Swing
     * components are themselves containers. Matches are appended to out in component order, and
     * out is also returned.
     */
    static <T> List<T> find(Container c, Class<T> type, List<T> out)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k))
                out.add(type.cast(k));
            if (k instanceof Container)
                find((Container) k, type, out);
        }
        return out;
    }

    /**
     * Returns the first showing JFrame in Frame.getFrames order; hidden frames and frames that are
     * not JFrames are passed over.
     */
    static JFrame shownFrame()
    {
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && f.isShowing())
                return (JFrame) f;
        throw new AssertionError("no window");
    }

    /** The button beside Cancel. */
    static JButton runButton(JFrame frame)
    {
        // Locates the Cancel button anywhere in the content pane and returns the first other
        // component that shares its parent.
        for (JButton cancel : find(frame.getContentPane(), JButton.class, new ArrayList<>()))
            if (cancel.getText().equals("Cancel"))
                for (Component b : cancel.getParent().getComponents())
                    if (b != cancel)
                        return (JButton) b;
        throw new AssertionError("no Run button");
    }

    /** Presses Run; the dialog that follows, closed, as the text of its labels. */
    static String run(JFrame frame) throws Exception
    {
        // Uses invokeLater, not invokeAndWait: if the click opens a modal dialog the event thread
        // blocks inside it, and this thread must stay free to find and close that dialog.
        SwingUtilities.invokeLater(runButton(frame)::doClick);
        // The sleep sits in the update clause, so the first look is immediate; 600 rounds of 100
        // ms give the dialog about a minute to appear.
        for (int i = 0; i < 600; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                {
                    // The result starts with the dialog's class name and then adds each label's
                    // text in component order, e.g. "SuccessDialog Export Content Successful".
                    String text = w.getClass().getSimpleName();
                    for (JLabel l : find(((JDialog) w).getContentPane(), JLabel.class, new ArrayList<>()))
                        text += " " + l.getText();
                    SwingUtilities.invokeAndWait(w::dispose);
                    return text;
                }
        throw new AssertionError("no dialog");
    }

    @Test
    void exportWindowRunsOnceEveryFieldIsFilled() throws Exception
    {
        ExportContent.main(args("IFS.EXPORT.ExportedPaths=/Docs/src", "IFS.EXPORT.ExportToPath=" + s_dir.resolve("exp"),
                                "IFS.EXPORT.ExportSetName=docs.exp"));
        JFrame frame = shownFrame();
        JButton run = runButton(frame);
        // Run starts enabled because every field was filled from the arguments.
        assertTrue(run.isEnabled());
        JPasswordField password = find(frame.getContentPane(), JPasswordField.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            password.setText("");
            // setText fires no key event, so a key release is dispatched by hand; a check made on
            // key release then sees the emptied field.
            password.dispatchEvent(new KeyEvent(password, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
        });
        assertFalse(run.isEnabled());
        SwingUtilities.invokeAndWait(() -> {
            password.setText("manager");
            password.dispatchEvent(new KeyEvent(password, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r'));
        });
        assertTrue(run.isEnabled());

        assertEquals("SuccessDialog Export Content Successful", run(frame));
        // A successful export leaves both docs.exp and docs.exp0 in the target directory.
        assertTrue(Files.exists(s_dir.resolve("exp/docs.exp")) && Files.exists(s_dir.resolve("exp/docs.exp0")));
    }

    @Test
    void importWindowShowsTheExceptionOfABadPassword() throws Exception
    {
        String[] args = args("IFS.EXPORT.ImportFrom=" + s_dir, "IFS.EXPORT.ExportSetName=none.exp", "IFS.EXPORT.ImportTo=/");
        args[1] = "password=wrong";
        ImportContent.main(args);
        // The wrong password only shows up once Run is pressed, and the window then reports the
        // exception's text instead of a success dialog.
        assertEquals("ExceptionDialog IFS-10100: system", run(shownFrame()));
    }

    @Test
    void migrateWindowLabelsTheDestinationAndCopies() throws Exception
    {
        // The destination tables are created here, once, with version 1.0 so that the migration
        // goes ahead.
        try (Connection con = OracleConnections.getConnection("copy", "copypw", "jdbc:oracle:thin:@localhost:1521:ifsdb");
             Statement st = con.createStatement())
        {
            st.execute("create table IFSCREDENTIALMANAGER (NAME varchar2(700), SALT varchar2(64),"
                       + " PASSWORD varchar2(128), ALGORITHM varchar2(32))");
            st.execute("create table IFSCREDENTIALMANAGERVERSION (VERSION varchar2(64))");
            st.execute("insert into IFSCREDENTIALMANAGERVERSION values ('1.0')");
        }
        String from = "IFS.EXPORT.MUP.From", to = "IFS.EXPORT.MUP.To";
        MigratePasswords.main(new String[] { "canonfile=" + s_dir.resolve("log"),
            from + "JDBCDriver=jdbc:oracle:thin:@localhost:1521:", from + "Service=ifsdb",
            from + "DbUsername=ifssys", from + "DbPassword=ifssys", from + "Schema=ifssys$cm",
            to + "JDBCDriver=jdbc:oracle:thin:@localhost:1521:", to + "Service=ifsdb",
            to + "DbUsername=copy", to + "DbPassword=copypw", to + "Schema=copy" });
        JFrame frame = shownFrame();
        List<String> labels = new ArrayList<>();
        for (JLabel l : find(frame.getContentPane(), JLabel.class, new ArrayList<>()))
            labels.add(l.getText());
        // Both "Oracle Service:" and "Service:" must be among the frame's labels; if either is
        // missing, the label list is printed.
        assertTrue(labels.contains("Oracle Service:") && labels.contains("Service:"), labels.toString());
        assertEquals("SuccessDialog Migrate Passwords Successful", run(frame));
    }
}
