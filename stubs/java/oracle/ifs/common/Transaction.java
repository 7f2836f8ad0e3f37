// Stand-in for the platform's Transaction: the handle of a session's open transaction.
package oracle.ifs.common;

public class Transaction
{
}
