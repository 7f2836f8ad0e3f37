/*
 * Runs real child processes: a forked JVM running TestProgram to test the timeout kill, and shell
 * commands through OsCommandAction to test exit codes and the operating-system filter. The
 * OsCommandAction tests read their results from the global Log, which command points at this
 * instance's m_log.
 */
package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import oracle.ifs.utils.action.ActionFailedException;

class ForkProcessActionTest {

    private final StringWriter m_log = new StringWriter();

    @AfterEach
    void unsetLog() {
        // Log is global, so it is reset after each test to keep later code from writing into this
        // instance's writer.
        Log.get().setOutput((PrintWriter) null);
    }

    @Test
    void killsTheChildAtTheTimeout() {
        StringWriter seen = new StringWriter();
        ForkProcessAction action = new ForkProcessAction() {
            protected String getCommand() {
                // Uses the java binary of the running JVM and the code-source location of
                // TestProgram, so the child can load that class.
                return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java -cp "
                    + TestProgram.class.getProtectionDomain().getCodeSource().getLocation().getPath()
                    + " oracle.ifs.utils.common.TestProgram";
            }
            protected void processDestroyed(StringWriter out, StringWriter err) {
                // Keeps what the child printed before it was destroyed, for the assertion below.
                seen.write(out.toString());
            }
        };
        action.putValue(ForkProcessAction.TIMEOUT_KEY, "2");
        long start = System.currentTimeMillis();
        assertThrows(ProcessDestroyedException.class, action::perform);
        // TestProgram announces a 60-second sleep; ending in under 20 seconds with
        // ProcessDestroyedException shows the timeout of 2 cut it short.
        assertTrue(System.currentTimeMillis() - start < 20000);
        assertTrue(seen.toString().startsWith("sleeping for 60 seconds..."), seen.toString());
    }

    private OsCommandAction command(String command, String os) {
        // Autoflush makes each logged line appear in m_log at once.
        Log.get().setOutput(new PrintWriter(m_log, true));
        OsCommandAction action = new OsCommandAction();
        action.putValue(OsCommandAction.COMMAND_KEY, command);
        action.putValue(OsCommandAction.OS_KEY, os);
        return action;
    }

    @Test
    void osCommandSucceedsOnZeroExitAndFailsOtherwise() throws Exception {
        command("true", null).perform();
        // true exits with 0 and the action logs that code; false exits non-zero and fails when its
        // OS is set to all.
        assertTrue(m_log.toString().contains("Command returned an exit code of: 0"), m_log.toString());
        assertThrows(ActionFailedException.class, () -> command("false", "all").perform());
    }

    @Test
    void osCommandForAnotherOsIsNotRun() throws Exception {
        String other = OsUtils.isOsWindowsFamily() ? "unix" : "windows";
        command("false", other).perform();
        // With the OS set to the other family the command is skipped: no exit code is logged and
        // no failure is raised.
        assertEquals(-1, m_log.toString().indexOf("exit code"));
    }
}
