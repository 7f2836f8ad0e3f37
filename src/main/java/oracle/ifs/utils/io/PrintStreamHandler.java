package oracle.ifs.utils.io;

import java.io.PrintStream;

/**
 * Prints each line to a PrintStream.
 */
class PrintStreamHandler implements LineHandler {
    private PrintStream m_out;

    PrintStreamHandler(PrintStream out) {
        m_out = out;
    }

    public void handle(String line) {
        m_out.println(line);
    }
}
