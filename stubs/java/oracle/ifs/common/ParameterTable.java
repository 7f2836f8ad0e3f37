// Stand-in for the platform's ParameterTable: the name=value parameters of a program.
// Arguments are "name=value" words; the argument named by the file key (e.g. parameterfile=<file>)
// loads a file of "name = value" and "name += value" lines ("+=" adds a further value of a
// multi-valued name), "[section]" headings and "#" comments. Arguments override the file.
// Single values are kept as String, multiple values as a Vector of String.
package oracle.ifs.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ParameterTable extends Hashtable
{
  /** Section name -> Hashtable of that section's entries. */
  private final Hashtable m_Sections = new Hashtable();
  private String m_CurrentSection = null;

  public ParameterTable()
  {
  }

  /** Loads the parameter file named by the fileArgName argument, then applies the arguments. */
  public ParameterTable(String[] args, String fileArgName)
  {
    for (int i = 0; args != null && i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq > 0 && args[i].substring(0, eq).trim().equalsIgnoreCase(fileArgName))
      {
        load(args[i].substring(eq + 1).trim());
      }
    }
    for (int i = 0; args != null && i < args.length; i++)
    {
      parseLine(this, args[i]);
    }
  }

  public ParameterTable(String parameterFile)
  {
    load(parameterFile);
  }

  private void load(String file)
  {
    try (BufferedReader in = new BufferedReader(new FileReader(file)))
    {
      Hashtable target = this;
      for (String line = in.readLine(); line != null; line = in.readLine())
      {
        line = line.trim();
        if (line.startsWith("[") && line.endsWith("]"))
        {
          target = section(line.substring(1, line.length() - 1).trim());
        }
        else if (!line.startsWith("#"))
        {
          parseLine(target, line);
        }
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException("Cannot read parameter file " + file, e);
    }
  }

  /** Stores "name = value" or "name += value"; other lines are ignored. */
  private static void parseLine(Hashtable target, String line)
  {
    int eq = line.indexOf('=');
    if (eq <= 0)
    {
      return;
    }
    boolean append = line.charAt(eq - 1) == '+';
    String name = line.substring(0, append ? eq - 1 : eq).trim();
    String value = line.substring(eq + 1).trim();
    if (name.length() > 0)
    {
      addValue(target, name, value, append);
    }
  }

  private static void addValue(Hashtable target, String name, String value, boolean append)
  {
    Object old = target.get(name);
    if (append && old != null)
    {
      Vector values = old instanceof Vector ? (Vector) old : new Vector();
      if (old instanceof String)
      {
        values.addElement(old);
      }
      values.addElement(value);
      target.put(name, values);
    }
    else
    {
      target.put(name, value);
    }
  }

  /**
   * Adds a value; with append it becomes a further element of the name's values. A null value
   * is kept as the empty string, so the name stays present. The last two flags are not used here.
   */
  public void addValue(String name, String value, boolean append, boolean expand, boolean replace)
  {
    addValue(this, name, value == null ? "" : value, append);
  }

  /** The table read by the getters: the current section, or the top level. */
  private Hashtable current()
  {
    return m_CurrentSection == null ? this : section(m_CurrentSection);
  }

  private Hashtable section(String name)
  {
    Hashtable section = (Hashtable) m_Sections.get(name);
    if (section == null)
    {
      m_Sections.put(name, section = new Hashtable());
    }
    return section;
  }

  /** Makes the named section current (null: the top level) and returns its entries. */
  public Hashtable setSection(String name)
  {
    m_CurrentSection = name;
    return current();
  }

  public String getCurrentSection()
  {
    return m_CurrentSection;
  }

  /** The names at the top level. */
  public String[] getKeys()
  {
    return (String[]) keySet().toArray(new String[0]);
  }

  /** The value, the first one of a multi-valued name; null when absent. */
  public String getString(String name)
  {
    Object value = current().get(name);
    if (value instanceof Vector)
    {
      Vector values = (Vector) value;
      return values.isEmpty() ? null : String.valueOf(values.elementAt(0));
    }
    return value == null ? null : value.toString();
  }

  public String getString(String name, String defaultValue)
  {
    String value = getString(name);
    return value == null ? defaultValue : value;
  }

  /** All values of the name, in a new array; null when absent. */
  public String[] getStrings(String name)
  {
    Object value = current().get(name);
    if (value == null)
    {
      return null;
    }
    if (value instanceof Vector)
    {
      Vector values = (Vector) value;
      String[] result = new String[values.size()];
      for (int i = 0; i < result.length; i++)
      {
        result[i] = String.valueOf(values.elementAt(i));
      }
      return result;
    }
    return new String[] { value.toString() };
  }

  public boolean getBoolean(String name, boolean defaultValue)
  {
    String value = getString(name);
    return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
  }

  public int getInteger(String name, int defaultValue)
  {
    String value = getString(name);
    return value == null ? defaultValue : Integer.parseInt(value.trim());
  }

  public long getLong(String name, long defaultValue)
  {
    String value = getString(name);
    return value == null ? defaultValue : Long.parseLong(value.trim());
  }

  /**
   * Splits a line into words at white space; double quotes group words (the quotes are
   * removed). Returns null for an empty line.
   */
  public static String[] parseTokenList(String line)
  {
    List tokens = new ArrayList();
    StringBuffer token = null;
    boolean quoted = false;
    for (int i = 0; line != null && i < line.length(); i++)
    {
      char c = line.charAt(i);
      if (c == '"')
      {
        quoted = !quoted;
        if (token == null)
        {
          token = new StringBuffer();
        }
      }
      else if (Character.isWhitespace(c) && !quoted)
      {
        if (token != null)
        {
          tokens.add(token.toString());
          token = null;
        }
      }
      else
      {
        (token == null ? token = new StringBuffer() : token).append(c);
      }
    }
    if (token != null)
    {
      tokens.add(token.toString());
    }
    return tokens.isEmpty() ? null : (String[]) tokens.toArray(new String[0]);
  }
}
