package oracle.ifs.utils.cmd;

import java.util.Hashtable;

/**
   Processes command line options.
   Options are read from the start of the args[] array for as long as
   the elements begin with a '-' (dash) character.  An element "--"
   ends option processing; the elements after it are program arguments.<br>
   <br>
   Three kinds of options are supported:<br>
   <br>
   <b>boolean</b> - set to true when present.  A single-character
   boolean option may be followed by further option characters in the
   same element, each of which is processed as an option of its own.<br>
   <b>string</b> - takes the next element of args[] as its value; an
   exception is thrown if there is no next element.<br>
   <b>string clump</b> - the text following the option key in the same
   element is the value of the option.<br>
   <br>
   Options not recognized result in thrown exceptions.
 **/
public class OptionParser
{
   /**
    * Creates the option parser; initializes internal parsing
    * table.
    * @param options Array of option specifications
    * @exception InvalidOptionException Thrown if duplicate options are
    * defined, or an option with the key "-" is defined.
    */
   public OptionParser(CmdLineOption[] options) throws InvalidOptionException
   {
      // Larger-than-needed hashtable to accomodate ~75% load factor.
      h = new Hashtable(options.length * 4 / 3 + 3);

      // Options are added in array order, so a repeated key fails on its second occurrence.
      for (int i = 0; i < options.length; i++)
         addOption(options[i]);
   }

   /**
    * Parses the command line.
    * @param args Array of string arguments passed the main() method
    * of your class.
    * @return Integer index into the above array revealing the
    * start of the arguments to the program after processing is
    * complete.
    * @exception BadCommandLineException Thrown if a value is required
    * after an option is specified but is not found, and upon unknown
    * options.
    */
   public int parse(String[] args) throws BadCommandLineException
   {
      int i;

      // Parsing stops at the first element that does not start with '-'. That element is where
      // program arguments begin.
      for (i = 0;
        i < args.length && args[i].startsWith("-");
        i++) {

         // Bookmark: after "--", all args are arguments only
         if (args[i].equals("--")) {
            // Steps past "--" so the returned index points at the first program argument.
            i++;
            break;
         }
         
         // Skip the dash...
         String s = args[i].substring(1);

         // A string option takes the next argument as its value
         if (STRING_OPTION == processOption(s))
         {
            // Moves i onto the value, so the loop's own increment then skips it. A string option
            // given as the last element has no value and throws.
            if (args.length == ++i)

               throw new BadCommandLineException("string required for option " + s);

            // Now set the value
            ((StringOption) h.get(s)).value = args[i];
         }
      }

      // Return index of start of program args
      return i;
   }

   // Helper functions for the constructor and parse().

   private void addOption(CmdLineOption option) throws InvalidOptionException
   {
      if (h.containsKey(option.getKey()))
         throw new InvalidOptionException("multiply defined option: " + option.getKey());

      // A "-" key would clash with the "--" element that ends option parsing.
      if (option.getKey().equals("-"))
         throw new InvalidOptionException("cannot define option with key \"-\"");
      h.put(option.getKey(), option);
   }

   /**
    * Prefixes are tried from longest to shortest, down to the empty one. For example, with a clump
    * option "o", "ofile.txt" matches at 1 and the rest becomes its value.
    */
   private int findLongestMatch(String s) throws BadCommandLineException
   {
      // Find the longest matching substring of s defined in the
      // hashtable.  Once found, return...
      for (int i = s.length(); i >= 0; i--) {
         String test = s.substring(0, i);

         if (h.containsKey(test))
         {
            // String clump option can match any prefix of s
            Object o = h.get(test);

            // A string option must match all of s, so "-ofoo" never hands a string option "o" the
            // value "foo".
            if (o instanceof StringClumpOption)
               return i;

            // Boolean option must be a single character or match all of s
            if (o instanceof BooleanOption && (1 == i || s.length() == i))
               return i;

            // String option must match them all
            if (o instanceof StringOption && s.length() == i)
               return i;
         }
      }

      // No match found; unknown option
      throw new BadCommandLineException("unknown option: -" + s);
   }

   // Processes a single option; returns the kind of option found.
   private int processOption(String s) throws BadCommandLineException
   {
      // Check string for existence of the option; if it's missing, throw
      int nChars = findLongestMatch(s);
      // nChars is always a valid length here, because findLongestMatch throws instead of returning
      // a miss.
      String key = s.substring(0, nChars);

      Object o = h.get(key);

      // Boolean option
      if (o instanceof BooleanOption)
      {
         ((BooleanOption) o).value = true;

         // A single-character match processes the remaining characters
         // as options of their own.
         if (1 == nChars)
            for (int i = 1; i < s.length(); i++)
               processOption(s.substring(i, i + 1));
         // Boolean options need no further handling, so parse treats them like a literal.
         return LITERAL_OPTION;
      }

      // String option (eats the next option, too)
      if (o instanceof StringOption)
         return STRING_OPTION;

      // String clump option
      if (o instanceof StringClumpOption)
      {
         ((StringClumpOption) o).value = s.substring(nChars, s.length());
         // The value is already taken from this element; parse acts only on STRING_OPTION.
         return STRINGCAT_OPTION;
      }

      // No option
      return LITERAL_OPTION;
   }

   /**
    * Only STRING_OPTION makes parse consume an extra element.
    */
   private final int LITERAL_OPTION = 0;
   private final int STRING_OPTION = 1;
   private final int STRINGCAT_OPTION = 2;

   // Command line option table, keyed by option key.
   private Hashtable h;
}
