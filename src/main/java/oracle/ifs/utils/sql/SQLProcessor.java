package oracle.ifs.utils.sql;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;

import oracle.ifs.utils.common.Log;
import oracle.ifs.utils.io.SymbolType;

/**
 * A utility class that supports development of installation/upgrade scripts
 * using a core subset of C preprocessor format and SQLPlus format. This
 * class supports output to a logfile.
 *
 * The supported C preprocessor format is:
 *<pre>
 *   #define <symbol> <value>
 *   #ifdef <symbol>
 *   #ifndef <symbol>
 *   #else
 *   #endif
 *   #include <filename> 
 *   #symbols [ON | OFF | NONE]
 *   #echo [ON | OFF]
 *   /&lowast; ...comment... &lowast;/
 *</pre>
 *
 * The supported SQLPlus format is:
 *<pre>
 *   @&lt;filename&gt;
 *   @@&lt;filename&gt;
 *   define &lt;symbol&gt; = '&lt;value&gt;'
 *   define &lt;symbol&gt; = "&lt;value&gt;"
 *   define &lt;symbol&gt; = &lt;value&gt;
 *   prompt &lt;message&gt;
 *   prompt 
 *   connect &lt;username&gt;/&lt;password&gt;[@&lt;server&gt;][ as &lt;role&gt;]
 *   set &lt;any set command&gt;
 *   show &lt;any show command&gt;
 *   spool ...
 *   column ...
 *   col ...
 *   break ...
 *   --...
 *   remark ...
 *   rem ...
 *   exit...
 *</pre>
 *
 *
 * Limitations/Restrictions: 
 * <ul>
 *   <li> Direct support of console output, such as "Prompt" is not supported.
 *   <li> Handling of set and show commands is not supported.
 *   <li> Handling of spool, column, col, break, exit commands is not supported.
 *   <li> Continuation characters in SQL*PLUS is not supported.
 *</ul>
 *
 **/
public class SQLProcessor {

    // Inner class for context
    private class Context {
	Hashtable		dict;
	InputStack		input;
	IfStack			ifstack;
	Log			log;
	int			substitution;
	boolean			echo;
	boolean 		noExecute;	// Do everything except execute commands
	boolean 		stopOnErrors; 	// Exit on errors

	Context (Hashtable newDict, InputStack newInput, IfStack newIfStack,
		Log newLog, int newSub, boolean newEcho)
	{
	    dict 		= newDict;
	    input		= newInput;
	    ifstack		= newIfStack;
	    log			= newLog;
	    substitution	= newSub;
	    echo		= newEcho;
    	    noExecute 		= false;
    	    stopOnErrors 	= false;

	}

	// Writes to the log, if there is one.
	void writeToLog(String msg) {
	    // With no log, all logging is dropped.
	    if (log != null)
		log.println(msg);
	}

	void writeToLogIfEcho(String msg) {
	    if (echo)
		writeToLog(msg);
	}

	
    }

    private class InputFile {
	String			filename;
	BufferedReader 		file;

	InputFile (String newFilename, BufferedReader newFile) {
	    filename = newFilename;
	    file = newFile;
	}
    }

    // Inner class for Input Stack
    private class InputStack {
	private Stack		s = new Stack();
	/**
	 * Kept across calls so that comment state carries from one line to the next.
	 */
	private boolean		inComment;

	InputStack() {
	}

	boolean empty() {
	    return s.empty();
	}

	String getLine() {
	    String line = doGetLine();
	    return stripComments(line);
	}

	private String doGetLine() {
	    String line = null;

	    if (s.empty())
		return null;

	    InputFile infile = (InputFile)s.peek();
	    try {
		line = infile.file.readLine();
	    } catch (IOException e) {
		line = null;
	    }
	    return line;
	}

	// This should only be called at the end of a file, or after an error to close the rest.
	void loadNextFile() {
	    // Closing and popping lets the including file resume from its own read position, right
	    // after the include line.
	    if (!s.empty()) {
		// Close current file
		InputFile infile = (InputFile)s.peek();
		try {
		    infile.file.close();
		} catch (IOException e) {}
		s.pop();
	    }
	}

	String stripComments(String s) {
	    // If line is null, return null
	    int end = 0;
	    if (s != null) {
		// Strip comments from line if not in comments
		if (!inComment) {
		    s = doStrip(s);
		} else {
		    // Find end of comment
		    do {
			end = indexBefore(s, "*/");
			if (end == -1)
			    s = doGetLine();
			else
			    s = doStrip(s.substring(end+2));
		    } while (end == -1 && s != null);
		}
	    }
	    return s;
	}

	private String doStrip(String s) {
	    boolean done = false;
	    String rest;
	    String last;
	    int start;
	    int end;
	    while (!done) {
		inComment = (start=indexBefore(s, "/*")) != -1;
		if (inComment) {
		    rest = s.substring(start+2);
		    s = s.substring(0, start);
		    if ((end=indexBefore(rest, "*/")) != -1) {
			last = rest.substring(end+2);
			s = s + " " + last;
		    } else
			done = true;
		} else
		    done = true;
	    }
	    return s;
	}

	// This only finds index of first occurrence of pattern in str
	// with no wildcards.
	private int indexBefore(String str, String pattern) {
	    String temp = str;
	    int start = 0;
	    while (temp != null && temp.length() > 0 && start != -1) {
		start = temp.indexOf(pattern.charAt(0));
		if (start != -1) {
		    // Check if rest matches
		    boolean matches = true;
		    for (int i=1; (i < pattern.length()) && matches; i++) {
			matches = (start+i < temp.length()) &&
			    (pattern.charAt(i) == temp.charAt(start+i));
		    }
		    if (matches)
			return start+str.length()-temp.length();
		    else
			temp = temp.substring(start+1);
		}
	    }
	    return -1;
	}

