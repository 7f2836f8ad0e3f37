// Stand-in for the platform's Credential: what a user presents to connect to a service.
package oracle.ifs.common;

import java.io.Serializable;

public interface Credential extends Serializable
{
  /** The user's name; null stands for the schema owner (schema password as the password). */
  String getName();
}
