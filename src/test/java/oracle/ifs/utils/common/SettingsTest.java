package oracle.ifs.utils.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

    @Test
    void loadsFromABundleAndSavesIntoAFileKeepingItsComments(@TempDir File dir) throws Exception {
        Settings settings = new Settings("oracle.ifs.utils.common.TestSettings");
        assertEquals(8080, settings.getInt("port", 0));
        settings.setInt("port", 9090);
        settings.setBoolean("debug", true);

        File file = new File(dir, "server.properties");
        Files.write(file.toPath(), List.of("# server settings", "port = 1", "", "gone=x", "! end"));
        settings.save(file.getPath());

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(List.of("# server settings", "port=9090", "", "! end"), lines.subList(0, 4));
        assertEquals(List.of("debug=true", "host=localhost"), lines.subList(4, lines.size()).stream().filter(l -> !l.isEmpty()).sorted().toList());
    }
}
