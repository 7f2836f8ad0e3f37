package oracle.ifs.utils.io;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p> Provides the functionality for formatting a binary data stream in hex
 *     and ascii formats for display.  The size of the formatted output is
 *     limited by m_maxDumpLen, which is set to 2K bytes.  The formatted
 *     output is sent to the stream or writer passed to dumpData.
 */
public class Dump {
    /**
     * Source of leading zeros for zeroPad; a pad wider than 16 digits is filled over several
     * passes of the loop.
     */
    private static final String ZEROS = "0000000000000000";

    public static void main(String[] args) {
        if (args.length <= 0) {
            System.out.println("256 random bytes:");
            byte[] b = new byte[256];
            for (int i = 0; i < 256; i++) {
                // rint of a value below 128 gives 0 to 128, and 128 casts to byte -128, so a
                // negative byte can appear.
                b[i] = (byte)java.lang.Math.rint((Math.random() * 128));
            }

            System.out.println(toString(b));
            System.out.println("same byte array, offset = 0, len = 128:");
            System.out.println(toString(b, 0, 128));
            return;
        }
        try {
            FileInputStream fis = new FileInputStream(args[0]);
            BufferedInputStream bis = new BufferedInputStream(fis);
            byte[] b = new byte[256];
            int len = 0;
            // Each chunk is labelled from offset 0. The final read returns -1, so dumpData gets
            // len -1 and prints nothing for that pass.
            while (len != -1) {
                len = bis.read(b);
                Dump.dumpData(b, 0, len, System.out);
            }
            bis.close();
            fis.close();
        } catch (FileNotFoundException fnfe) {
            System.err.println("could not open file: " + args[0]);
        } catch (IOException ioe) {
            System.err.println("error reading file: " + args[0]);
        }
    }

    /**
     * <p> Formats the data in the specified byte[] from the specified offset
     *     and length for a length of "length" bytes.  The formatted data is
     *     then sent to the specified stream.
     *
     * @param   buf     The byte array containing the data to be formaetted.
     * @param   offset  The start offset within the array.
     * @param   len     The length of the data to be formatted.
     * @param   out     The output stream to which the formatted data is sent.
     */
    public static void dumpData(byte[] buf, int offset, int len, PrintStream out) {
        dumpData(buf, offset, len, new PrintStreamHandler(out));
    }

    public static void dumpData(byte[] buf, int offset, int len, PrintWriter out) {
        dumpData(buf, offset, len, new PrintWriterHandler(out));
    }

    /**
     * Each output line holds up to 16 bytes: a hex offset label padded to at least 3 digits, the
     * hex bytes with an extra gap after the 8th, then the character column. The last line ends
     * with startOffset + len in decimal. Example: offset 5, len 3 gives "[005] ", five blank
     * slots, three bytes, eight trailing blank slots, then " 8".
     */
    private static void dumpData(byte[] pkt, int offset, int len, LineHandler h) {

        int startOffset = offset;
        String hexStr = "";
        String ascStr = "";
        // Input longer than 2048 bytes is cut without notice, and the end label then shows
        // startOffset + 2048.
        int m_maxDumpLen = 2048;

        if (len > m_maxDumpLen) {
            len = m_maxDumpLen;
        }

        for (int ind = 0; ind < len; ind++) {
            char ch;
            byte data = pkt[startOffset + ind];
            ch = (char)data;

            // A line begins at the first byte or at each 16-byte boundary of offset. Blank slots
            // for the columns before offset % 16 keep a partial first line aligned with full ones.
            if (ind == 0 || offset % 16 == 0) {
                hexStr = "[" + padHexString(offset, 3) + "] ";
                ascStr = "";
                for (int ii = offset%16; ii > 0; ii--) {
                    hexStr += "   ";
                    // The blank slot for column 8 also gets the mid-line gap, matching the gap
                    // added before byte 8 in a full line.
                    if (ii == 8) {
                        hexStr += " ";
                        ascStr += " ";
                    }
                    ascStr += " ";
                }
            }
            else if (offset % 8 == 0 && offset % 16 != 0) {
                // Mid-line gap between columns 7 and 8.
                hexStr += " ";
                ascStr += " ";
            }

            // Masking with 0xFF keeps negative bytes to two digits, for example -1 prints "ff"
            // rather than "ffffffff".
            hexStr += padHexString(data & 0xFF, 2) + " ";
            // Bytes are signed, so data >= 0x20 rejects control characters and every byte from
            // 0x80 up. isIdentifierIgnorable also rejects 0x7F. Rejected bytes show as '.'.
            if (!Character.isIdentifierIgnorable(ch) && data >= 0x20) {
                ascStr += ch;
            } else {
                ascStr += ".";
            }

            // A line is emitted at column 15 or at the last byte. The trailing blank slots pad a
            // short last line so its character column lines up.
            if (ind == len - 1 || offset % 16 == 15) {
                for (int ii = 15 - (offset % 16); ii > 0; ii--) {
                    hexStr += "   ";
                    if (ii == 8) {
                        hexStr += " ";
                        ascStr += " ";
                    }   
                    ascStr += " ";
                }   
                // Only the last line carries the end offset.
                h.handle(hexStr + " " +  ascStr +
                        ((ind == len - 1 ) ? " " + (startOffset + len) : ""));
            }

            offset++;
        }
    }

