package oracle.ifs.utils.cmd;

/**
   An option whose value is the rest of its own element, for example
   -Dname=value.
 **/
public class StringClumpOption extends CmdLineOption
{
   public String value;

   public StringClumpOption(String key)
   {
      super(key);
   }
}
