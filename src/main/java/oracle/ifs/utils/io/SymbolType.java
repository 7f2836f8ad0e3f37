package oracle.ifs.utils.io;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Describes how a symbol is written in text: the string that starts it, the string that ends it,
 * and the characters a symbol name may hold.
 */
public class SymbolType
{
    /**
     * SQL*Plus symbols: "&name", the name ending at the first character that is not a letter,
     * digit or '_'; a '.' right after the name ends it too.
     */
    public static final SymbolType SQL = new SymbolType( "&", "." );

    private static final String NAME_CHARS =
        "_abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private String m_symbolStart;
    private String m_symbolEnd;

    private ResourceBundle m_bundle = ResourceBundle.getBundle(
            "oracle.ifs.utils.io.resources.IoResources", Locale.getDefault());

    public SymbolType( String symbolStart, String symbolEnd )
    {
        if( symbolStart == null || symbolStart.equals( "" ) )
            throw new IllegalArgumentException( m_bundle.getString( "symbolstart.null" ) );
        m_symbolStart = symbolStart;
        m_symbolEnd = symbolEnd;
    }

    public String getSymbolStart()
    {
        return m_symbolStart;
    }

    public String getSymbolEnd()
    {
        return m_symbolEnd;
    }

    public String getValidSymbolNameChars()
    {
        return NAME_CHARS;
    }

    public String toString()
    {
        return m_bundle.getString( "symbol.type" ) + " " + m_symbolStart + "name" + m_symbolEnd;
    }
}