	// Filename could be filename or full path listed in command
	// For SQL*PLUS '@@', use_curdir is true.
	// Returns filereader if push is ok and throws exception otherwise.
	BufferedReader pushFile(String filename, boolean use_curdir) 
						throws SQLProcessorException {
	    String fullname = filename;
            
            // Resolve relative to the directory of the including file
            if (use_curdir) {  
                // "@@" resolves against the directory of the file on top of the stack. With no
                // parent directory, the name is used as given.
                if (s.empty())
                    throw new SQLProcessorException(-3, filename);
                InputFile infile = (InputFile)s.peek();
                File file  = new File(infile.filename);
                if (file.getParent() == null) 
                    fullname = filename;
                else
                    fullname = file.getParent() + SQLProcessor.fs +  filename;
            }
         
	    // An empty name is rejected before any open is tried.
	    if (fullname.equals(""))
		throw new SQLProcessorException(-3, filename);

            // Generate the bufferedreader
	    BufferedReader buffer;
	    try {
                // Falls back to the name with ".sql" appended, so "@setup" opens setup.sql when
                // setup does not exist. The error reports the name as written.
                buffer = new BufferedReader(new FileReader(fullname));
	    } catch (FileNotFoundException e) {
                // If we can't open the file try with '.sql' appended (def ext for SQLPlus)
                try {
                    fullname = fullname + ".sql";
                    buffer = new BufferedReader(new FileReader(fullname));
	        } catch (FileNotFoundException e2) {
		    throw new SQLProcessorException(-3, filename);
                }
            }

	    InputFile infile = new InputFile(fullname, buffer);
	    s.push(infile);
	    return buffer;
	}

	synchronized InputFile pop() {
	    InputFile infile = (InputFile)s.pop();
	    try {
		infile.file.close();
	    } catch (IOException e) {}
	    return infile;
	}

	synchronized void push(InputFile file) {
	    s.push(file);
	}

	InputFile peek() {
	    return (InputFile)s.peek();
	}
    }



    // Inner class to maintain state of an "ifdef".
    class IfState {
	boolean skip;
	int state;

	IfState() {
	    skip = false;
	    state = IFSTATE_NONE;
	}
	IfState(boolean newSkip, int newState) {
	    skip = newSkip;
	    state = newState;
	}
    }

    // Inner class for stack of IfState objects.
    private class IfStack {
	private Stack s;

	IfStack() {
	    s = new Stack();
	    // The bottom IFSTATE_NONE entry acts as a sentinel. #else or #endif with no open #ifdef
	    // fails on it (-8, -9). A non-NONE top at the end of the run means an unclosed #ifdef
	    // (-5).
	    s.push(new IfState());
	}

	IfStack(Stack s) {
	    this.s = s;
	}

	boolean skip() {
	    // Walks a clone so the live stack is untouched. Any skipping level, not just the
	    // innermost, suppresses lines.
	    IfStack ifstack = new IfStack((Stack)s.clone());
	    IfState ifstate;
	    for (;;) {
		if (ifstack.empty())
		    break;
		ifstate = ifstack.pop();
		if (ifstate.skip)
		    return true;
	    }
	    return false;
	}

	void push(IfState state) {
	    s.push(state);
	}

	boolean empty() {
	    return s.empty();
	}

	IfState pop() {
	    return (IfState)s.pop();
	}

	IfState peek() {
	    return (IfState)s.peek();
	}
    }


    // State variables during parsing.

    private StringBuffer m_mainBuffer = new StringBuffer();
    private StringBuffer m_symbolBuffer = new StringBuffer();

    //------------------------------------------------------------------------
    // Constants

    public static final int LINE_LEN = 1024;
    /**
     * These are initial buffer capacities, not limits. SQLSTMT_LEN is 1024 * 512 = 524288
     * characters, and the buffer grows past it.
     */
    public static final int SQLSTMT_LEN = LINE_LEN * 512;

    public static final int SYMBOLS_NONE  = 0;
    public static final int SYMBOLS_OFF   = 1;
    public static final int SYMBOLS_ON    = 2;

    public static final int IFSTATE_NONE = 0;
    public static final int IFSTATE_IF   = 1;
    public static final int IFSTATE_ELSE = 2;

    public static final String WHITESPACE = " \t\n";
    public static final String DELIMITER = " ;\t\n";
    public static final String ALPHANUM =
			"_abcdefghijklmnopqrstuvwxyz" +
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			"0123456789";

    private static final String fs			= File.separator;
    private static final boolean DEBUG		= false;

    // Database connection. Set via main program, Constructors, or connect.
    private Connection 		m_conn = null;
    private Statement 		m_stmt = null;

    /**
     * Create a new SQLProcessor object. A connection is not set.
     */
    public SQLProcessor() {}

    /**
     * Create a new SQLProcessor object.
     * @param con	A valid database connection.
     */
    public SQLProcessor(Connection con)
	throws SQLException
    {
	setConnection(con);
    }

    /**
     * Retrieve the current database connection, if any.
     * @return		A valid database connection. Returns null if no
     *			connection is active.
     */
    public Connection getConnection() {
        return m_conn;
    }

    /**
     * Disconnect from the current database connection, if any.
     */
    public void disconnect() 
        throws SQLException
    {
        // Free the statement.
        if (m_stmt != null) {
            // Close errors are ignored so that closing the connection is still attempted.
            try { m_stmt.close(); }
            catch (SQLException e) {}
        }
        // Disconnect from the database.
        if (m_conn != null) {
            try { m_conn.close(); }
            catch (SQLException e) {}
        }
    }

    /**
     * Finalize method and ensure that the connection is properly closed.
     */
    public void finalize() {
	try {
	    disconnect();
	} catch (SQLException e) {}
    }

