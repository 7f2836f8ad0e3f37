package oracle.ifs.utils.io;

import java.util.Map;

/**
 * Replaces each symbol of a SymbolType, such as "{name}", with its value from a table. A symbol
 * whose name is not in the table, or that is not closed, is left as it is.
 */
public class SymbolCommuter implements StringProcessor
{
    private Map m_symbols;
    private SymbolType m_type;

    public SymbolCommuter( Map symbols, SymbolType type )
    {
        m_symbols = symbols;
        m_type = type;
    }

    public String processString( String line )
    {
        String start = m_type.getSymbolStart();
        String end = m_type.getSymbolEnd();
        StringBuffer out = new StringBuffer();
        int pos = 0;
        int s;
        while( (s = line.indexOf( start, pos )) != -1 )
        {
            int e = line.indexOf( end, s + start.length() );
            if( e == -1 )
                break;
            Object value = m_symbols.get( line.substring( s + start.length(), e ) );
            if( value == null )
            {
                // An unknown name is kept, and the scan goes on after its start string.
                out.append( line, pos, s + start.length() );
                pos = s + start.length();
            }
            else
            {
                out.append( line, pos, s ).append( value );
                pos = e + end.length();
            }
        }
        return out.append( line.substring( pos ) ).toString();
    }
}
