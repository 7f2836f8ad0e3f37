/*
 * Base for actions that keep named values in an option table, with an optional defaults table
 * behind it; subclasses supply perform, stop and failed.
 */
package oracle.ifs.utils.action;

import java.util.Hashtable;

public abstract class AbstractAction implements Action {

    protected Hashtable m_options = new Hashtable();
    protected Hashtable m_defaultOptions = null;
    private String m_name = null;
    private String m_description = null;

    public AbstractAction( ) {
    }

    public void setOptions( Hashtable options ) {
	// The passed table itself is used.
	m_options = options;
    }

    public void setDefaultOptions( Hashtable options ) {
	m_defaultOptions = options;
    }

    public void setName( String name ) {
	m_name = name;
    }

    public void setDescription( String description ) {
	m_description = description;
    }

    public Object getValue( String key ) {
	Object value = m_options.get( key );
	// Hashtable holds no null values, so null here means the key is absent, and only then are the
	// defaults read.
	if (null == value && m_defaultOptions != null) {
	    value = m_defaultOptions.get( key );
	}
	return value;
    }

    public Object putValue( String key, Object value ) {
	Object previous;
	// A null value removes the key, because Hashtable.put rejects null; the defaults table is
	// never changed.
	if (value != null) previous = m_options.put( key, value );
	else previous = m_options.remove( key );
	return previous;
    }

    public String getName( ) {
	return m_name;
    }

    public String getDescription( ) {
	return m_description;
    }

    public abstract void failed( Throwable error );
    public abstract void stop( );
    public abstract void perform( ) throws ActionFailedException;

}
