package oracle.ifs.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.ifs.utils.sql.OracleConnections;
import oracle.ifs.utils.sql.SQLCommands;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleStatement;
import oracle.sql.BLOB;

/**
 * Verifies that interMedia Text is configured correctly in a database.
 */
public class VerifyContext
{
    private static final boolean DEBUG  = false;
    private boolean m_ctxConfiguredCorrectly;
    private SQLException m_ctxError;

    private static final String m_tableName = "ifs_basic_lob_table",
                                m_blobCol   = "content",
                                m_ctxIndex  = "content_i",
                                m_nameCol   = "name",
                                m_idCol     = "id",
                                m_lexerName = "mylexer";

    private String              m_tempUser;

    private Connection          m_sysCon,
                                m_tmpCon;

    private String              m_sysUser,
                                m_pass,
                                m_dbUrl,
                                m_testFile;

    /**
     * Command-line entry point.
     * @param args
     */
    public static void main(String[] args)
    {
        if(args.length < 3)
        {
            System.out.println(
                "usage: VerifyContext <SYS user> <SYS password>"
            );

            System.out.println(
                "                     <test file> [<database URL>]"
            );
        }
        else
        {
            String dbUrl = "jdbc:oracle:oci8:@";
            // The database URL is taken only when exactly four arguments are given; otherwise the
            // default OCI URL is used.
            if(args.length == 4)
                dbUrl = args[3];

            Exception e;
            System.out.println("beginning interMedia Text verification test...");

            // A failed or unfinished test ends the process with exit status -1.
            try
            {
                VerifyContext v = new VerifyContext(args[0], args[1], dbUrl,
                                                    args[2]);
                if(v.isContextConfigured())
                    System.out.println("interMedia verification test successful!");
                else
                {
                    e = v.getReasonForFailure();
                    System.out.println (
                        "interMedia verification test failed:" + e
                    );
                    if(e != null)
                        e.printStackTrace();
                    System.exit(-1);
                }
            }
            catch(Exception exception)
            {
                System.out.println(
                    "unable to finish test: " + exception
                );
                exception.printStackTrace();
                System.exit(-1);
            }
        }
    }

    public VerifyContext(String sysUser, String pass, String dbUrl,
                         String testFile)
    {
        
        m_sysUser = sysUser; m_pass = pass; m_dbUrl = dbUrl;
        m_testFile = testFile;
    }

    /**
     * Opens and always closes m_sysCon, the same field that verify and cleanup use.
     */
    public boolean doesContextHasNew9iFeatures() 
        throws SQLException, ClassNotFoundException
    {
        boolean retValue = false;
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
             // Connect as 'SYS'
             m_sysCon = OracleConnections.getConnection(m_sysUser, m_pass, m_dbUrl);
             
             stmt = m_sysCon.createStatement();
             rs = 
                 stmt.executeQuery(
                 " select oal_label " +
                 " from ctx_object_attribute_lov " +
                 " where oal_class = 'DATASTORE' and " +
                 " oal_object = 'USER_DATASTORE' and " +
                 " oal_attribute = 'OUTPUT_TYPE'");

             String temp;
             while (rs.next())
             {
                 temp = rs.getString(1);
                 // True only if USER_DATASTORE offers the BLOB_LOC output type.
                 if (temp.equalsIgnoreCase("BLOB_LOC"))
                     {
                   retValue = true;
                   break;
                     }
             }

        }
        finally
        {
        if (rs != null)
            rs.close();

        if (stmt != null)
            stmt.close();

        if (m_sysCon != null)
            m_sysCon.close();
        }

