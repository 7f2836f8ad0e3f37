/*
 * Copies data on a minimum-priority thread from a source to an optional destination until the
 * source reports end of data or an exception ends the loop. The constructor used decides the path:
 * when an InputStream is set, bytes are copied; otherwise the Reader is used. With no destination,
 * the source is still read to its end and its data dropped.
 */
package oracle.ifs.utils.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Pipes an InputStream to the specified OutputStream on a separate thread.
 */
public class StreamPipeThread extends Thread
{
  private InputStream in = null;
  private OutputStream out = null;
  private Reader din  = null;
  private Writer  dout = null;
  
  public StreamPipeThread(InputStream in)
  {
    setPriority(Thread.MIN_PRIORITY);
    this.in = in;
  }
  
  public StreamPipeThread(InputStream in, OutputStream out)
  {
    setPriority(Thread.MIN_PRIORITY);
    this.in = in;
    this.out = out;
  }
  
  public StreamPipeThread(Reader din)
  {
    setPriority(Thread.MIN_PRIORITY);
    this.din = din;
  }
  
  public StreamPipeThread(Reader din, Writer dout)
  {
    setPriority(Thread.MIN_PRIORITY);
    this.din  = din;
    this.dout = dout;
  }
  
  public void run()
  {
    int len;
    byte [] b = new byte[512];
    char [] c = new char[512];
    
    try
    {
      len = 0;
      while(len >= 0)
      {
        if(in != null)
        {
          // At end of data, read returns -1, which ends the loop, and the check below keeps that
          // -1 from reaching write.
          len = in.read(b);
          if(out != null && len != -1)
            out.write(b, 0, len);
        }
        else
        {
          len = din.read(c);
          if(dout != null && len != -1)
          {
            // Each character chunk is flushed as soon as it is written; the byte path does not
            // flush.
            dout.write(c, 0, len);
            dout.flush();
          }
        }
      }
    }
    catch(Exception e)
    {
      // Any failure while reading or writing ends the pipe.
    }
  }
}
