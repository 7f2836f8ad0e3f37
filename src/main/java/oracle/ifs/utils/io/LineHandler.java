package oracle.ifs.utils.io;

/**
 * Receives the formatted lines of a Dump, one at a time.
 */
interface LineHandler {
    void handle(String line);
}
