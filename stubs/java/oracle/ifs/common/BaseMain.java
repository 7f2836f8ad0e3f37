// Stand-in for the platform's BaseMain: a program that logs its progress.
package oracle.ifs.common;

public interface BaseMain
{
  void log(String message);

  void printStackTrace(Throwable t);
}