    /**
     * Assign a connection.
     * @param con	A valid database connection.
     */
    public void setConnection(Connection con) 
        throws SQLException
    {
        m_conn = con;
        // One Statement is created per connection and reused for every non-callable statement.
        m_stmt = con.createStatement();
    }


    /**
     * Execute a SQL script. If a logfile is specified, it is appended.
     * @param infile	The input filename.
     * @param outfile	The output filename.
     * @param dict	The dictionary used for preprocessing the input and
     *			for retaining variables created within the script.
     * @param substitute Symbol substitution ON or OFF.
     * @param echo	Echo ON or OFF.
     * @param noExecute Do everything except execute commands.
     * @param stopOnErrors Exit on errors.
     */
    public void runSQLFile(String infile, String outfile, Hashtable dict, 
    				boolean substitute, boolean echo, 
    				boolean noExecute, boolean stopOnErrors)
        throws SQLProcessorException, IOException
    {
	Log log = null;
	PrintWriter out = null;

	if (outfile != null) {
            log = new Log();
	    // The log is opened in append mode with auto-flush on, and closed after the run.
	    out = new PrintWriter(new FileWriter(outfile, true), true);
	    log.setOutput(out);
	}
	try {
	    executeSQLFile(infile, log, dict, substitute, echo, noExecute, stopOnErrors);
	} finally {
	    if (out != null)
		out.close();
	}
    }
    /** 
     * Convenience API: runs with substitution and echo on.
     */
    public void runSQLFile(String infile, String outfile, Hashtable dict)
        throws SQLProcessorException, IOException
    {
	runSQLFile(infile, outfile, dict, true, true, false, false);
    }

    private void strBufferClear(StringBuffer strbuf) {
	strbuf.setLength(0);
    }

    // Finds the index of the first character in "str" that is not in "chars"
    private int scanPast(String str, String chars) {
	int index = 0;

	if (str.equals("")) {
	    return index;
	} else {
	    // Returns str.length() when every character is in chars.
	    for (index = 0; index < str.length(); index++) {
		if (chars.indexOf(str.charAt(index)) == -1)
		    return index;
	    }
	    return index;
	}
    }
    // Finds the first character in "str" that is in "chars".
    private int scanTo(String str, String chars) {
	int index = 0;

	if (str.equals("")) {
	    return index;
	} else {
	    // Returns str.length() when no character matches, e.g. scanTo("abc", "x") is 3.
	    // substring(index) then yields "".
	    for (index = 0; index < str.length(); index++) {
		if (chars.indexOf(str.charAt(index)) != -1)
		    return index;
	    }
	    return index;
	}
    }

    // Looks for a keyword at the beginning of a string. REM and REMARK
    // must also be followed by whitespace.
    private boolean scanKeyword(String str, String keyword) {
	// Matching is a case-insensitive prefix test, so "SET" also matches "SETUP". REM and REMARK
	// need whitespace after them, so "remote" is not taken as a remark.
	if (str.equalsIgnoreCase(keyword))
	    return true;
	if (keyword.equalsIgnoreCase("REM") ||
	    keyword.equalsIgnoreCase("REMARK")) {
	    for (int i = 0; i < whitespaces.length; i++) {
		String keywordWithWhitespace = keyword + whitespaces[i];
		if (str.regionMatches(true, 0, keywordWithWhitespace, 0, 
					keywordWithWhitespace.length()))
		    return true;
	    }
	    return false;
	} else if (str.regionMatches(true, 0, keyword, 0, keyword.length()))
	    return true;
	else
	    return false;
    }
	
    private boolean isLastToken(String str) {
	return str.trim().equals("");
    }


    //------------------------------------------------------------------------
    // C Preprocessor stuff
    //------------------------------------------------------------------------

    private void processIfdef(
		String stmt, boolean def, IfStack ifstack, Hashtable dict)
	throws SQLProcessorException
    {
	StringTokenizer token = new StringTokenizer(stmt, WHITESPACE);
	if (token.countTokens() != 1)
	    throw new SQLProcessorException(-4);
	String symbol = token.nextToken();
	String value = (String)dict.get(symbol);
	if (def) {
	    // #ifdef skips when the symbol is absent and #ifndef skips when it is present. Only
	    // presence in dict counts, so an empty value still defines the symbol.
	    ifstack.push(new IfState((value == null), IFSTATE_IF));
	} else {
	    ifstack.push(new IfState((value != null), IFSTATE_IF));
	}
    }

    private void processElse(String stmt, IfStack ifstack) 
	throws SQLProcessorException
    {
	IfState ifstate = ifstack.peek();
	if (!stmt.trim().equals(""))
	    throw new SQLProcessorException(-4);
	if (ifstate.state != IFSTATE_IF)
	    throw new SQLProcessorException(-8);
	// Moving to IFSTATE_ELSE makes a second #else on the same level fail with -8.
	ifstate.skip = !ifstate.skip;
	ifstate.state = IFSTATE_ELSE;
    }

    private void processEndif(String stmt, IfStack ifstack) 
	throws SQLProcessorException
    {
	IfState ifstate = ifstack.peek();
	if (!stmt.trim().equals(""))
	    throw new SQLProcessorException(-4);
	if (ifstate.state != IFSTATE_IF && ifstate.state != IFSTATE_ELSE)
	    throw new SQLProcessorException(-9);
	ifstack.pop();
    }

    private void processDefine(String stmt, Hashtable dict)
	throws SQLProcessorException
    {
	StringTokenizer token = new StringTokenizer(stmt, WHITESPACE);
	String symbol;
	String value = "";
	if (token.hasMoreTokens()) {
	    symbol = token.nextToken();
	    if (token.hasMoreTokens()) {
		value = token.nextToken("\n").trim();
		if (token.hasMoreTokens())
		    throw new SQLProcessorException(-4);
	    }
	    dict.put(symbol, value);
	} else
	    throw new SQLProcessorException(-4);
    }

