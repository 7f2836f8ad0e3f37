package oracle.ifs.utils.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an InputStream to an OutputStream until end of stream. Unlike StreamPipeThread it can be
 * reset to new streams and reused, and a failure is kept for throwException instead of being
 * swallowed. Neither stream is closed here.
 */
public class DataTransferThread extends Thread
{
  private InputStream in = null;
  private OutputStream out = null;
  private boolean flush = false;
  private IOException exception = null;

  public DataTransferThread()
  {
  }

  /**
   * @param flush flush the output once the input is exhausted
   */
  public void reset(InputStream in, OutputStream out, boolean flush)
  {
    this.in = in;
    this.out = out;
    this.flush = flush;
    this.exception = null;
  }

  public void run()
  {
    byte [] b = new byte[4096];
    try
    {
      int len;
      while((len = in.read(b)) != -1)
        out.write(b, 0, len);
      if(flush)
        out.flush();
    }
    catch(IOException e)
    {
      exception = e;
    }
  }

  /**
   * Throws the failure of the last run, if there was one.
   */
  public void throwException() throws IOException
  {
    if(exception != null)
      throw exception;
  }
}