    /**
     * <p> Formats the data in the specified byte[].  The formatted data is
     *     then sent to the specified stream.
     *
     * @param   buf     The byte array containing the data to be formaetted.
     * @param   out     The output stream to which the formatted data is sent.
     */
    public static void dumpData(byte[] buf, PrintStream out) {
        // A null buf throws NullPointerException here.
        dumpData(buf, 0, buf.length, out);
    }

    public static void dumpData(byte[] buf, PrintWriter out) {
        dumpData(buf, 0, buf.length, out);
    }

    /**
     * <p> Formats the data in the specified byte array from the specified
     *     offset and length and returns a string containing the
     *     formatted data.
     *
     * @param   buf     The byte array containing the data to be formaetted.
     * @param   off     The start offset of the byte array.
     * @param   len     The length of the data to be displayed.
     */
    public static String toString(byte[] buf, int off, int len) {
        StringWriter sw = new StringWriter();
        // The StringWriter contents stay readable after close, so returning sw.toString() after
        // the close calls still yields the dump. Failures from close are ignored.
        PrintWriter pw = new PrintWriter(sw, true);
        dumpData(buf, off, len, pw);
        try {
            sw.close();
            pw.close();
        } catch (Exception e) {
        }
        return sw.toString();
    }

    /**
     * <p> Formats the data in the specified byte[] and returns a string
     *     containing the formatted data.
     *
     * @param   buf     The byte array containing the data to be formaetted.
     */
    public static String toString(byte[] buf) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        dumpData(buf, pw);
        try {
            sw.close();
            pw.close();
        } catch (Exception e) {
        }
        return sw.toString();
    }

    /**
     * <p> Formats the data in the specified byte[] and returns a string
     *     containing the formatted data.  The header string is
     *     inserted above the dump.
     *
     * @param   buf     The byte array containing the data to be formaetted.
     * @param   header  A string to be placed above the dump.
     */
    public static String toString(byte[] buf, String header) {
        // The header and the dump are separated by the platform line separator.
        return header + System.getProperty("line.separator") + toString(buf);
    }

    /**
     * <p> Formats the specified portion of the data in the byte[]
     *     and returns a string containing the formatted data.
     *     The header string is inserted above the dump.
     *
     * @param   buf     The byte array containing the data to be formaetted.
     * @param   header  A string to be placed above the dump.
     */
    public static String toString(byte[] buf, int off, int len, String header) {
        return header + System.getProperty("line.separator") + toString(buf,off,len);
    }

    private static String padHexString(int intVal, int pad) {
        return zeroPad(Integer.toHexString(intVal), pad);
    }

    private static String padHexString(long longVal, int pad) {
        return zeroPad(Long.toHexString(longVal), pad);
    }
    
    /**
     * Zeros are only ever prepended. A string already at least pad long is returned as it is, for
     * example padHexString(0x1234, 3) gives "1234".
     */
    private static String zeroPad(String str, int pad) {
        while (str.length() < pad) {
            int len = pad - str.length();
            if (len > ZEROS.length()) {
                len = ZEROS.length();
            }
            str = ZEROS.substring(0, len) + str;
        }
        return str;
    }
}
