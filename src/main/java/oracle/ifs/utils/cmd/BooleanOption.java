package oracle.ifs.utils.cmd;

/**
   An option that is true when present, for example -v.
 **/
public class BooleanOption extends CmdLineOption
{
   public boolean value;

   public BooleanOption(String key)
   {
      super(key);
   }
}
