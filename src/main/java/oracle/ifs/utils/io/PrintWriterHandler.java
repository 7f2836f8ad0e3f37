package oracle.ifs.utils.io;

import java.io.PrintWriter;

/**
 * Prints each line to a PrintWriter.
 */
class PrintWriterHandler implements LineHandler {
    private PrintWriter m_out;

    PrintWriterHandler(PrintWriter out) {
        m_out = out;
    }

    public void handle(String line) {
        m_out.println(line);
    }
}
