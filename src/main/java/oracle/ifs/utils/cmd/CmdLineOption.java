package oracle.ifs.utils.cmd;

/**
   A command line option known to OptionParser by its key, the text
   that follows the dash.
 **/
public abstract class CmdLineOption
{
   private String m_key;

   protected CmdLineOption(String key)
   {
      m_key = key;
   }

   public String getKey()
   {
      return m_key;
   }
}