    private void processInclude(String stmt, InputStack input, boolean use_curdir)
	throws SQLProcessorException
    {
	StringTokenizer token = new StringTokenizer(stmt, " \t\n");
	if (token.countTokens() != 1)
	    throw new SQLProcessorException(-4);
	String filename = token.nextToken();
                input.pushFile(filename, use_curdir);            
    }
    private void processSymbols(String stmt, Context ctx)
	throws SQLProcessorException
    {
	StringTokenizer token = new StringTokenizer(stmt, " \t\n");
	if (token.countTokens() != 1)
	    throw new SQLProcessorException(-4);
	String str = token.nextToken();
	if (str.equalsIgnoreCase("ON"))
	    ctx.substitution = SYMBOLS_ON;
	else if (str.equalsIgnoreCase("OFF"))
	    ctx.substitution = SYMBOLS_OFF;
	else if (str.equalsIgnoreCase("NONE"))
	    ctx.substitution = SYMBOLS_NONE;
	else
	    throw new SQLProcessorException(-4);
    }
    private void processEcho(String stmt, Context ctx)
	throws SQLProcessorException
    {
	StringTokenizer token = new StringTokenizer(stmt, " \t\n");
	if (token.countTokens() != 1)
	    throw new SQLProcessorException(-4);
	String str = token.nextToken();
	if (str.equalsIgnoreCase("ON"))
	    ctx.echo = true;
	else if (str.equalsIgnoreCase("OFF"))
	    ctx.echo = false;
	else
	    throw new SQLProcessorException(-4);
    }

    private void processCommand(Context ctx, String line)
	throws SQLProcessorException
    {
	String str = line.trim();
	if (!str.equals("") && str.charAt(0) == '#') {

	    // Strip '#'
	    str = str.substring(1).trim();

	    // While skipping, only the conditional directives are handled, so nested #ifdef/#endif
	    // pairs still balance. Other directives such as #define are ignored.
	    if (ctx.ifstack.skip() && !scanKeyword(str, "IFDEF") && 
				 !scanKeyword(str, "IFNDEF") &&
				 !scanKeyword(str, "ELSE") &&
				 !scanKeyword(str, "ENDIF"))
		return;
	    try {
		// Each substring length equals the keyword length, so the argument starts right after the
		// keyword.
		if (scanKeyword(str, "IFDEF"))
		    processIfdef(str.substring(5), true, ctx.ifstack, ctx.dict);
		else if (scanKeyword(str, "IFNDEF"))
		    processIfdef(str.substring(6), false, ctx.ifstack, ctx.dict);
		else if (scanKeyword(str, "ELSE"))
		    processElse(str.substring(4), ctx.ifstack);
		else if (scanKeyword(str, "ENDIF"))
		    processEndif(str.substring(5), ctx.ifstack);
		else if (scanKeyword(str, "DEFINE"))
		    processDefine(str.substring(6), ctx.dict);
		else if (scanKeyword(str, "INCLUDE"))
		    processInclude(str.substring(7), ctx.input, false);
		else if (scanKeyword(str, "SYMBOLS"))
		    processSymbols(str.substring(7), ctx);
		else if (scanKeyword(str, "ECHO"))
		    processEcho(str.substring(4), ctx);
		else
		    throw new SQLProcessorException(-4);
		// On success the directive is logged only with echo on. On failure it is always logged
		// before rethrowing.
		ctx.writeToLogIfEcho(line);
	    } catch (SQLProcessorException e) {
		ctx.writeToLog(line);
		throw e;
	    }
	    
	} else
	    throw new SQLProcessorException(-4);
    }	



    //------------------------------------------------------------------------
    // SQL Statement preprocessing
    //------------------------------------------------------------------------
    private void execute(Context ctx, String sqlbuf)
	throws SQLException
    {
	boolean callable = false;
	String stmt = null;

	// Filter out empty commands.
	String str = sqlbuf.trim();
	if (str.equals("")) {
	    return;	
	}

	// Check if the statement is callable.
	if (scanKeyword(str, "EXECUTE") || scanKeyword(str, "EXEC")) {
	    callable = true;
	    // Index 4 tells EXECUTE from EXEC. "exec p(1)" and "execute p(1)" both become "begin
	    // p(1); end;".
	    if (str.charAt(4) == 'U' || str.charAt(4) == 'u')
		stmt = "begin " + str.substring(7) + "; end;";
	    else
		stmt = "begin " + str.substring(4) + "; end;";

	// Check if it is an unsupported command.
	} else if (!scanKeyword(str, "WHENEVER")) {
	    stmt = str;
	}

	// Execute the command, unless noExecute is set.
	if (stmt != null) {
	    try {
	        if (ctx.noExecute) {
                    System.out.println(stmt);
	        }
	        else if (callable) {
	            CallableStatement cs = m_conn.prepareCall(stmt);
	            cs.execute();
	            cs.close();
	        }
	        else {
	            m_stmt.execute(stmt);
                }
	    } catch (SQLException e) {
		// With stopOnErrors, the failing statement's lines and the message are logged and the
		// error is rethrown. Otherwise only the message is logged and processing goes on with the
		// next statement.
		if(ctx.stopOnErrors) {
 	            StringTokenizer token = new StringTokenizer(sqlbuf, "\n");
	            while(token.hasMoreTokens()) {
                        ctx.writeToLog(token.nextToken());
                    }
		    ctx.writeToLog(e.getLocalizedMessage());
		    throw e;
		}
		else {
		    ctx.writeToLog(e.toString());
                }
   	    }
	}

	// With echo on, the statement is logged after it runs, one log line per non-empty line.
	if (ctx.echo) {
	    StringTokenizer token = new StringTokenizer(sqlbuf, "\n");
	    while (token.hasMoreTokens())
	    	ctx.writeToLog(token.nextToken());
	   return;
        }
    }

