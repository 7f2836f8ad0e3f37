package oracle.ifs.utils.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Manages <code>ResourceBundle</code> objects for a code module. It also
 * encapsulates formatting of messages with variables from
 * <code>ResourceBundle</code> objects.
 *
 */
public class ResourceBundleManager
{
    /**
     * Message formatter object.
     *
     * @see #getString(String,Object[])
     */
    private MessageFormat m_formatter;

    /**
     * Resource bundle used as a Hashtable for translating keys into values.
     */
    private ResourceBundle m_bundle;

    /**
     * Name of the <code>ResourceBundle</code> class.
     */
    private String m_bundleClassName;

    /**
     * Creates a new <code>ResourceBundleManager</code> instance using the
     * specified resource bundle class name, and defaulting to the
     * <code>Locale</code> for the Java VM.
     *
     * @param bundleClassName Name of the <code>ResourceBundle</code>
     * to instantiate.
     */
    public ResourceBundleManager(String bundleClassName)
    {
        this(bundleClassName, Locale.getDefault());
    }

    /**
     * Creates a new <code>ResourceBundleManager</code> instance using the
     * specified resource bundle class name and <code>Locale</code>.
     *
     * @param bundleClassName Name of the <code>ResourceBundle</code>
     * to instantiate.
     * @param locale <code>Locale</code> for the specified
     * <code>ResourceBundle</code>.
     */
    public ResourceBundleManager(String bundleClassName, Locale locale)
    {
        m_bundleClassName = bundleClassName;
        // ResourceBundle.getBundle throws MissingResourceException if no bundle with this name
        // exists.
        m_bundle = ResourceBundle.getBundle(m_bundleClassName, locale);
        // One formatter is reused by every formatted lookup. Each call replaces its pattern, so
        // callers on several threads must synchronize.
        m_formatter = new MessageFormat("");
        m_formatter.setLocale(locale);
    }

    /**
     * Reloads the bundle and updates the formatter together, so lookups and number or date
     * formatting use the same locale.
     */
    public void setLocale(Locale locale)
    {
        m_bundle = ResourceBundle.getBundle(m_bundleClassName, locale);
        m_formatter.setLocale(locale);
    }

    /**
     * Retrieves a <code>String</code> from the <code>ResourceBundle</code>
     * loaded into this object.
     *
     * @param name Key of the desired message string.
     *
     * @return The value associated with the key.
     */
    public String getString(String name)
    {
	// Throws MissingResourceException for an unknown key.
	return m_bundle.getString(name);
    }

    /**
     * Retrieves a <code>String</code> from the <code>ResourceBundle</code>
     * loaded into this object and evaluates the message format, substituting
     * values for variables.
     *
     * @param name Key of the desired message string.
     * @param parameters Array of values to substitute for variables.
     *
     * @return The value of the key, after having been parsed by
     * <code>MessageFormat</code>.
     */
    public String getString(String name, Object[] parameters)
    {
        // The text is a MessageFormat pattern. For example, "{0} of {1}" with {"3","5"} gives "3
        // of 5". Single quotes in the text act as escapes.
        m_formatter.applyPattern(getString(name));
        return (m_formatter.format(parameters));
    }
}
