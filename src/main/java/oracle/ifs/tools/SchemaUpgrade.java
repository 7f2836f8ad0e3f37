package oracle.ifs.tools;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.installer.DirectoryConstants;
import oracle.ifs.release.Versions;
import oracle.ifs.server.S_LibraryService;
import oracle.ifs.server.S_Media;
import oracle.ifs.utils.action.AbstractAction;
import oracle.ifs.utils.action.Action;
import oracle.ifs.utils.action.ActionFailedException;
import oracle.ifs.utils.action.ActionQueue;
import oracle.ifs.utils.action.ActionQueueListener;
import oracle.ifs.utils.action.ListAction;
import oracle.ifs.utils.common.IfsParameters;
import oracle.ifs.utils.common.Log;
import oracle.ifs.utils.common.Settings;
import oracle.ifs.utils.io.SymbolCommuter;
import oracle.ifs.utils.io.SymbolType;
import oracle.ifs.utils.sql.OracleConnections;
import oracle.ifs.utils.sql.SQLCommands;
import oracle.ifs.utils.sql.SetSchemaVersionAction;

/**
 * Class used to generate a list of upgrade actions for the CM Schema.
 */
public class SchemaUpgrade
    implements ActionQueueListener, IfsParameters
{
    private static final boolean DEBUG = false;

    /**
     * The symbol type used for property and runtime variables in task
     * definitions.
     */
    public static final SymbolType SYMBOL_TYPE = new SymbolType("{", "}");


    // Schema version related constants 
    /**
     * The version component index that holds the upgrade task counter.
     */
    public static final int UPGRADE_TASK_VERSION_COMPONENT = 5;
    /**
     * The offset added to the task index when it is stored in the upgrade
     * task component of the schema version string.
     */
    public static final int UPGRADE_TASK_START_VALUE = 50;
    /**
     * The number of leading version components that are compared between the
     * installed schema version and an upgrade section's maximum schema version.
     */
    public static final int SIGNIFICANT_SCHEMA_VERSION_COMPONENTS = 4;


    /**
     * Looks for the "upgrade" key in the parameter table given as an argument.
     * Ignores other key-value pairs.
     */
    public static final String UPGRADE_KEY = "upgrade";

    /**
     * Key for the minimum schema version of an upgrade section.
     */
    public static final String MIN_SCHEMA_VERSION_KEY = "MinSchemaVersion";

    /**
     * The maximum schema version that must be met by the current installed 
     * schema version in order for the upgrade to execute.
     */
    public static final String MAX_SCHEMA_VERSION_KEY = "MaxSchemaVersion";

    /**
     * The outcome schema version that should be set after the upgrade 
     * successfully completes.
     */
    public static final String OUTCOME_SCHEMA_VERSION_KEY =
        "OutcomeSchemaVersion";

    /**
     * Looks for the "Tasks" key in upgrade sections. Each task names an
     * action class followed by option=value pairs.
     */
    public static final String TASKS_KEY = "Tasks";

    /**
     * Looks for the "defaults" section in the parameter table given as an 
     * argument. This section serves as a default source for options required
     * by this class's internal action classes.
     */
    public static final String DEFAULTS_SECTION_KEY = "defaults";

    /**
     * Determines if the upgrade is being executed in test mode. In test mode
     * every section and task is queued and the schema version is not updated.
     */
    public static final String TEST_MODE_KEY = "testmode";

    /**
     * Used to identify a task parameter to control whether a task should be skipped if context is not installed.
     */
    public static final String SKIP_IF_NO_CONTEXT = "SkipIfNoContext";

    /**
     * Used to identify a task parameter to control whether a task should be skipped if partitioning is not installed.
     */
    public static final String SKIP_IF_NO_PARTITIONING = "SkipIfNoPartitioning";


    /**
     * Options used to fill in symbols in task definitions.
     */
    private Hashtable     m_options;
    /**
     * Parameter table that describes the requested upgrade actions.
     */
    private ParameterTable m_configFile;

    private String m_schemaVersionString;

    private DirectoryConstants m_files;

    /**
     * In test mode no schema version is written and every task starts from index 0.
     */
    private boolean m_inTestMode = false;
    private boolean m_contextInstalled = true;
    private boolean m_partitioningInstalled = true;

    /**
     * Creates a schema upgrade that reads its actions from the provided parameter file.
     * @param parameterfile the upgrade parameter file
     */
    public SchemaUpgrade(String parameterfile)
    {
        m_options = new Hashtable();
        m_configFile = new ParameterTable(parameterfile);
        m_files = DirectoryConstants.getInstance();
    }

    /**
     * Adds all of the key-value settings in the provided settings file to the settings used
     * for this queue. Note that symbols in the settings values are not constructed until each
     * action is created.
     * @param settings a Settings file
     */
    public void addSettings(Settings settings)
    {
        Enumeration keys = settings.keys();
        while(keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            m_options.put(key, settings.get(key));
        }
    }

    /**
     * Replaces the queue's options with the provided table, if it is not null.
     * @param options the options
     */
    public void setOptions(Hashtable options)
    {
        if(options != null)
        {
            m_options = options;
        }
    }


    public void putValue(String key, Object value)
    {
        m_options.put(key, value);
    }

    public Object getValue(String key)
    {
        return m_options.get(key);
    }

    /**
     * Interprets the upgrade settings, queues the list actions, and generates
     * an action that will actually peform the upgrade from the installed
     * schema version to the version after this upgrade.
     */
    public AbstractAction generateUpgradeAction()
        throws InstantiationException,
               IllegalAccessException,
               IfsException,
               ClassNotFoundException,
               SQLException,
               ActionFailedException
    {
        // A missing testmode key gives false. Only "true", in any case, turns test mode on.
        m_inTestMode = Boolean.valueOf(
                (String)m_configFile.get(SchemaUpgrade.TEST_MODE_KEY)
            ).booleanValue();

        // The installed version must be loaded before queueActions parses it.
        // recordDatabaseOptions sets the skip conditions that the tasks check.
        loadSchemaVersion();
        recordDatabaseOptions();

        return queueActions();
    }

    private void loadSchemaVersion()
        throws ClassNotFoundException, SQLException, IfsException
    {
        Connection con = OracleConnections.getConnection(
                (String)getValue("ifs.schema.name"),
                (String)getValue("ifs.schema.pass"),
                (String)getValue("DatabaseUrl")
            );

        try
        {
            m_schemaVersionString =
                S_LibraryService.getRepositoryParameter(con, "SCHEMAVERSION");
        }
        finally
        {
            con.close();
        }
        System.err.println("schema verison: " + m_schemaVersionString);
    }

    private void recordDatabaseOptions()
        throws ClassNotFoundException, SQLException, IfsException
    {
        // This needs sys.schema.name and sys.schema.pass in the options. main only supplies them
        // through command-line arguments.
        Connection con = OracleConnections.getConnection(
                (String)getValue("sys.schema.name"),
                (String)getValue("sys.schema.pass"),
                (String)getValue("DatabaseUrl")
            );

        try
        {
            Connection ifsCon = OracleConnections.getConnection(
                    (String)getValue("ifs.schema.name"),
                    (String)getValue("ifs.schema.pass"),
                    (String)getValue("DatabaseUrl")
                );

            try
            {
                SQLCommands sql = new SQLCommands(con);
                // Context counts as installed only when the database has it and the repository
                // also reports it enabled.
                m_contextInstalled = sql.isContextInstalled()
                                     && S_Media.getContextEnabledState(ifsCon);
                m_partitioningInstalled = sql.isPartitioningInstalled();

                System.out.println("context installed in database: " +
                                   m_contextInstalled);
                System.out.println("partitioning installed in database: " +
                                   m_partitioningInstalled);
            }
            finally
            {
                ifsCon.close();
            }
        }
        finally
        {
            con.close();
        }
    }

    /**
     * Queues up actions to use.
     */
    private ListAction queueActions()
        throws InstantiationException,
               IllegalAccessException,
               ClassNotFoundException, SQLException, ActionFailedException
    {
        ListAction list = new ListAction();

        //parse the installed schema version
        long schemaVersion =
            Versions.versionStringToLong(
                Versions.getSignificantVersion(
                    m_schemaVersionString,
                    SIGNIFICANT_SCHEMA_VERSION_COMPONENTS
                )
            );

        // -1 is the failure result of the parse; an unreadable version stops queueing entirely.
        if(schemaVersion == -1)
        {
            System.err.println(
                "invalid schema version: " + m_schemaVersionString
            );
            throw new ActionFailedException();
        }

        String[] sections = m_configFile.getStrings(UPGRADE_KEY);
        int sectionsLen = (sections == null ? 0 : sections.length);
        // Only the first section that is actually queued resumes from the stored task counter.
        // Skipped sections continue before the flag is cleared, so they do not count.
        m_isFirstUpgradeSection = true;

        for(int sectionIndex = 0; sectionIndex < sectionsLen; sectionIndex++)
        {
            String currentSection = sections[sectionIndex];
            m_configFile.setSection(currentSection);

            System.err.println("section for upgrade: " + currentSection);

            long maxSchemaVersion =
                Versions.versionStringToLong(
                    Versions.getSignificantVersion(
                        m_configFile.getString(MAX_SCHEMA_VERSION_KEY),
                        SIGNIFICANT_SCHEMA_VERSION_COMPONENTS
                    )
                );

            // A section with an unreadable MaxSchemaVersion aborts the whole upgrade, not just
            // that section.
            if(maxSchemaVersion == -1)
            {
                System.err.println("upgrade section: invalid version");
                throw new ActionFailedException();
            }

            // Only the first four components are compared, so the task counter never makes a
            // partly upgraded schema look newer than its section. Test mode queues every section.
            if(schemaVersion > maxSchemaVersion && !m_inTestMode)
            {
                System.err.println(
                    "  skipping section because schema version is newer"
                );
                continue;
            }

            list.addAction(createUpgradeAction());

            // The outcome version is queued after all of the section's tasks. It is read from the
            // current section, which loadAction must have restored.
            if(!m_inTestMode)
            {
                //upgrade the repo schema version
                Action setVersionAction =
                   new SetSchemaVersionAction(
                           (String)getValue("ifs.schema.name"),
                           (String)getValue("ifs.schema.pass"),
                           (String)getValue("DatabaseUrl"),
                           m_configFile.getString(SchemaUpgrade.OUTCOME_SCHEMA_VERSION_KEY)
                       );

                list.addAction(setVersionAction);
            }

            m_isFirstUpgradeSection = false;
        }

        return list;
    }

    /**
     * True until the first section that is not skipped has been queued.
     */
    private boolean m_isFirstUpgradeSection;

    private ListAction createUpgradeAction()
        throws InstantiationException,
               IllegalAccessException,
               ClassNotFoundException, ActionFailedException
    {
        ListAction list = new ListAction();

        String[] tasks = m_configFile.getStrings(TASKS_KEY);
        int tasksLen = (tasks == null ? 0 : tasks.length);

        int taskIndex = 0;
        if(m_isFirstUpgradeSection)
        {
            //since this is the first upgrade section for this installation
            //the upgrade task component of the schema version determines
            //where to resume processing the upgrade actions

            int storedTaskValue = Versions.getComponentValue(
                    m_schemaVersionString,
                    UPGRADE_TASK_VERSION_COMPONENT
                );

            // Only values of at least 50 mean "resume". For example, a stored 53 starts at task 3
            // and leaves tasks 0 to 2 unqueued. Lower values, and test mode, always start at task
            // 0.
            if(storedTaskValue >= UPGRADE_TASK_START_VALUE && !m_inTestMode)
                taskIndex = storedTaskValue - UPGRADE_TASK_START_VALUE;

            System.err.println(
                "starting upgrade queue at task " + taskIndex
            );
        }

        for(; taskIndex < tasksLen; taskIndex++)
        {
            // The substituted task string is written back into the array.
            tasks[taskIndex] = replaceVariables(tasks[taskIndex]);

            String[] taskArguments =
                ParameterTable.parseTokenList(tasks[taskIndex]);

            if(taskArguments == null)
            {
                System.err.println(
                    "no arguments for task " + taskIndex
                );
                throw new ActionFailedException();
            }

            AbstractAction a = loadAction(taskArguments);

            if(a == null)
            {
                System.err.println("action == null");
                throw new ActionFailedException();
            }

            // These flags are read from the loaded action, so a defaults entry applies to every
            // task. Only the exact string "true" causes a skip.
            String skipIfNoContext =
                    (String)a.getValue(SchemaUpgrade.SKIP_IF_NO_CONTEXT);
            String skipIfNoPartitioning =
                    (String)a.getValue(SchemaUpgrade.SKIP_IF_NO_PARTITIONING);

            if(skipIfNoContext != null && skipIfNoContext.equals("true") &&
               !m_contextInstalled)
            {
                System.out.println(
                        "  skipping action because context not installed in database"
                    );
                continue;
            }
            if(skipIfNoPartitioning != null &&
               skipIfNoPartitioning.equals("true") && !m_partitioningInstalled)
            {
                System.out.println(
                        "  skipping action because partitioning not installed in database"
                    );
                continue;
            }

            // The version marker for a task is queued ahead of the task itself, so a rerun after a
            // failure resumes at that same task. For example, task 3 stores component value 53
            // before task 3 runs. Skipped tasks get no marker. The marker is based on the
            // section's maximum schema version, so a rerun queues this section first again.
            if(!m_inTestMode)
            {
                list.addAction(
                    createIncrementSchemaVersionAction(
                        m_configFile.getString(MAX_SCHEMA_VERSION_KEY),
                        taskIndex
                    )
                );
            }

            list.addAction(a);
        }

        return list;
    }

    private Action createIncrementSchemaVersionAction(
            String baseSchemaVersion,
            int taskIndex
        )
    {
        return new SetSchemaVersionAction(
                (String)getValue("ifs.schema.name"),
                (String)getValue("ifs.schema.pass"),
                (String)getValue("DatabaseUrl"),
                Versions.setComponentValue(
                    baseSchemaVersion,
                    UPGRADE_TASK_VERSION_COMPONENT,
                    taskIndex + UPGRADE_TASK_START_VALUE
                )
            );
    }


    private String replaceVariables(final String s)
    {
        SymbolCommuter optionsCommuter = new SymbolCommuter(m_options, SYMBOL_TYPE);
        SymbolCommuter filesCommuter = new SymbolCommuter(m_files, SYMBOL_TYPE);

        // Options are substituted first, then directory constants. An option's name wins over a
        // directory constant with the same name, and an option value may still contain directory
        // symbols.
        return filesCommuter.processString(optionsCommuter.processString(s));
    }

    /**
     * Generates an action given an array of arguments that appear as tasks in
     * this upgrade.
     *
     * @param args an array of arguments that appear as tasks in
     * this upgrade: the action class name followed by option=value pairs
     */
    @SuppressWarnings("unchecked")
    private AbstractAction loadAction(String[] args)
        throws ActionFailedException
    {
        AbstractAction action = null;
        try
        {
            System.err.println("loading: " + args[0]);
            // The named class needs a public no-argument constructor and must extend
            // AbstractAction. Any failure, including a wrong type, is rethrown as
            // ActionFailedException.
            Class clazz = Class.forName(args[0]);

            action = (AbstractAction)(clazz.newInstance());

            //set action properties from the defaults section
            String currentSection = m_configFile.getCurrentSection();
            Hashtable defaultSection =
                m_configFile.setSection(SchemaUpgrade.DEFAULTS_SECTION_KEY);

            Enumeration defaultsEnum = defaultSection.keys();
            while(defaultsEnum.hasMoreElements())
            {
                String key = (String)defaultsEnum.nextElement();
                String value = replaceVariables(m_configFile.getString(key));
                action.putValue(key, value);
            }
            // The current section must be restored here. createUpgradeAction and queueActions read
            // the section's maximum and outcome versions right after this call.
            m_configFile.setSection(currentSection);

            //set the options specifically mentioned in this task's parameters
            for(int i = 1; i < args.length; i++)
            {
                // The split is at the first '=', so values may contain '='. "key=" gives an empty
                // value.
                int eqIdx = args[i].indexOf("=");
                if(eqIdx != -1)
                {
                    String key = args[i].substring(0, eqIdx);
                    String val =
                        (eqIdx + 1) > args[i].length() ? "" :
                        args[i].substring(eqIdx + 1);

                    action.putValue(key, val);
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            throw new ActionFailedException(t);
        }
        return action;
    }

    /**
     * Main method.
     * <li>First argument is the parameter file to read.
     * <li>Every subsequent argument is expected to be property=value.
     * They will be added in order.
     * @param args command-line args
     */
    public static void main(String[] args)
    {
        try
        {
            SchemaUpgrade schemaUpgrade = new SchemaUpgrade(args[0]);
            for(int i = 1; i < args.length; i++)
            {
                StringTokenizer tokens = new StringTokenizer(args[i], "=");
                if(tokens.hasMoreTokens())
                {
                    String key = tokens.nextToken();
                    try
                    {
                        // The value is everything after the first key token plus one character, so
                        // "a=b=c" gives key "a" and value "b=c". An argument with no '=' throws
                        // here and is skipped.
                        String value = args[i].substring(key.length() + 1);
                        // Keys already known as directory constants override that constant instead
                        // of becoming options.
                        if(schemaUpgrade.m_files.getProperty(key) != null) 
                        {
                            // The key names a directory constant; override it there.
                            schemaUpgrade.m_files.setProperty(key, value);
                        }
                        else
                        {
                            schemaUpgrade.putValue(key, value);
                        }
                    }
                    catch(IndexOutOfBoundsException ioobe)
                    {
                        //the argument has no value after the key
                    }
                }
            }

            Settings serverProperties = null;

            // The "server" option must be given on the command line; it selects the server
            // properties to read.
            serverProperties = new Settings(
                    "oracle.ifs.server.properties." +
                        (String)schemaUpgrade.getValue("server")
                );

            // These puts run after the argument loop, so they replace any command-line values for
            // the same keys.
            schemaUpgrade.putValue(
                "DatabaseUrl",
                serverProperties.getProperty("IFS.SERVICE.JDBC.DatabaseUrl")
            );
            schemaUpgrade.putValue(
                "User", serverProperties.getProperty("IFS.SERVICE.JDBC.Schema")
            );
            schemaUpgrade.putValue(
                "ifs_cm.schema.name",
                serverProperties.getProperty(
                    "IFS.SERVICE.CREDENTIALMANAGER.Ifs.Schema"
                )
            );
            schemaUpgrade.putValue(
                "ifs.schema.name",
                serverProperties.getProperty(
                    "IFS.SERVICE.JDBC.Schema"
                )
            );
            // The repository password comes from the "serverpassword" argument.
            schemaUpgrade.putValue(
                "ifs.schema.pass", schemaUpgrade.getValue("serverpassword")
            );
            schemaUpgrade.performUpgrade();
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Performs this upgrade.
     */
    public void performUpgrade()
    {
        // Any key containing "pass", in any case, has its value masked in this listing.
        Enumeration keyEnum = m_options.keys();
        while(keyEnum.hasMoreElements())
        {
            Object key = keyEnum.nextElement();
            // keep passwords out of the output
            Object value =
                String.valueOf(key).toLowerCase().indexOf("pass") != -1 ?
                "****" : m_options.get(key);
            System.err.println(
                key + " = " + value
            );
        }

        String logFile = m_configFile.getString("outputfile");
        // Without AppendLog the log file is overwritten. A missing or empty outputfile sends the
        // log to standard output.
        boolean append = m_configFile.getBoolean("AppendLog", false);
        try
        {
            if(logFile != null && !(logFile.equals("")))
            {
                // Autoflush keeps the log current if the process stops mid-upgrade.
                Log.get().setOutput(new PrintWriter(new FileWriter(logFile, append), true));
            }
            else
            {
                Log.get().setOutput(System.out);
            }
        }
        catch(IOException ioe)
        {
            Log.get().setOutput(System.out);
            Log.get().println("error opening log file '" + logFile + "'; sending all output to screen.");
        }

        Log.get().println("queueing schema upgrade actions...");

        ActionQueue queue = new ActionQueue();

        Action upgrade = null;

        try
        {
            // If the action list cannot be built, nothing is queued or run.
            upgrade = generateUpgradeAction();
        }
        catch(Exception e)
        {
            Log.get().printStackTrace(e);
            return;
        }

        queue.addAction(upgrade);
        queue.addActionQueueListener(this);

        Log.get().println("performing schema upgrade...");

        queue.start();

        try
        {
            // Blocks until the queue finishes or fails; the listener methods report the outcome.
            queue.waitUntilDone(); 
        }
        catch(InterruptedException ie)
        {
            //didn't have to wait
        }
    }

    //ActionQueueListener
    /**
     * Part of the implementation of ActionQueueListener.
     */
    public void actionStarting(Action action) { }

    /**
     * Part of the implementation of ActionQueueListener.
     */
    public void actionFinished(Action action) { }

    /**
     * Called when the action queue successfully completes.
     */
    public void actionQueueFinished()
    {
        Log.get().println("schema upgrade complete.");
    }

    /**
     * Called when the action queue terminates because an action failed.
     */
    public void actionQueueFailed(Throwable cause)
    {
        Log.get().println("schema upgrade failed:");
        // The cause goes to standard error, not to the log output.
        cause.printStackTrace();
    }
}