    // Checks if a statement is empty except for comments
    private boolean sqlStmtEmpty(String stmt) {

	for (;;) {
	    stmt = stmt.trim();
	    if (stmt.equals("")) {

		return true;

	    } else if (stmt.startsWith("/*")) {

		stmt = stmt.substring(2);
		for (;;) {
		    stmt = stmt.substring(scanTo(stmt, "*"));
		    if (stmt.startsWith("*/")) {
			stmt = stmt.substring(2);
			break;	// continue non-comment processing
		    } else if (stmt.startsWith("*")) {
			stmt = stmt.substring(1);
		    } else {	// stmt.equals("")
			return false;
		    }
		}
	    } else if (stmt.startsWith("--")) {

		stmt = stmt.substring(2);
		stmt = stmt.substring(scanTo(stmt, "\n"));

	    } else
		return false;
	}
    }

    // Returns true if a non-PL/SQL statement ends with ';', which is then
    // replaced by a null character. PL/SQL blocks are never complete here.
    private boolean sqlStmtComplete(StringBuffer stmt) {
	boolean plsql = false;
	int state;
	String temp;
        temp = stmt.toString();

	// Check if the statement is PL/SQL. PL/SQL blocks are identified
	// by the existence of the keywords "CREATE [OR REPLACE] PACKAGE|
	// FUNCTION|PROCEDURE|TRIGGER|TYPE BODY", or "BEGIN", or "DECLARE", at the
	// beginning of a line or preceded by nothing but whitespace on a line.
	while (!temp.equals("")) {
	    // Trim whitespace
	    temp = temp.trim();

	    if (scanKeyword(temp, "CREATE")) {
		temp = temp.substring(6).trim();

		if (scanKeyword(temp, "OR"))
		    temp = temp.substring(2).trim();

		if (scanKeyword(temp, "REPLACE"))
		    temp = temp.substring(7).trim();

		if (scanKeyword(temp, "PACKAGE") ||
		    scanKeyword(temp, "FUNCTION") ||
		    scanKeyword(temp, "PROCEDURE") ||
		    scanKeyword(temp, "TRIGGER") ||
		    scanKeyword(temp, "TYPE BODY")) {
		    plsql = true;
		    break;
		}

	    } else if (scanKeyword(temp, "BEGIN") ||
		       scanKeyword(temp, "DECLARE")) {
		plsql = true;
		break;
	    }

	    // Advance to next line
	    temp = temp.substring(scanTo(temp, "\n"));
	    // Also remove the newline if there is one.
	    if (temp.startsWith("\n"))
	   	temp = temp.substring(1);
	}

	// PL/SQL blocks never complete here. They run only when a line holding just "/" arrives or the
	// file ends.
	if (!plsql) {
            temp = stmt.toString();

	    // States: 0 = plain, 1 = comment, 2 = single quote, 3 = double quote
	    state = 0;
	    // Only a ';' in plain state (not in a comment or quotes) with nothing but whitespace after
	    // it ends the statement. "select ';' from dual;\n" completes at the last ';'. "a; b\n"
	    // does not, because text follows the ';'.
	    while (true) {
	        if (temp.equals(""))
		    return false;
		temp = temp.substring(scanTo(temp, ";-/*'\""));
		if (temp.equals(""))
		   return false;

		switch (temp.charAt(0)) {
	           case '*':
		       if (state == 1 && temp.charAt(1) == '/') {
		    	  state = 0;
		    	  temp = temp.substring(2);
		       } else
		    	  temp = temp.substring(1);
		       break;
	           case '-':
		       if (state == 0 && temp.charAt(1) == '-') {
	                  temp = temp.substring(scanTo(temp, "\n"));
		       } else {
                          temp = temp.substring(1);
		       }
		       break;
	           case '/':
		       if (state == 0 && temp.charAt(1) == '*') {
		          state = 1;
		          temp = temp.substring(2);
		       } else {
		          temp = temp.substring(1);
		       }
		       break;
	           case '\'':
		       if (state == 0) {
		           state = 2;
		       } else if (state == 2) {
		           state = 0;
		       }
		       temp = temp.substring(1);
		       break;
	           case '"':
		       if (state == 0) {
			  state = 3;
		       } else if (state == 3) {
			   state = 0;
		       }
		       temp = temp.substring(1);
		       break;
	           case ';':
		       if (state == 0 && isLastToken(temp.substring(1))) {
			   // The terminating ';' is overwritten with '\0' instead of being removed. execute()
			   // trims the text, and String.trim drops '\0' along with the trailing newline, so
			   // the statement reaches the driver without it.
			   stmt.setCharAt(stmt.toString().lastIndexOf(';'), 
							'\0');
		   	   return true;
		       }
		       temp = temp.substring(1);
		       break;
		    default:
			temp = temp.substring(1);
			break;
	        }
	    }
	} else
	    return false;
    }


    //------------------------------------------------------------------------
    // Tokens
    //------------------------------------------------------------------------
    public void expandLine(String line, StringBuffer buffer, Hashtable dict, 
				int substitution)
	throws SQLProcessorException
    {
	// Only SYMBOLS_ON expands &names. OFF and NONE append the line unchanged.
	if (substitution == SYMBOLS_ON) {
	    line = doExpandLine(line, dict);
	    buffer.append(line);
	} else {
	    buffer.append(line);
	}
    }

