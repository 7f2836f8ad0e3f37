// Stand-in for the platform's ParserCallback: told by a parser about the objects it makes.
package oracle.ifs.beans.parsers;

public interface ParserCallback
{
}
