package oracle.ifs.utils.common;

/**
 * Parameter names that may be imported into various utility classes.
 */
public interface IfsParameters {

  /** The name of the 'username' required for establishing the connection
   * to the Oracle Files repository. */
  public static final String IFS_USER_NAME = "username";

  /** The name of the 'password' required for establishing the connection
   * to the Oracle Files repository. */
  public static final String IFS_USER_PASSWORD = "password";

  /** The name of the 'server' required for establishing the connection
   * to the Oracle Files repository. */
  public static final String IFS_SERVICE_NAME = "server";

  /** The name of the 'serverpassword' for accessing the Oracle Files 
   * system schema. */
  public static final String IFS_SCHEMA_PASSWORD = "serverpassword";
  
  /** The option which specifies the upgrade operation is for schema upgrade **/
  public static final String FOR_SCHEMA_UPGRADE = "forSchemaUpgrade";
  
  /** The name of the 'User' for accessing the Oracle Files 
   * system schema. */
  public static final String IFS_SCHEMA_NAME = "User";

  /** The name of the 'DatabaseUrl' for accessing the Oracle 
   * Database. */
  public static final String IFS_DATABASE_URL= "DatabaseUrl";
  
  /**
   * The name of the parameter file option.
   */
  public static final String PARAMETER_FILE = "parameterfile";

  /**
   * The name of the output file option.
   */
  public static final String OUTPUT_FILE = "outputfile";

  /** Whether to append the log file to output (true) or not (false). */
  public static final String APPEND_LOG = "AppendLog";

  /** The include path option. */
  public static final String INCLUDE_PATH = "IncludePath";

  /** The key used to store the schema version.
      Value is 'SCHEMAVERSION'. */
  public static final String SCHEMA_VERSION_KEY = "SCHEMAVERSION";
}
