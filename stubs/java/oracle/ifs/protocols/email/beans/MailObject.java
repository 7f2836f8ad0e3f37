// Stand-in for the platform's MailObject: a mail message kept as a document; a reply names the
// message it answers (MESSAGEOBJECT).
package oracle.ifs.protocols.email.beans;

import oracle.ifs.beans.Document;
import oracle.ifs.beans.PublicObject;
import oracle.ifs.common.IfsException;

public class MailObject extends Document
{
  /** The message this one answers; null for the first message of a thread. */
  public PublicObject getMessageObject() throws IfsException
  {
    return getAttributeByUpperCaseName("MESSAGEOBJECT").getPublicObject(getSession());
  }
}
