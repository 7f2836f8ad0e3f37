package oracle.ifs.utils.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import oracle.ifs.utils.common.TestRepository;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DumpTest {

    @Test
    void dumpsAFile(@TempDir File dir) throws Exception {
        File f = new File(dir, "data.bin");
        Files.write(f.toPath(), "Hello, dump!\u0001\u0002ABCDEFGH".getBytes("ISO-8859-1"));
        String[] lines = TestRepository.stdout(() -> Dump.main(new String[] { f.getPath() })).split("\\R");
        assertEquals("[000] 48 65 6c 6c 6f 2c 20 64  75 6d 70 21 01 02 41 42  Hello, d ump!..AB", lines[0]);
        assertEquals("[010] 43 44 45 46 47 48 CDEFGH 22", lines[1].replaceAll(" +", " "));
    }

    @Test
    void dumpsFromTheOffset() {
        byte[] buf = "0123456789abcdefghij".getBytes();
        assertEquals("[00a] 61 62 63 64 abcd 14", Dump.toString(buf, 10, 4).trim().replaceAll(" +", " "));
    }
}