    public String doExpandLine(String line, Hashtable dict)
    {
	// Only go through the work if we find a '&'
	if (line.indexOf('&') != -1) {
	    char c;
	    // Uses the instance buffers, so calls on one instance must not overlap.
	    m_mainBuffer.setLength(0);
	    m_symbolBuffer.setLength(0);
	    boolean inSymbol = false;

	    for (int pos = 0; pos < line.length(); pos++) {
		c = line.charAt(pos);
		if (inSymbol) {
		    if (SymbolType.SQL.getValidSymbolNameChars().indexOf(c) != -1) {
			m_symbolBuffer.append(c);
		    } else {
			inSymbol = false;
			String sym = m_symbolBuffer.toString();
			String value = (String)dict.get(sym);
			// An undefined name raises an unchecked RuntimeException, not SQLProcessorException.
			if (value == null)
			    throw new RuntimeException("undefined symbol: " + sym);

			// A '.' right after a name ends it and is consumed. Any other terminator is reread as
			// ordinary text. With schema=APP, "&schema..t" gives "APP.t" and "&schema t" gives
			// "APP t".
			if (line.charAt(pos) != '.')
			    pos--;

			m_mainBuffer.append(value);
			m_symbolBuffer.setLength(0);
		    }
		} else {
		    if (c == '&') {
			inSymbol = true;
		    } else {
			m_mainBuffer.append(c);
		    }
		}
	    }
	    // A name that ends the line is replaced too.
	    if (inSymbol) {
		String sym = m_symbolBuffer.toString();
		String value = (String)dict.get(sym);
		if (value == null)
		    throw new RuntimeException("undefined symbol: " + sym);
		m_mainBuffer.append(value);
	    }
	    line = m_mainBuffer.toString();

	}
	return line;
    }
 
 	
    //------------------------------------------------------------------------
    // SQLPlus internal commands
    //------------------------------------------------------------------------

    private void sqlPlusDefine(String stmt, Hashtable dict) 
	throws SQLProcessorException
    {
	try {
	    stmt = stmt.trim();
	    // The symbol is the leading run of letters, digits and '_'. Then comes '=' and a value
	    // that is either quoted with ' or " or is a bare word. Anything left over raises -6.
	    // "define v = 'a b'" stores "a b", while "define v = a b" fails.
	    int index = scanPast(stmt, ALPHANUM);
	    String symbol = stmt.substring(0,index);
	    stmt = stmt.substring(index).trim();
	    if (!stmt.startsWith("="))
		throw new SQLProcessorException(-6);
	    stmt = stmt.substring(1).trim();
	    String value;
	    if (stmt.startsWith("'")) {
		stmt = stmt.substring(1);
		index  = scanTo(stmt, "'\n");
		if (stmt.charAt(index) != '\'')
		    throw new SQLProcessorException(-6);
		value = stmt.substring(0, index);
		stmt = stmt.substring(index+1);
	    } else if (stmt.startsWith("\"")) {
		stmt = stmt.substring(1);
		index  = scanTo(stmt, "\"\n" );
		if (stmt.charAt(index) != '"')
		    throw new SQLProcessorException(-6);
		value = stmt.substring(0, index);
		stmt = stmt.substring(index+1);
	    } else {
		index = scanTo(stmt, WHITESPACE);
		value = stmt.substring(0, index);
		stmt = stmt.substring(index);
	    }
	    stmt = stmt.trim();
	    if (!symbol.equals("") && stmt.equals(""))
		dict.put(symbol, value);
	    else
		throw new SQLProcessorException(-6);
	} catch (StringIndexOutOfBoundsException e) {
	    throw new SQLProcessorException(-6);
	}

    }

    private void sqlPlusPrompt(String stmt, Log log)
	throws SQLProcessorException
    {
	// Only leading spaces and tabs are removed. With no log, the message is dropped.
	if (log != null)
	    log.println(stmt.substring(scanPast(stmt, " \t")));
    }
    	
    // This does not worry about the case where userid contains '/'
    private void sqlPlusConnect(String stmt, boolean echo, Log log)
	throws SQLProcessorException
    {
	String userid = null;
	String  password = null;
	String  connect = null;
	String  connectAsRole = null;
	
	try {
  	    // Parses user/password[@connect][ as role][;]. "u/p@db as sysdba;" gives userid u,
  	    // password p, connect db and role sysdba. Any unparsed remainder, including one left by an
  	    // index error, raises -7 from the finally block.
  	    stmt = stmt.trim();
	    int index = scanTo(stmt, "/@; \t\n");
	    userid = stmt.substring(0, index);
	    stmt = stmt.substring(index).trim();
	    index = scanPast(stmt, "/");
	    stmt = stmt.substring(index).trim();
	    index = scanTo(stmt, "@; \t\n");
	    password = stmt.substring(0, index);
	    stmt = stmt.substring(index).trim();

            if (stmt.indexOf("@") != -1) {
	        index = scanPast(stmt, "@");
	        stmt = stmt.substring(index).trim();

                if ((stmt.indexOf(" as") == -1) && (stmt.indexOf(" AS") == -1))
	            index = scanTo(stmt, "; \t\n");
                else {
                    index = stmt.indexOf(" as");
                    if (index == -1)
                        index = stmt.indexOf(" AS");
                }
                connect = stmt.substring(0, index);
	        stmt = stmt.substring(index).trim();
            }

            index = stmt.indexOf("as");
            if (index == -1)
                index = stmt.indexOf("AS");

            if (index != -1) {
                index = index + 2;
                stmt = stmt.substring(index).trim();
	        index = scanTo(stmt, "; \t\n");
                connectAsRole = stmt.substring(0, index);
	        stmt = stmt.substring(index).trim();
            }
	    index = scanPast(stmt, ";");
	    stmt = stmt.substring(index).trim();
	}
	catch (StringIndexOutOfBoundsException e) {
	}
        finally {
	    // If parse failed or not enough whitespace
	    if (!stmt.equals(""))
	        throw new SQLProcessorException(-7);
         }

	// Close old connections
	try {
	    // Pending work on the old connection is committed before it is closed. Errors there are
	    // ignored.
	    if (m_conn != null && !m_conn.isClosed()) {
		m_conn.commit();
		m_stmt.close();
		m_conn.close();
	    }
	} catch (SQLException e) {}

	// Open new connection
	try {
            m_conn = OracleConnections.getOci8Connection(userid, password, connect, connectAsRole);
            m_stmt = m_conn.createStatement();
	} catch (Exception e) {
	    // Output just the error message
	    if (echo && log != null) {
 		if (connect != null && !connect.equals(""))
	            log.println("Connecting to " + connect + " as " + userid);
		else
	            log.println("Connecting as " + userid);
 		if (connectAsRole != null && !connectAsRole.equals(""))
	            log.println("Connecting in role = " + connectAsRole);
	    }
            String msg = e.getLocalizedMessage();
	    if (log != null)
	        log.println(msg);
            if (e instanceof SQLException)
   	        throw new SQLProcessorException((SQLException)e);
            else
	        throw new SQLProcessorException(e.toString());
	}
    }

