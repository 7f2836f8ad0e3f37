/*
 * Checks OptionParser's handling of clumped single-letter flags, valued and clumped string
 * options, the -- terminator and malformed input.
 */
package oracle.ifs.utils.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OptionParserTest {

    @Test
    void parsesBooleanStringAndClumpedOptions() throws Exception {
        BooleanOption verbose = new BooleanOption("v");
        BooleanOption quiet = new BooleanOption("q");
        BooleanOption all = new BooleanOption("all");
        StringOption file = new StringOption("file");
        StringClumpOption define = new StringClumpOption("D");
        OptionParser parser = new OptionParser(new CmdLineOption[] { verbose, quiet, all, file, define });

        // The indexes are: -vq 0, -file 1, in.txt 2, -Dname=value 3, -- 4, -notAnOption 5. parse
        // returns 5, the first argument after --, which is not read as an option.
        String[] args = { "-vq", "-file", "in.txt", "-Dname=value", "--", "-notAnOption" };
        assertEquals(5, parser.parse(args));
        // -vq sets both v and q; all was not given and stays false.
        assertTrue(verbose.value);
        assertTrue(quiet.value);
        assertFalse(all.value);
        assertEquals("in.txt", file.value);
        // The clump option keeps everything after D as its value.
        assertEquals("name=value", define.value);
    }

    @Test
    void rejectsBadCommandLinesAndOptions() throws Exception {
        OptionParser parser = new OptionParser(new CmdLineOption[] { new BooleanOption("v"), new StringOption("file") });
        // An unknown -x and a -file with no following value both fail in parse; two options both
        // named v fail already in the constructor.
        assertThrows(BadCommandLineException.class, () -> parser.parse(new String[] { "-x" }));
        assertThrows(BadCommandLineException.class, () -> parser.parse(new String[] { "-file" }));
        assertThrows(InvalidOptionException.class,
                () -> new OptionParser(new CmdLineOption[] { new BooleanOption("v"), new StringOption("v") }));
    }
}
