package oracle.ifs.utils.client;

/**
 * Property keys and target type names used to describe an instance and its nodes to the EM. Each
 * value is the literal key string, so changing a value changes the key itself, not just the
 * constant. SchemaPassword and SysadminPassword are keys whose values are passwords. Among the
 * values defined here, NodeType takes only "Node" or "HttpNode".
 */
public interface IfsEmdConstants 
{
    /** Instance property: the target type of the IAS target from which the Ifs Instance is
     * discovered by the EM.  
     */
    public static final String ORACLE_9IAS_TARGET_TYPE = "oracle_ias";
    
    /** Instance property: the target type of the Ifs Instance */
    public static final String ORACLE_9IFS_TARGET_TYPE = "oracle_ifs";
    
    /** Instance property: the name of the IAS instance within which 
     * the ias container is running. 
     */
    public static final String INSTANCE_PROPERTY_IAS_INSTANCE_NAME = "IASInstanceName";
 
    /** Instance property: the locator, i.e. an ias server specification. 
     */
    public static final String INSTANCE_PROPERTY_DCLOCATOR = "DCLocator";
    /** Instance property: the name of the launch script, relative to installation. eg. "iFS/iFS/bin/start_iFS.bat"
     */
    public static final String INSTANCE_PROPERTY_DCLAUNCHSCRIPT = "DCLaunchScript";
    /** Instance property: the name of the config file, relative to installation. eg. "iFS/iFS/config/iFS.ora"
     */
    public static final String INSTANCE_PROPERTY_DCCONFIGFILE = "DCConfigFile";

    /** Instance property: the host name of the database being used by the Ifs Instance 
     */
    public static final String INSTANCE_PROPERTY_DATABASEHOST = "DatabaseHost";
    /** Instance property: the port number of the database being used by the Ifs Instance 
     */
    public static final String INSTANCE_PROPERTY_DATABASEPORT = "DatabasePort";
    /** Instance property: the SID of the database being used by the Ifs Instance 
     */
    public static final String INSTANCE_PROPERTY_DATABASESID = "DatabaseSid";
    /** Instance property: the name of the Schema within the database being used by the Ifs Instance 
     */
    public static final String INSTANCE_PROPERTY_SCHEMANAME = "SchemaName";
    /** Instance property: the password of the Schema within the database being used by the Ifs Instance 
     */
    public static final String INSTANCE_PROPERTY_SCHEMAPASSWORD = "SchemaPassword";
    
    /** Instance property: the SysAdmin username, to be used to login to Ifs Client etc.
     */
    public static final String INSTANCE_PROPERTY_SYSADMINUSERNAME = "SysadminUsername";
    /** Instance property: the SysAdmin password, to be used to login to Ifs Client etc.
     */
    public static final String INSTANCE_PROPERTY_SYSADMINPASSWORD = "SysadminPassword";

 
    /** Instance property: the target type of the IfsNode being used by the Ifs Instance 
     */
    public static final String ORACLE_9IFSNODE_TARGET_TYPE = "oracle_ifsnode";
    /** Instance property: the type of IfsNode being used - either "Node" or "HttpNode" 
     */
    public static final String INSTANCE_PROPERTY_NODETYPE = "NodeType";
    /** Instance property: the name of the launch script, relative to installation. eg. "iFS/iFS/bin/start_iFS.bat"
     */
    public static final String INSTANCE_PROPERTY_NODELAUNCHSCRIPT = "NodeLaunchScript";
    /** Instance property: the name of the config file, relative to installation. eg. "iFS/iFS/config/iFS.ora"
     */
    public static final String INSTANCE_PROPERTY_NODECONFIGFILE = "NodeConfigFile";
    /** Instance property: the value of INSTANCE_PROPERTY_NODETYPE if it is a seperate Node 
     */
    public static final String INSTANCE_PROPERTY_NODETYPE_NODE = "Node";
    /** Instance property: the value of INSTANCE_PROPERTY_NODETYPE if it is a HttpNode running inside 
     * the Oracle Container and not seperately
     */
    public static final String INSTANCE_PROPERTY_NODETYPE_HTTPNODE = "HttpNode";    

}