    private void sqlPlusInclude(
		String stmt, Hashtable dict, InputStack input, boolean use_curdir)
	throws SQLProcessorException
    {
	StringBuffer cmdbuf = new StringBuffer(LINE_LEN);
        // The file name is always expanded, whatever the current #symbols mode.
        expandLine(stmt, cmdbuf, dict, SYMBOLS_ON);
        processInclude(cmdbuf.toString(), input, use_curdir);	
    }


    //------------------------------------------------------------------------
    // Processing line-by-line
    //------------------------------------------------------------------------


    public void processLine(Context ctx, String line, StringBuffer sqlbuf)
    				throws SQLProcessorException
    {
	StringBuffer tmpbuf = new StringBuffer(LINE_LEN);
	tmpbuf.append(line);
	// Statement may already be empty if we are at the beginning
	boolean stmtempty = sqlStmtEmpty(sqlbuf.toString());
	String temp = tmpbuf.toString().trim();
	tmpbuf.setLength(0);

        // If empty line, skip
	if (!temp.equals("")) {
	    // SQL*PLUS directives
	    if ( (stmtempty && scanKeyword(temp, "DEFINE")) ) {
		try {
		    expandLine(line, tmpbuf, ctx.dict, ctx.substitution);
		    temp = tmpbuf.toString().trim();
		    sqlPlusDefine(temp.substring(6), ctx.dict);
		    ctx.writeToLogIfEcho(tmpbuf.toString());
		} catch (SQLProcessorException e) {
		    ctx.writeToLog(tmpbuf.toString());
		    throw e;
		}
	    } else if (stmtempty && scanKeyword(temp, "PROMPT") ||
		       stmtempty && scanKeyword(temp, "PROMP") ) {
		if (ctx.echo) {
		    ctx.writeToLog(line);
		} else {
		    try {
			// charAt(5) tells PROMPT from PROMP. "prompt hi" passes " hi", which is logged as
			// "hi".
			if (temp.charAt(5) == 'T' || temp.charAt(5) == 't')
			    sqlPlusPrompt(temp.substring(6), ctx.log);
			else
			    sqlPlusPrompt(temp.substring(5), ctx.log);
		    } catch (SQLProcessorException e) {
			ctx.writeToLog(tmpbuf.toString());
			throw e;
		    }
		}
	    } else if (stmtempty && scanKeyword(temp, "CONNECT")) {
		expandLine(line, tmpbuf, ctx.dict, ctx.substitution);
		temp = tmpbuf.toString().trim();
		try {
		    sqlPlusConnect(temp.substring(7), ctx.echo, ctx.log);
		} catch (SQLProcessorException e) {
		    ctx.writeToLog(tmpbuf.toString());
		    throw e;
    		}
	    } else if (stmtempty && temp.startsWith("@@")) {
                // SQLPlus ALWAYS expands the line
		expandLine(line, tmpbuf, ctx.dict, ctx.substitution);
                temp = tmpbuf.toString().trim();
                try {
		    sqlPlusInclude(temp.substring(2), ctx.dict, ctx.input, true);
                    ctx.writeToLogIfEcho(tmpbuf.toString());
	        } catch (SQLProcessorException e) {
		    ctx.writeToLog(tmpbuf.toString());
	            throw e;
                }
	    } else if (stmtempty && temp.startsWith("@")) {
                // SQLPlus ALWAYS expands the line
		expandLine(line, tmpbuf, ctx.dict, ctx.substitution);
                temp = tmpbuf.toString().trim();
                try {
		    sqlPlusInclude(temp.substring(1), ctx.dict, ctx.input, false);
                    ctx.writeToLogIfEcho(tmpbuf.toString());
	        } catch (SQLProcessorException e) {
		    ctx.writeToLog(tmpbuf.toString());
	            throw e;
                }
	    } else if (scanKeyword(temp, "REMARK") || scanKeyword(temp, "REM") ||
		       scanKeyword(temp, "WHENEVER")) {
		// Never substitute comments or unsupported commands.
		ctx.writeToLogIfEcho(line);
	    } else if (stmtempty && scanKeyword(temp, "SET") ||
		       stmtempty && scanKeyword(temp, "SHOW") ||
		       stmtempty && scanKeyword(temp, "SPOOL") ||
		       stmtempty && scanKeyword(temp, "COLUMN") ||
		       stmtempty && scanKeyword(temp, "COL") ||
		       stmtempty && scanKeyword(temp, "BREAK") ||
		       stmtempty && scanKeyword(temp, "EXIT")) {
		// Ignore unsupported commands.
		ctx.writeToLogIfEcho(line);
	    // If end of statement in SQL*PLUS then execute
	    } else if (temp.startsWith("/") && isLastToken(temp.substring(1))) {
		expandLine(line, tmpbuf, ctx.dict, ctx.substitution);
		temp = tmpbuf.toString().trim();
		try {
                    execute(ctx, sqlbuf.toString());
  		    strBufferClear(sqlbuf);
		} catch (SQLException e) {
		    throw new SQLProcessorException(e);
		}
	    // Otherwise reexpand and push on statement buffer for processing
	    }  else {
		expandLine(line, tmpbuf, ctx.dict, ctx.substitution);
		temp = tmpbuf.toString().trim();
		sqlbuf.append(tmpbuf.toString() + "\n");
		// A buffer holding only comments is logged (with echo on) and discarded instead of being
		// sent.
		if (sqlStmtEmpty(sqlbuf.toString())) {
		    if (ctx.echo) {
			StringTokenizer tempToken = new StringTokenizer(sqlbuf.toString(), "\n");
 		        while (tempToken.hasMoreTokens()) {
			    ctx.writeToLog(tempToken.nextToken());
			}
		    }
		    strBufferClear(sqlbuf);
		} else if (sqlStmtComplete(sqlbuf)) {
		    try {
                        execute(ctx, sqlbuf.toString());
   		        strBufferClear(sqlbuf);
		    } catch (SQLException e) {
		        throw new SQLProcessorException(e, sqlbuf);
		    }
		} 
	    }
	}
    }

