package oracle.ifs.utils.client;

/**
 * Fixed names of repository objects, properties and users. Every value is a literal, and nothing
 * here is computed.
 */
public class IfsRepositoryData
{
   // system ACL names
   public static final String SYSTEMACL_PUBLISHED = "Published";
   public static final String SYSTEMACL_PUBLIC = "Public";
   public static final String SYSTEMACL_PRIVATE = "Private";
   public static final String SYSTEMACL_PROTECTED = "Protected";
   // class ACL names
   public static final String CLASSACL_CLASSPUBLIC = "ClassPublic";
   public static final String CLASSACL_CLASSPRIVATE = "ClassPrivate";
   public static final String CLASSACL_CLASSRESTRICTCREATION = "ClassRestrictCreation";

    /**
     * Service configuration property and class names of the credential managers.
     */
    public static final String SERVICE_CONFIG_PROPERTY_CREDENTIALMANAGER_NAMES = "IFS.SERVICE.CREDENTIALMANAGER.Names";
    /**
     * Class names are held as plain strings, so the compiler will not catch a renamed or moved
     * class.
     */
    public static final String IFS_CREDENTIALMANAGER_CLASSNAME = "oracle.ifs.server.IfsCredentialManager";
    public static final String OID_CREDENTIALMANAGER_CLASSNAME = "oracle.ifs.server.OidCredentialManager";

   /**
    * The name of the folder which we should use for home folders.
    */
   
   public static final String DEFAULT_HOMEFOLDER_PATH_ELEMENT = "/home/";


   /**
    * Literal token standing for a user name, angle brackets included.
    */
   public static final String USERNAME_PLACEHOLDER = "<name>";
   
   public static final String DEFAULT_MAIL_FOLDER = "mail";

   /**
    * The "system" user - used when actions are requested as an
    * internal operation of the system (rather than as an action 
    * by a user).
    */
   public static final String SYSTEM_USER = "system";
   /**
    * Paired with SYSTEM_USER; the name and the id must refer to the same user.
    */
   public static final long SYSTEM_USER_ID = 96;

   /**
    * The default quota in bytes (25MB).
    */
   public static final Long DEFAULT_QUOTA = new Long(25000000) ;

   /**
    * The name of the Extended free, requires admin mode for public objects.
    */
   public static final String FREE_REQUIRES_ADMINMODE_POLICY = "ExtendedFreePolicyRequireAdmin";

   /**
    * The list of static ValueDomains
    */
   public static final String VD_PARSER_LOOKUP_BY_FILEEXTENSION  = "ParserLookupByFileExtension";
   public static final String VD_MEDIA_LOOKUP_BY_FORMAT         = "MediaLookupByFormat";
   public static final String VD_ORACLE_CHARSET_LOOKUP          = "OracleCharSetLookup";
   public static final String VD_ORACLE_LANGUAGE_LOOKUP         = "OracleLanguageLookup";
   public static final String VD_JSP_LOOKUP                      = "JspLookup";
   public static final String VDPB_JSP_LOOKUP                    = "JspLookupValueDefaultPropertyBundle";
   /**
    * This is description text for the JSP lookup bundle, not a lookup name.
    */
   public static final String VD_JSP_LOOKUP_DESCRIPTION          = "A PropertyBundle that contains the ContentType.MimeType to JSP mapping";
   /**
    * This name is dotted, unlike the other value domain names, so lookups must use it exactly as
    * written.
    */
   public static final String VD_CREATE_USER_DEFINITIONS         = "IFS.ADK.CreateUserDefinitions";
   public static final String VD_ANONYMOUS_CREDENTIALS           = "AnonymousCredentials";
   public static final String ANONYMOUS_USERNAME                 = "AnonymousUsername";
   
   /** Definitions of what a 'Standard' set of Value Domains might be. */
   public static final String VALUEDOMAIN_ATTRIBUTEDATATYPES               = "AttributeDataTypes";
   public static final String VALUEDOMAIN_CLASSDOMAINTYPES                 = "ClassDomainTypes";
   public static final String VALUEDOMAIN_CREDENTIALMANAGERS               = "CredentialManagers";
   public static final String VALUEDOMAIN_LOCKSTATES                       = "LockStates";
   public static final String VALUEDOMAIN_REFERENTIALINTEGRITYRULES        = "ReferentialIntegrityRules";
   public static final String VALUEDOMAIN_SERVERDETAILTYPES                = "ServerDetailTypes";
   public static final String VALUEDOMAIN_SERVERTYPES                      = "ServerTypes";
   public static final String VALUEDOMAIN_VALUEDOMAINTYPES                 = "ValueDomainTypes";
   /**
    * Holds seven of the eight VALUEDOMAIN_ names; VALUEDOMAIN_CREDENTIALMANAGERS is not in the
    * list. The array reference is final, but any caller can still reassign its elements.
    */
   public static final String[] VALUEDOMAINS_OUT_OF_BOX                    =
    {
      VALUEDOMAIN_ATTRIBUTEDATATYPES,
      VALUEDOMAIN_CLASSDOMAINTYPES,
      VALUEDOMAIN_LOCKSTATES,
      VALUEDOMAIN_REFERENTIALINTEGRITYRULES,
      VALUEDOMAIN_SERVERDETAILTYPES,
      VALUEDOMAIN_SERVERTYPES,
      VALUEDOMAIN_VALUEDOMAINTYPES,
    };


   /** Names of Attribute Objects required by out of box IFS functionality. */
   public static final String GLOBAL_INDEXED_BLOB = "GlobalIndexedBlob";

   public static final String IS_INSTALLED_PROPERTY_NAME = "IFS.REPOS.InstalledClass";

}
