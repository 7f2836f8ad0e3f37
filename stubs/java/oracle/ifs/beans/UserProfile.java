// Stand-in for the platform's UserProfile: settings of a user.
package oracle.ifs.beans;

public class UserProfile extends PublicObject
{
}