    // Executes a SQL file. Needs connection already alive and well.
    private void executeSQLFile(String filename, Log log, Hashtable dict, 
			boolean substitute, boolean echo, 
			boolean noExecute, boolean stopOnErrors)
	throws SQLProcessorException
    {
	StringBuffer sqlbuf = new StringBuffer(SQLSTMT_LEN);

	// Create a context
	Context ctx = new Context(dict, new InputStack(), new IfStack(), log, 
                                (substitute ? SYMBOLS_ON : SYMBOLS_OFF), echo);
        ctx.noExecute = noExecute;
        ctx.stopOnErrors = stopOnErrors;

	// Push main file
	try {
	    ctx.input.pushFile(filename, false);
	} catch (SQLProcessorException e) {
	    e.writeError(ctx.log);
	    throw e;
	}
       
	try {
	    String line = null; 	// read in a line of the file
	    line = ctx.input.getLine(); // comment stripped line

	    while (line != null) {
		// Handle C preprocessor commands
		String str = line.trim();
		// '#' lines always go to processCommand, which does its own skip handling.
		if (str.startsWith("#"))
		    processCommand(ctx, line);
		// If we are in the middle of an if statement, skip.
		else if (!ctx.ifstack.skip())
		    processLine(ctx, line, sqlbuf);
		
		// get next line
		// If we have reached the end of the file, load next one
		// but make sure statement is processed.
		line = ctx.input.getLine();
	  	// At the end of every file, the pending statement is executed even without a terminator.
	  	// So a statement cannot span an include boundary. An include on the last line of a file
	  	// leaves that file at its end too, so this repeats until a line is read or none is left.
	  	while (line == null && !ctx.input.empty()) {
		   try {
                          execute(ctx, sqlbuf.toString());
		          strBufferClear(sqlbuf);
		   } catch (SQLException e) {
			  throw new SQLProcessorException(e, sqlbuf);
		   }
		   ctx.input.loadNextFile();
		   line = ctx.input.getLine();
	        }
	    }

	    // Commit all changes.
	    if (m_stmt != null) {
	        // Commits only when a statement exists. Commit errors are ignored.
	        try { 
		    m_conn.commit(); 
	        } catch (SQLException e) {}
	    }

	    if (ctx.ifstack.peek().state != IFSTATE_NONE) {
		// The catch below writes the error.
		throw new SQLProcessorException(-5);
	    }

	} catch (SQLProcessorException e) {
	    e.writeError(ctx.log);
	    // Names the file on top of the stack, where reading stopped.
	    if (!ctx.input.empty()) 
		ctx.writeToLog("File: " + ctx.input.peek().filename + ".");
	    throw e;
	} finally {
	    // Close the files still open after an error.
	    while (!ctx.input.empty())
		ctx.input.loadNextFile();
	}
    }


    // For testing only
    public static void main(String args[])
    {
	try {
	    SQLProcessor sql = new SQLProcessor();
	    Hashtable dict = new Hashtable();
	    int pos = 0;
	    String key = null;
	    String value = null;
	
	   // Build a table based on name-value pairs passed
    	   for (int i=1; i<args.length; i++) {
       		if (args[i].length() > 1) {
	            pos = args[i].indexOf('=');
	            key = args[i].substring(0, pos);
	            if (pos < args[i].length() - 1) {
		        value = args[i].substring(pos+1, args[i].length());
			dict.put(key, value);
	            }
	        }	
            }

	   // Display the table contents
	   Enumeration keys = dict.keys();
	   while (keys.hasMoreElements()) {
		key = (String) keys.nextElement();
		value = (String) dict.get(key);
		System.out.println(key + " = " + value);
	   }
           sql.expandLine(args[0], new StringBuffer(), dict, SYMBOLS_ON);	
	} catch (Throwable t) {
	    t.printStackTrace();
	}
    }

    private static final String SPACE = " ";
    private static final String TAB = "\t";
    private static final String CARRIAGE_RETURN = "\r";
    private static final String LINE_FEED = "\n";
    private static final String whitespaces[] = 
    				{SPACE, TAB, CARRIAGE_RETURN, LINE_FEED};

}
