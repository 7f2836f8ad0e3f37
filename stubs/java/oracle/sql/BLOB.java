// Stand-in for the database driver's BLOB locator: it points at one BLOB column of one row of the
// database stand-in (oracle.jdbc.driver.OracleDriver) and reads and writes that stored value.
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

public class BLOB implements Blob
{
    private final Connection m_con;
    private final String m_table, m_column;
    private final long m_rowid;

    /** A locator of column (a quoted name) of the row rowid of table (a quoted qualified name). */
    public BLOB(Connection con, String table, String column, long rowid)
    {
        m_con = con; m_table = table; m_column = column; m_rowid = rowid;
    }

    private byte[] read() throws SQLException
    {
        try (PreparedStatement ps = m_con.prepareStatement(
                "select " + m_column + " from " + m_table + " where _ROWID_ = ?"))
        {
            ps.setLong(1, m_rowid);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                throw new SQLException("ORA-22922: nonexistent LOB value", "72000", 22922);
            byte[] b = rs.getBytes(1);
            return b == null ? new byte[0] : b;
        }
    }

    /**
     * Throws SQLFeatureNotSupportedException in this stub, as do getBytes, both getBinaryStream
     * forms, setBytes without an offset, both position forms, setBinaryStream and truncate,
     * whereas Oracle's driver implements all of them.
     */
    public long length() throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public byte[] getBytes(long pos, int length) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public InputStream getBinaryStream() throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public int setBytes(long pos, byte[] bytes) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    /** Writes len bytes at pos (from 1), filling any gap after the end with zero bytes. */
    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException
    {
        if (pos < 1 || len < 0 || offset < 0 || offset + len > bytes.length)
            throw new SQLException("ORA-21560: argument is null, invalid, or out of range", "72000", 21560);
        byte[] b = read();
        b = Arrays.copyOf(b, (int) Math.max(b.length, pos - 1 + len));
        System.arraycopy(bytes, offset, b, (int) pos - 1, len);
        try (PreparedStatement ps = m_con.prepareStatement(
                "update " + m_table + " set " + m_column + " = ? where _ROWID_ = ?"))
        {
            ps.setBytes(1, b);
            ps.setLong(2, m_rowid);
            ps.executeUpdate();
        }
        return len;
    }

    /**
     * Does nothing in this stub, whereas under the JDBC Blob contract free releases the locator's
     * resources.
     */
    public void free()
    {
    }

    public InputStream getBinaryStream(long pos, long length) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public long position(byte[] pattern, long start) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public long position(Blob pattern, long start) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public OutputStream setBinaryStream(long pos) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public void truncate(long len) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
