package oracle.ifs.utils.cmd;

/**
   An option whose value is the next element of the command line,
   for example -f file.
 **/
public class StringOption extends CmdLineOption
{
   public String value;

   public StringOption(String key)
   {
      super(key);
   }
}
