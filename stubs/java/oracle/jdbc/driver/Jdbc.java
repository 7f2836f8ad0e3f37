// Stand-in for the database driver's connection, statement and result set objects: dynamic
// proxies over H2's objects that hand the Oracle-only forms to Session and the rest, rewritten
// where needed, to H2.
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

final class Jdbc implements InvocationHandler
{
    private final Session m_session;
    private final Object m_target;
    private String m_sql;    // the last query of a statement, the query of a result set

    private Jdbc(Session session, Object target, String sql)
    {
        m_session = session; m_target = target; m_sql = sql;
    }

    static Connection connection(Connection h2, String user)
    {
        Session s = new Session(h2, user);
        s.m_connection = (Connection) proxy(new Jdbc(s, h2, null), Connection.class);
        return s.m_connection;
    }

    private static Object proxy(InvocationHandler h, Class<?>... types)
    {
        return Proxy.newProxyInstance(Jdbc.class.getClassLoader(), types, h);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        boolean sqlArg = args != null && args.length > 0 && args[0] instanceof String
            && !name.startsWith("get") && !name.startsWith("set") && !name.startsWith("update");
        if (name.equals("getBLOB"))
            return m_session.blob((ResultSet) m_target, m_sql, (Integer) args[0]);
        if (name.equals("getConnection") && m_target instanceof Statement)
            return m_session.m_connection;
        if (sqlArg && (name.equals("prepareCall") || name.equals("prepareStatement"))
            && Session.isCall((String) args[0]))
            return proxy(new Call(m_session, (String) args[0]), OracleCallableStatement.class);
        if (sqlArg && m_target instanceof Statement && name.startsWith("execute")
            && m_session.execute((String) args[0]))
            return empty(method.getReturnType());
        if (sqlArg)
        {
            args = args.clone();
            args[0] = m_session.rewrite((String) args[0]);
            if (m_target instanceof Statement)
                m_sql = (String) args[0];
        }
        Object r;
        try
        {
            r = method.invoke(m_target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
        String sql = sqlArg ? (String) args[0] : m_sql;
        if (r instanceof ResultSet)
            return proxy(new Jdbc(m_session, r, sql), OracleResultSet.class);
        if (r instanceof CallableStatement)
            return proxy(new Jdbc(m_session, r, sql), OracleCallableStatement.class);
        if (r instanceof PreparedStatement)
            return proxy(new Jdbc(m_session, r, sql), PreparedStatement.class, OracleStatement.class);
        if (r instanceof Statement)
            return proxy(new Jdbc(m_session, r, sql), OracleStatement.class);
        return r;
    }

    /** What an execute method returns for a statement that gives no result. */
    private static Object empty(Class<?> type)
    {
        if (type == boolean.class)
            return Boolean.FALSE;
        if (type == int.class)
            return 0;
        if (type == long.class)
            return 0L;
        return null;
    }

    /**
     * A callable statement that Session runs itself: an anonymous block or a call escape. Its
     * parameters are kept by index; a function's result is its out parameter 1.
     */
    private static final class Call implements InvocationHandler
    {
        private final Session m_session;
        private final String m_sql;
        private final Map<Integer, Object> m_params = new HashMap<>();
        private boolean m_closed;

        Call(Session session, String sql)
        {
            m_session = session; m_sql = sql;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            int n = args == null ? 0 : args.length;
            if (name.startsWith("execute") && n == 0)
            {
                m_session.call(m_sql, m_params);
                return empty(method.getReturnType());
            }
            // registerOutParameter is accepted and ignored here, and a get returns whatever is
            // stored at that index. The Oracle driver instead needs an out parameter registered
            // before it can be read. Methods not handled below throw
            // SQLFeatureNotSupportedException.
            if (name.startsWith("set") && n >= 2 && args[0] instanceof Integer)
                m_params.put((Integer) args[0], name.equals("setNull") ? null : args[1]);
            else if (name.startsWith("get") && n == 1 && args[0] instanceof Integer)
                return out(method.getReturnType(), m_params.get(args[0]));
            else if (name.equals("close"))
                m_closed = true;
            else if (name.equals("isClosed"))
                return m_closed;
            else if (name.equals("getConnection"))
                return m_session.m_connection;
            else if (name.equals("clearParameters"))
                m_params.clear();
            else if (!name.equals("registerOutParameter"))
                throw new SQLFeatureNotSupportedException(name);
            return empty(method.getReturnType());
        }

        private static Object out(Class<?> type, Object v) throws SQLException
        {
            if (type == String.class)
                return v == null ? null : v.toString();
            if (v instanceof Number && type == int.class)
                return ((Number) v).intValue();
            if (v instanceof Number && type == long.class)
                return ((Number) v).longValue();
            if (v == null || type.isInstance(v))
                return v == null ? empty(type) : v;
            // A get whose Java type does not match the stored value fails with ORA-17004 in this
            // stub. For example, getDouble on a function result held as a BigDecimal fails here,
            // where the Oracle driver converts the number.
            throw new SQLException("ORA-17004: invalid column type", "99999", 17004);
        }
    }
}
