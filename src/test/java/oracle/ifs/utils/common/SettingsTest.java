/*
 * Tests saving Settings into an existing properties file and three helpers of OsUtils: numbered
 * backups, running a child program, and recognising Windows. Each test stands alone in a temporary
 * folder, except the bare-name backup, which works in the current directory and deletes its files
 * afterwards.
 */
package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

    @Test
    void loadsFromABundleAndSavesIntoAFileKeepingItsComments(@TempDir File dir) throws Exception {
        // The bundle supplies port 8080 and host localhost.
        Settings settings = new Settings("oracle.ifs.utils.common.TestSettings");
        assertEquals(8080, settings.getInt("port", 0));
        settings.setInt("port", 9090);
        settings.setBoolean("debug", true);

        File file = new File(dir, "server.properties");
        Files.write(file.toPath(), List.of("# server settings", "port = 1", "", "gone=x", "! end"));
        // Saving into the existing file keeps the comment and blank lines and rewrites port in
        // place as port=9090. It drops gone, which the settings lack, and appends the other keys.
        settings.save(file.getPath());

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(List.of("# server settings", "port=9090", "", "! end"), lines.subList(0, 4));
        // The appended keys are sorted before the check, since their order is not fixed.
        assertEquals(List.of("debug=true", "host=localhost"), lines.subList(4, lines.size()).stream().filter(l -> !l.isEmpty()).sorted().toList());
    }

    @Test
    void backsUpABareNameAndRefusesWhenEveryBackupNameIsTaken(@TempDir File dir) throws Exception {
        File bare = new File("settings-backup.txt");   // in the working directory
        File backup = new File("settings-backup.000");
        Files.writeString(bare.toPath(), "data");
        try {
            // The backup of a bare name replaces the extension with 000 and copies the content.
            assertTrue(new OsUtils().backupFile(bare.getName()));
            assertEquals("data", Files.readString(backup.toPath()));
        } finally {
            bare.delete();
            backup.delete();
        }

        File log = new File(dir, "app.log");
        Files.writeString(log.toPath(), "new");
        for (int i = 0; i < 999; i++)
            Files.writeString(new File(dir, String.format("app.%03d", i)).toPath(), "old");
        // With app.000 to app.998 all present, backupFile returns false and leaves them unchanged.
        assertFalse(new OsUtils().backupFile(log.getPath()));
        assertEquals("old", Files.readString(new File(dir, "app.998").toPath()));
    }

    @Test
    void runsAProgramThatWritesMoreThanAPipeHolds() {
        // Each stream gets a million bytes, more than a pipe holds, so the child can finish only
        // if both are read while it runs. The timeout turns a hang into a failure. This needs sh
        // and head.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> OsUtils.runPgm(
            new String[] { "sh", "-c", "head -c 1000000 /dev/zero; head -c 1000000 /dev/zero >&2" }));
    }

    @Test
    void knowsACurrentWindowsName() {
        String os = System.getProperty("os.name");
        // os.name is shared by the whole JVM, so the finally block restores it.
        try {
            System.setProperty("os.name", "Windows 10");
            assertTrue(OsUtils.isOsWindowsFamily());
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
