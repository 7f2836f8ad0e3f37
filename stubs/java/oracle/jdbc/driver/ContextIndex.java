// Stand-in for the database's text indexing (Oracle Text) as the project uses it: lexer
// preferences, CREATE INDEX ... INDEXTYPE IS ctxsys.context, ALTER INDEX ... REBUILD
// PARAMETERS('sync') and DROP INDEX. A context index keeps the words of the documents in its
// column in the token table DR$<index>$I (TOKEN_TEXT, TOKEN_COUNT); a basic lexer splits the text
// at every character that is no letter or digit and upper-cases the words.
package oracle.jdbc.driver;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContextIndex
{
    private static final int F = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final String ID = "([\\w$#\"]+)";
    private static final Pattern CREATE = Pattern.compile("\\s*create\\s+index\\s+" + ID + "\\s+on\\s+"
        + ID + "\\s*\\(\\s*" + ID + "\\s*\\)\\s+indextype\\s+is\\s+(?:ctxsys\\s*\\.\\s*)?context"
        + "(?:\\s+parameters\\s*\\(\\s*'([^']*)'\\s*\\))?\\s*", F);
    private static final Pattern SYNC = Pattern.compile("\\s*alter\\s+index\\s+" + ID
        + "\\s+rebuild\\s+parameters\\s*\\(\\s*'\\s*sync\\b[^']*'\\s*\\)\\s*", F);
    private static final Pattern DROP = Pattern.compile("\\s*drop\\s+index\\s+" + ID + "(\\s+force)?\\s*", F);
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

    /** Runs a text index statement; false when sql is none. */
    static boolean execute(Session s, String sql) throws SQLException
    {
        Matcher m;
        if ((m = CREATE.matcher(sql)).matches())
            create(s, Session.name(m.group(1)), Session.name(m.group(2)), Session.name(m.group(3)), m.group(4));
        else if ((m = SYNC.matcher(sql)).matches())
            sync(s, Session.name(m.group(1)));
        else if ((m = DROP.matcher(sql)).matches() && isIndex(s, Session.name(m.group(1))))
            drop(s, Session.name(m.group(1)));
        else
            return false;
        return true;
    }

    private static SQLException drg(String text)
    {
        return OracleDriver.ora(20000, "Oracle Text error: " + text);
    }

    private static boolean isIndex(Session s, String index) throws SQLException
    {
        return s.count("select count(*) from CTXSYS.CTX_INDEXES where IDX_OWNER = ? and IDX_NAME = ?",
                       s.m_user, index) > 0;
    }

    private static String tokenTable(Session s, String index)
    {
        return Session.quote(s.m_user, "DR$" + index + "$I");
    }

    static void createPreference(Session s, String name, String object) throws SQLException
    {
        String pref = Session.name(name);
        PreparedStatement ps = s.m_h2.prepareStatement(
            "select OAL_CLASS from CTXSYS.CTX_OBJECT_ATTRIBUTE_LOV where OAL_OBJECT = ?");
        ps.setString(1, object == null ? null : object.toUpperCase());
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
            throw drg("DRG-10701: invalid object name " + object);
        String cls = rs.getString(1);
        ps.close();
        if (s.count("select count(*) from CTXSYS.CTX_PREFERENCES where PRE_OWNER = ? and PRE_NAME = ?",
                    s.m_user, pref) > 0)
            throw drg("DRG-10777: preference " + pref + " already exists");
        s.update("insert into CTXSYS.CTX_PREFERENCES values (?, ?, ?, ?)",
                 s.m_user, pref, cls, object.toUpperCase());
    }

    /** Sets an attribute of the user's preference to one of the values its object offers. */
    static void setAttribute(Session s, String name, String attribute, String value) throws SQLException
    {
        String pref = Session.name(name);
        if (s.count("select count(*) from CTXSYS.CTX_PREFERENCES where PRE_OWNER = ? and PRE_NAME = ?",
                    s.m_user, pref) == 0)
            throw drg("DRG-10700: preference does not exist: " + pref);
        String attr = attribute == null ? null : attribute.toUpperCase();
        String val = value == null ? null : value.toUpperCase();
        if (s.count("select count(*) from CTXSYS.CTX_OBJECT_ATTRIBUTE_LOV l, CTXSYS.CTX_PREFERENCES p"
                    + " where p.PRE_OWNER = ? and p.PRE_NAME = ? and l.OAL_CLASS = p.PRE_CLASS and"
                    + " l.OAL_OBJECT = p.PRE_OBJECT and l.OAL_ATTRIBUTE = ? and l.OAL_LABEL = ?",
                    s.m_user, pref, attr, val) == 0)
            throw drg("DRG-10702: invalid value " + value + " for attribute " + attribute);
        s.update("merge into CTXSYS.CTX_PREFERENCE_VALUES key (PRV_OWNER, PRV_PREFERENCE, PRV_ATTRIBUTE)"
                 + " values (?, ?, ?, ?)", s.m_user, pref, attr, val);
    }

    /** Creates the index (and its token table) over the column and indexes the rows there are. */
    private static void create(Session s, String index, String table, String column, String params)
        throws SQLException
    {
        String lexer = null;
        String[] words = params == null ? new String[0] : params.trim().split("\\s+");
        for (int i = 0; i < words.length; i += 2)
        {
            // Only LEXER name pairs are accepted in PARAMETERS, and any other keyword, such as
            // STOPLIST or DATASTORE, fails with DRG-10502 in this stub, unlike Oracle Text, which
            // accepts them.
            if (!words[i].equalsIgnoreCase("lexer") || i + 1 >= words.length)
                throw drg("DRG-10502: invalid parameters: " + params);
            lexer = Session.name(words[i + 1]);
            if (s.count("select count(*) from CTXSYS.CTX_PREFERENCES where PRE_OWNER = ? and"
                        + " PRE_NAME = ? and PRE_CLASS = 'LEXER'", s.m_user, lexer) == 0)
                throw drg("DRG-10700: preference does not exist: " + lexer);
        }
        s.ddl("select \"" + column + "\" from " + Session.quote(s.m_user, table) + " where 1 = 0");
        if (isIndex(s, index))
            throw OracleDriver.ora(955, "name is already used by an existing object");
        s.update("insert into CTXSYS.CTX_INDEXES values (?, ?, ?, ?, ?)", s.m_user, index, table, column, lexer);
        s.ddl("create table " + tokenTable(s, index) + " (TOKEN_TEXT varchar(64) not null, TOKEN_COUNT int not null)");
        sync(s, index);
    }

    /** Indexes the documents of the column again: their words and counts fill the token table. */
    private static void sync(Session s, String index) throws SQLException
    {
        // Sync reads every row of the column and rebuilds the whole token table, whereas Oracle
        // Text's sync indexes only the rows changed since the last sync.
        PreparedStatement ps = s.m_h2.prepareStatement("select IDX_TABLE, IDX_TEXT_NAME from"
            + " CTXSYS.CTX_INDEXES where IDX_OWNER = ? and IDX_NAME = ?");
        ps.setString(1, s.m_user);
        ps.setString(2, index);
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
            throw OracleDriver.ora(1418, "specified index does not exist");
        String table = rs.getString(1), column = rs.getString(2);
        ps.close();
        Map<String, Integer> tokens = new TreeMap<>();
        rs = s.m_h2.createStatement().executeQuery(
            "select \"" + column + "\" from " + Session.quote(s.m_user, table));
        while (rs.next())
        {
            byte[] doc = rs.getBytes(1);
            Matcher m = WORD.matcher(doc == null ? "" : new String(doc, StandardCharsets.UTF_8));
            // Every word becomes a token, with no stoplist applied, unlike Oracle Text, whose
            // default stoplist leaves common words out.
            while (m.find())
            {
                String t = m.group().toUpperCase(Locale.ROOT);
                // Each occurrence adds one, so a word found twice in each of two documents gets
                // TOKEN_COUNT 4, where Oracle Text counts the documents holding it.
                tokens.merge(t.substring(0, Math.min(64, t.length())), 1, Integer::sum);
            }
        }
        rs.close();
        s.update("delete from " + tokenTable(s, index));
        for (Map.Entry<String, Integer> t : tokens.entrySet())
            s.update("insert into " + tokenTable(s, index) + " values (?, ?)", t.getKey(), t.getValue());
    }

    private static void drop(Session s, String index) throws SQLException
    {
        s.ddl("drop table if exists " + tokenTable(s, index));
        s.update("delete from CTXSYS.CTX_INDEXES where IDX_OWNER = ? and IDX_NAME = ?", s.m_user, index);
    }

    /** Forgets the preferences and indexes of a dropped user. */
    static void dropOwner(Session s, String user) throws SQLException
    {
        s.update("delete from CTXSYS.CTX_PREFERENCE_VALUES where PRV_OWNER = ?", user);
        s.update("delete from CTXSYS.CTX_PREFERENCES where PRE_OWNER = ?", user);
        s.update("delete from CTXSYS.CTX_INDEXES where IDX_OWNER = ?", user);
    }
}