        return retValue;
    }

    /**
     * Utility method to examine interMedia Text.
     *
     * @return true if it is confirmed that interMedia Text is configured 
     *              correctly, false otherwise.
     * @throws ClassNotFoundException for none found
     * @throws FileNotFoundException for none found
     * @throws IOException for general IO errors
     */
    public boolean isContextConfigured()
        throws ClassNotFoundException, FileNotFoundException, IOException
    {
        // cleanup runs whatever the outcome. A MyException means the index produced no tokens, so
        // no SQLException is kept as the reason.
        try
        {
            verify();
            m_ctxConfiguredCorrectly = true;
            m_ctxError = null;
        }
        catch(MyException me)
        {
            // getReasonForFailure returns null for the no-token failure.
            m_ctxError = null;
            m_ctxConfiguredCorrectly = false;
        }
        catch(SQLException e)
        {
            m_ctxError = e;
            m_ctxConfiguredCorrectly = false;
        }
        finally
        {
            cleanup();
        }

        return m_ctxConfiguredCorrectly;
    }

    /**
     * If isContextConfigured() returned false, this function can be used to 
     * return the actual SQLException
     * thrown by interMedia Text.  Otherwise, this call returns null.
     */
    public SQLException getReasonForFailure()
    {
        if(!m_ctxConfiguredCorrectly)
        {
            return m_ctxError;
        }
        return null;
    }

    // Creates a temporary user, indexes the test file with a context index
    // and checks that the index produced tokens
    private void verify()
        throws SQLException,
        ClassNotFoundException,
        FileNotFoundException,
        IOException,
        MyException
    {
        m_sysCon = OracleConnections.getConnection(m_sysUser, m_pass, m_dbUrl);
        SQLCommands sql = new SQLCommands(m_sysCon);

        // Create a temporary user
        m_tempUser = sql.createTempUser("IFSCTXTEST");

        // Grant the new user needed privs
        sql.grantConnectResource(m_tempUser);
        // CTXAPP is needed for the ctx_ddl calls below.
        sql.grantPriviledgeToUser(m_tempUser, "CTXAPP");

        // Close the SYS connection
        m_sysCon.close();

        // Connect as the temporary user
        m_tmpCon = OracleConnections.getConnection(
            m_tempUser, m_tempUser, m_dbUrl
        );

        sql = new SQLCommands(m_tmpCon);

        // Create the lexer preference
        sql.getStatement().execute(
            "begin ctx_ddl.create_preference('" + m_lexerName +
            "', 'basic_lexer'); end;"
        );

        // Set the index_themes attribute to no
        sql.getStatement().execute(
            "begin ctx_ddl.set_attribute('" + m_lexerName +
            "', 'index_themes', 'NO'); end;"
        );

        // From here on, changes take effect only at the explicit commits in the helpers.
        m_tmpCon.setAutoCommit(false);

        // Create the table
        createBlobTable();

        // Load the data
        loadBlob();
        
        // Run verification tests
        runTests();

        // Close temp user connection
        m_tmpCon.close();
    }

    /**
     * Reconnects as the temporary user to drop its objects, then as SYS to drop the user. A
     * failure to drop the objects (e.g. the index was never created) still closes the temporary
     * connection and goes on to drop the user with its objects; any other exception ends cleanup
     * silently and skips the remaining steps.
     */
    private void cleanup()
    {
        try
        {
            if(m_tmpCon != null && !m_tmpCon.isClosed())
            {
                m_tmpCon.close();
            }

            if(m_sysCon != null && !m_sysCon.isClosed())
            {
                m_sysCon.close();
            }

            m_tmpCon = OracleConnections.getConnection(
                m_tempUser, m_tempUser, m_dbUrl
            );

            Statement stmt = m_tmpCon.createStatement();
            try
            {
                // The index is dropped before its table.
                stmt.execute("drop index " + m_ctxIndex);
                stmt.execute("drop table " + m_tableName);
            }
            catch(SQLException e)
            {
                // not created; dropping the user cascades to what there is
            }
            finally
            {
                stmt.close();

                m_tmpCon.close();
            }

            m_sysCon = OracleConnections.getConnection(m_sysUser, m_pass, m_dbUrl);
            SQLCommands sql = new SQLCommands(m_sysCon);
            sql.dropUser(m_tempUser, true);

            m_sysCon.close();
        }
        catch(Exception e)
        {
            //just exit at this point
        }
    }

    // Create basic lob test table
    private void createBlobTable ()
        throws SQLException
    {

        Statement stmt = m_tmpCon.createStatement();
        
        String sql = "create table " + m_tableName + "( " + m_idCol +
                     " NUMBER PRIMARY KEY, " + m_nameCol + " VARCHAR2(64), " +
                     m_blobCol + " BLOB )";

        stmt.execute(sql);

        // The context index uses the lexer preference created in verify, with themes turned off.
        sql = "create index " + m_ctxIndex + " on " + m_tableName + 
              "(" + m_blobCol + ") indextype is ctxsys.context parameters ('lexer " +
              m_lexerName + "')";

        stmt.execute(sql);

        stmt.close();
        m_tmpCon.commit();
    }

    // Load a blob
    private void loadBlob()
        throws SQLException,
        FileNotFoundException,
        IOException
    {
        byte[] readBuffer = new byte[4096];
        long bytesRead = 0;
        long bytesWritten = 0;
        // dbms_lob offsets start at 1.
        long offset = 1;
        int id = 1;
        File f = new File(m_testFile);
        FileInputStream fis = new FileInputStream(f);

        try
        {
            // An empty BLOB is inserted first so that a locator can be selected and written to in
            // chunks.
            String insertEmptyLob = "insert into " + m_tableName + " (" + m_idCol + ", " +
                                    m_nameCol + ", " + m_blobCol + ") values ( ?, ?, EMPTY_BLOB() )";

            PreparedStatement stmt = m_tmpCon.prepareStatement(insertEmptyLob);
            stmt.setInt(1, id);
            stmt.setString(2, f.getName());
            stmt.execute();

            stmt.close();

            // Get Blob Instance
            BLOB b = null;

            OracleStatement ostmt = (OracleStatement) m_tmpCon.createStatement();
            String stmtString = "select " + m_blobCol + " from " + m_tableName + 
                                " where " + m_idCol + " = " + id;

            OracleResultSet orset = (OracleResultSet) ostmt.executeQuery(stmtString);

            orset.next();

            if (orset != null)
            {
                b = orset.getBLOB(id);
            }

            if (b == null)
            {
                throw new SQLException("error: unable to get BLOB");
            }

            // Close statements
            orset.close();
            ostmt.close();


            // Now update the BLOB returned with data from the test file.
            String call = "begin dbms_lob.write (?, ?, ?, ?); end;";

            OracleCallableStatement cstmt = (OracleCallableStatement) m_tmpCon.prepareCall(call);
            cstmt.setBlob(1, b);
        
            // Read in and write the data.
            while ((bytesRead = fis.read(readBuffer)) != -1)
            {
                // Only bytesRead bytes of the buffer are written at each step. For example, a
                // 10000-byte file is written as 4096 bytes at offset 1, 4096 at 4097 and 1808 at 8193.
                cstmt.setLong(2, bytesRead);
                cstmt.setLong(3, offset);
                cstmt.setBytes(4, readBuffer);

                cstmt.execute();

                offset += bytesRead;
            }

            cstmt.close();
            m_tmpCon.commit();
        }
        finally
        {
            fis.close();
        }
    }

    // Check that the index is configured correctly
    private void runTests()
        throws SQLException, MyException
    {
        // Check the contents of the index
        ResultSet rs = null;
        Statement stmt = null;

        try
        {
            stmt = m_tmpCon.createStatement();
            // A sync rebuild indexes the loaded row so the token table can be read.
            stmt.execute("alter index " + m_ctxIndex + 
                         " rebuild parameters('sync')");

            // The token table of the context index must hold at least one row; otherwise the test
            // counts as failed.
            rs = stmt.executeQuery("select token_text from dr$" + m_ctxIndex +
                                   "$i");

            String tokenText = "";

            if(rs.next())
            {
                tokenText = rs.getString(1);
            }
            else
                throw new MyException();
        }
        finally
        {
            if(rs != null)
                rs.close();

            if(stmt != null)
                stmt.close();
        }

        m_tmpCon.commit();
    }

    /**
     * Signals that indexing produced no tokens, as distinct from an SQL error.
     */
    class MyException extends Exception
    {
    }
}
