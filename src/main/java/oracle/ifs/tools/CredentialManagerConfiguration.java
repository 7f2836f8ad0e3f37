/*
 * Adds, replaces, updates, removes or prints the credential manager settings of a named service
 * configuration. That configuration is either a properties file found on the class path (type
 * FILE) or a stored ServiceConfiguration object (type OBJECT). main builds the tool from
 * name=value arguments, and run connects a LibrarySession, dispatches on the Action parameter
 * inside one transaction, and then disconnects and disposes the service. Each action first checks
 * the manager name against the IFS.SERVICE.CREDENTIALMANAGER.Names list; create, setProperties and
 * delete then all go through updateServiceConfiguration with different add/remove flags.
 * Parameters under the generic IFS.SERVICE.CREDENTIALMANAGER. prefix are stored under a
 * per-manager prefix, and when the stored Classname names the OidCredentialManager class the
 * manager is also registered through OidCredentialManagerUtilities.
 */
package oracle.ifs.tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ifs.beans.Attribute;
import oracle.ifs.beans.LibraryObject;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.Property;
import oracle.ifs.beans.Selector;
import oracle.ifs.beans.ServiceConfiguration;
import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;
import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.common.Transaction;
import oracle.ifs.common.UncachedSelectorCollection;
import oracle.ifs.server.OidCredentialManagerUtilities;

public class CredentialManagerConfiguration
{
	/**
	 * With no arguments this prints the usage text; otherwise it runs the tool. Any exception is
	 * printed with its stack trace, and System.exit ends the process with 0 on success or -1 when
	 * arguments are missing or a step failed.
	 */
	public static void main(String[] args)
	{
		int exitCode = 0;
		try
		{
			String versionString = LibraryService.getVersionString();
			System.out.println();
			System.out.println("Oracle Internet File System");
			System.out.println("Credential Manager Configuration " + versionString);
			System.out.println("Copyright (c) 2001, 2002 Example Vendor Ltd. All rights reserved.");
			System.out.println();
			if ((args == null) || (args.length == 0))
			{
				System.out.println("Usage: java oracle.ifs.tools.CredentialManagerConfiguration parameterfile=< file> [<name>=<value> ...]");
				System.out.println();
				System.out.println("where: < file> is the name of a parameter file");
				System.out.println("       <name> is a parameter name");
				System.out.println("       <value> is a parameter value");
				System.out.println();
				exitCode = -1;
			}
			else
			{
				CredentialManagerConfiguration cmc = new CredentialManagerConfiguration(args);
				cmc.run();
			}
		}
		catch (Exception e)
		{
			System.out.println();
			System.out.println("CredentialManagerConfiguration - " + e.toString());
			System.out.println();
			e.printStackTrace(System.out);
			exitCode = -1;
		}
		System.exit(exitCode);
	}
	/**
	 * The parameter table is built from the command-line arguments, with "parameterfile" naming
	 * the argument that points at a parameter file, as the usage text shows. Every later getString
	 * and getStrings call reads from this table.
	 */
	public CredentialManagerConfiguration(String[] args)
	{
		m_ParameterTable = new ParameterTable(args, "parameterfile");
	}
	/**
	 * A started service of the given name is reused; otherwise the service is started with
	 * SchemaPassword. run then connects, performs the chosen action in a single transaction and
	 * cleans up. The action methods depend on m_Session, which is only set here.
	 */
	public void run()
		throws Exception
	{
		String serviceName = getString("Service");
		String schemaPassword = getString("SchemaPassword");
		String username = getString("Username");
		String password = getString("Password");
		LibraryService service;
		if (LibraryService.isServiceStarted(serviceName) == true)
		{
			System.out.println("Using existing service");
			service = LibraryService.findService(serviceName);
		}
		else
		{
			System.out.println("Starting service");
			service = LibraryService.startService(serviceName, schemaPassword);
		}
		System.out.println("Connecting to service");
		ConnectOptions options = new ConnectOptions();
		// When Username is absent, the connection is opened for schema upgrade and SchemaPassword
		// replaces Password, so only the schema password is needed in that mode.
		if (username == null)
		{
			options.setForSchemaUpgrade(true);
			password = schemaPassword;
		}
		CleartextCredential credential = new CleartextCredential(username, password);
		try
		{
			m_Session = service.connect(credential, options);
		}
		catch (Exception e)
		{
			// The cleanup below starts only after connecting, so a failed connect stops the
			// service here.
			try
			{
				System.out.println("Stopping service");
				service.dispose(schemaPassword);
			}
			catch (Exception de)
			{
				de.printStackTrace(System.out);
			}
			throw e;
		}
		// Administration mode is switched on before any action reads or changes service
		// configurations.
		m_Session.setAdministrationMode(true);
		// Action defaults to CREATE. Matching is exact and case-sensitive, so a value such as
		// "create" falls through to the Invalid action exception.
		String action = getString("Action", "CREATE");
		System.out.println();
		System.out.println("Action = " + action);
		// Every action, DISPLAY included, runs inside this transaction and is committed when it
		// returns normally.
		Transaction tx = m_Session.beginTransaction();
		try
		{
			if (action.equals("CREATE") == true)
				create(false);
			else
				if (action.equals("CREATE_OR_REPLACE") == true)
					create(true);
				else
					if (action.equals("SET_PROPERTIES") == true)
						setProperties();
					else
						if (action.equals("DELETE") == true)
							delete();
						else
							if (action.equals("DISPLAY") == true)
								display();
							else
								throw new Exception("Invalid action: " + action);
			m_Session.completeTransaction(tx);
			// Clearing tx records that the commit succeeded, so the finally block does not abort
			// it. If an action or the commit throws, tx is still set and the changes are rolled
			// back. A FILE configuration is rewritten directly on disk, so this rollback does not
			// restore that file.
			tx = null;
			System.out.println();
			System.out.println("Changes committed");
		}
		finally
		{
			if (tx != null)
				try
				{
					m_Session.abortTransaction(tx);
					tx = null;
					System.out.println();
					System.out.println("Changes rolled back");
				}
				catch (Exception e)
				{
					e.printStackTrace(System.out);
				}
			// Disconnect and dispose each have their own try, so a failure in one is printed and
			// does not skip the other. The service is disposed here whether run started it or
			// found it already running.
			try
			{
				System.out.println("Disconnecting");
				m_Session.disconnect();
			}
			catch (Exception e)
			{
				e.printStackTrace(System.out);
			}
			try
			{
				System.out.println("Stopping service");
				service.dispose(schemaPassword);
			}
			catch (Exception e)
			{
				e.printStackTrace(System.out);
			}
		}
	}
	/**
	 * Fails if the name is already in the Names list, unless replace is set (CREATE_OR_REPLACE).
	 * The flags add the name to the list, drop every existing property under the manager's prefix,
	 * and then write the supplied parameters. A replace therefore leaves only the newly given
	 * settings.
	 */
	private void create(boolean replace)
		throws Exception
	{
		String serviceConfigurationType = getString("ServiceConfigurationType", "OBJECT");
		String serviceConfigurationName = getString("ServiceConfigurationName");
		String credentialManagerName = getString("CredentialManagerName");
		System.out.println();
		System.out.println("Create credential manager " +
			credentialManagerName + " for service configuration " +
			serviceConfigurationName + " (" + serviceConfigurationType + ")");
		boolean exists = credentialManagerExists(serviceConfigurationType, serviceConfigurationName, credentialManagerName);
		if ((exists == true) && (replace == false))
			throw new Exception("Credential manager already exists: " + credentialManagerName);
		
		boolean addToNames = true;
		boolean removeFromNames = false;
		boolean addToProperties = true;
		boolean removeFromProperties = true;
		updateServiceConfiguration(serviceConfigurationType, serviceConfigurationName, credentialManagerName, addToNames, removeFromNames, addToProperties, removeFromProperties);
	}
	/**
	 * Requires an existing manager. The Names list is left alone and existing prefixed properties
	 * are kept, while each supplied parameter is written over the stored value of the same key or
	 * added as a new one.
	 */
	private void setProperties()
		throws Exception
	{
		String serviceConfigurationType = getString("ServiceConfigurationType", "OBJECT");
		String serviceConfigurationName = getString("ServiceConfigurationName");
		String credentialManagerName = getString("CredentialManagerName");
		System.out.println();
		System.out.println("Set properties of credential manager " +
			credentialManagerName + " for service configuration " +
			serviceConfigurationName + " (" + serviceConfigurationType + ")");
		
		boolean exists = credentialManagerExists(serviceConfigurationType, serviceConfigurationName, credentialManagerName);
		if (exists == false)
			throw new Exception("Invalid credential manager: " + credentialManagerName);
		boolean addToNames = false;
		boolean removeFromNames = false;
		boolean addToProperties = true;
		boolean removeFromProperties = false;
	
		updateServiceConfiguration(serviceConfigurationType, serviceConfigurationName, credentialManagerName, addToNames, removeFromNames, addToProperties, removeFromProperties);
	}
	/**
	 * Requires an existing manager. The name is taken out of the Names list and every property
	 * under its prefix is removed. Nothing is added, so the registration step in
	 * updateServiceConfiguration never runs.
	 */
	private void delete()
		throws Exception
	{
		String serviceConfigurationType = getString("ServiceConfigurationType", "OBJECT");
		String serviceConfigurationName = getString("ServiceConfigurationName");
		String credentialManagerName = getString("CredentialManagerName");
		System.out.println();
		System.out.println("Delete credential manager " +
			credentialManagerName + " for service configuration " +
			serviceConfigurationName + " (" + serviceConfigurationType + ")");
		
		boolean exists = credentialManagerExists(serviceConfigurationType, serviceConfigurationName, credentialManagerName);
		if (exists == false)
			throw new Exception("Invalid credential manager: " + credentialManagerName);
		boolean addToNames = false;
		boolean removeFromNames = true;
		boolean addToProperties = false;
		boolean removeFromProperties = true;
		updateServiceConfiguration(serviceConfigurationType, serviceConfigurationName, credentialManagerName, addToNames, removeFromNames, addToProperties, removeFromProperties);
	}
	/**
	 * Prints each configuration property under this manager's prefix, renamed to the generic
	 * prefix. For example, with manager X, IFS.SERVICE.CREDENTIALMANAGER.X.Classname is shown as
	 * IFS.SERVICE.CREDENTIALMANAGER.Classname, matching the parameter names that create accepts.
	 */
	private void display()
		throws Exception
	{
		String serviceConfigurationType = getString("ServiceConfigurationType", "OBJECT");
		String serviceConfigurationName = getString("ServiceConfigurationName");
		String credentialManagerName = getString("CredentialManagerName");
		System.out.println();
		System.out.println("Credential manager " +
			credentialManagerName + " for service configuration " +
			serviceConfigurationName + " (" + serviceConfigurationType + ")");
		boolean exists = credentialManagerExists(serviceConfigurationType, serviceConfigurationName, credentialManagerName);
		if (exists == false)
			throw new Exception("Invalid credential manager: " + credentialManagerName);
		AttributeValue[] avs = null;
		// For OBJECT, each Property is copied into an AttributeValue renamed to the property name,
		// so both branches yield named values for the prefix filter below.
		if (serviceConfigurationType.equals("FILE") == true)
		{
			avs = LibraryService.getServiceConfigurationProperties(serviceConfigurationName);
		}
		else
			if (serviceConfigurationType.equals("OBJECT") == true)
			{
				ServiceConfiguration sc = getServiceConfiguration(serviceConfigurationName);
				Property[] properties = sc.getProperties();
				int propertyCount = (properties == null) ? 0 : properties.length;
				avs = new AttributeValue[propertyCount];
				for (int i = 0; i < propertyCount; i++)
				{
					Property property = properties[i];
					String name = property.getName();
					AttributeValue value = property.getValue();
					avs[i] = AttributeValue.overrideName(name, value);
				}
			}
		String prefix = "IFS.SERVICE.CREDENTIALMANAGER." + credentialManagerName + ".";
		String normalizedPrefix = "IFS.SERVICE.CREDENTIALMANAGER.";
		int avCount = (avs == null) ? 0 : avs.length;
		for (int i = 0; i < avCount; i++)
		{
			AttributeValue av = avs[i];
			String name = av.getName();
			if (name.startsWith(prefix) == true)
			{
				name = normalizedPrefix + name.substring(prefix.length());
				av = AttributeValue.overrideName(name, av);
				showAttributeValue("    ", av, m_Session);
			}
		}
	}
	/**
	 * Throws when any argument is null or when the type is neither FILE nor OBJECT. It returns
	 * true only if the Names list holds exactly this name, compared case-sensitively with null
	 * entries skipped. A missing Names entry yields false.
	 */
	private boolean credentialManagerExists(String serviceConfigurationType, String serviceConfigurationName, String credentialManagerName)
		throws Exception
	{
		boolean b = false;
		if (serviceConfigurationType == null)
			throw new Exception("Service configuration type not specified");
		if (serviceConfigurationName == null)
			throw new Exception("Service configuration name not specified");
		if (credentialManagerName == null)
			throw new Exception("Credential manager name not specified");
		String[] validCredentialManagerNames = null;
		if (serviceConfigurationType.equals("FILE") == true)
		{
			AttributeValue[] avs = LibraryService.getServiceConfigurationProperties(serviceConfigurationName);
			int avCount = (avs == null) ? 0 : avs.length;
			for (int i = 0; i < avCount; i++)
			{
				AttributeValue av = avs[i];
				if (av != null)
				{
					String name = av.getName();
					if (name != null)
						if (name.equals("IFS.SERVICE.CREDENTIALMANAGER.Names") == true)
						{
							validCredentialManagerNames = av.getStringArray(m_Session);
							break;
						}
				}
			}
		}
		else
			if (serviceConfigurationType.equals("OBJECT") == true)
			{
				ServiceConfiguration sc = getServiceConfiguration(serviceConfigurationName);
				AttributeValue av = sc.getPropertyValue("IFS.SERVICE.CREDENTIALMANAGER.Names");
				if (av != null)
					validCredentialManagerNames = av.getStringArray(m_Session);
			}
			else
				throw new Exception("Invalid service configuration type: " + serviceConfigurationType);
		int count = (validCredentialManagerNames == null) ? 0 : validCredentialManagerNames.length;
		for (int i = 0; i < count; i++)
		{
			String s = validCredentialManagerNames[i];
			if (s != null)
				if (s.equals(credentialManagerName) == true)
				{
					b = true;
					break;
				}
		}
		return b;
	}
	/**
	 * Parameter keys under the generic prefix are moved under the manager's own prefix. For
	 * example, with manager X, IFS.SERVICE.CREDENTIALMANAGER.OidUrl becomes
	 * IFS.SERVICE.CREDENTIALMANAGER.X.OidUrl. The four flags choose whether the Names list gains
	 * or loses the name and whether prefixed properties are written or dropped.
	 */
	private void updateServiceConfiguration(String serviceConfigurationType,
		String serviceConfigurationName,
		String credentialManagerName,
		boolean addToNames,
		boolean removeFromNames,
		boolean addToProperties,
		boolean removeFromProperties)
		throws Exception
	{
		String prefix = "IFS.SERVICE.CREDENTIALMANAGER." + credentialManagerName + ".";
		String normalizedPrefix = "IFS.SERVICE.CREDENTIALMANAGER.";
		Vector newProperties = new Vector();
		if (addToProperties == true)
		{
			// Every parameter key starting with the generic prefix is collected, each one
			// converted by getAttributeValue and echoed. newProperties stays empty when
			// addToProperties is false.
			String[] names = m_ParameterTable.getKeys();
			int nameCount = (names == null) ? 0 : names.length;
			for (int i = 0; i < nameCount; i++)
			{
				String name = names[i];
				if (name != null)
					if (name.startsWith(normalizedPrefix) == true)
					{
						String[] value = getStrings(name);
						name = prefix + name.substring(normalizedPrefix.length());
						AttributeValue av = getAttributeValue(name, value);
						newProperties.addElement(av);
						showAttributeValue("    ", av, m_Session);
					}
			}
		}
		int newPropertyCount = newProperties.size();
		if (serviceConfigurationType.equals("FILE") == true)
		{
			// The configuration name maps to oracle/ifs/server/properties/<name>.properties on the
			// system class path. The URL's file part is used as a path for both reading and
			// rewriting, so the resource must resolve to a plain file.
			serviceConfigurationName = "oracle/ifs/server/properties/" + serviceConfigurationName + ".properties";
			URL url = ClassLoader.getSystemResource(serviceConfigurationName);
			if (url == null)
				throw new Exception("Unable to locate FILE system configuration");
			String file = url.getFile();
			BufferedReader reader = new BufferedReader(new FileReader(file));
			StringWriter writer = new StringWriter();
			// The rewritten text is built in memory and is written back only after the whole file
			// has been read and any registration has succeeded.
			String nl = System.getProperty("line.separator");
			boolean wasCredentialManagerProperty = false;
			boolean isCredentialManagerProperty = false;
			try
			{
				// Copy the properties file line by line, rewriting this credential manager's entries
				while (true)
				{
					String line = reader.readLine();
					int pos = (line == null) ? -1 : line.indexOf('=');
					String key = (pos == -1) ? null : line.substring(0, pos).trim();
					// These two flags detect the end of a run of lines under the manager's prefix,
					// including at end of file where line is null. When such a run ends, any new
					// properties not yet written are emitted there, and removeFromProperties is
					// set so that later prefixed lines are dropped instead of duplicated.
					wasCredentialManagerProperty = isCredentialManagerProperty;
					isCredentialManagerProperty = (key != null) && (key.startsWith(prefix) == true);
					if ((isCredentialManagerProperty == false) &&
						(wasCredentialManagerProperty == true))
						for (int i = 0; i < newPropertyCount; i++)
						{
							AttributeValue av = (AttributeValue) newProperties.elementAt(i);
							if (av != null)
							{
								String name = av.getName();
								String value = getDelimitedString(av);
								String propertyLine = name + "=" + value;
								writer.write(propertyLine + nl);
								newProperties.setElementAt(null, i);
								removeFromProperties = true;
							}
						}
					if (line == null)
						break;
					else
						if (pos == -1)
							writer.write(line + nl);
						else
							if (key.equals("IFS.SERVICE.CREDENTIALMANAGER.Names") == true)
							{
								if ((addToNames == true) ||
									(removeFromNames == true))
								{
									String value = line.substring(pos + 1).trim();
									StringTokenizer tokenizer = new StringTokenizer(value, "\t\n\r,", false);
									if (addToNames == true)
										value = "," + credentialManagerName;
									else
										value = "";
									while (tokenizer.hasMoreTokens() == true)
									{
										String token = tokenizer.nextToken();
										if (token.equals(credentialManagerName) == false)
											value += "," + token;
									}
									if (value.length() > 0)
										value = value.substring(1);
									line = key + "=" + value;
								}
								writer.write(line + nl);
								// When adding, the new properties are written right after the
								// Names line. Each written entry is set to null in the vector, so
								// it cannot be emitted a second time.
								if (addToNames == true)
									for (int i = 0; i < newPropertyCount; i++)
									{
										AttributeValue av = (AttributeValue) newProperties.elementAt(i);
										if (av != null)
										{
											String name = av.getName();
											String value = getDelimitedString(av);
											line = name + "=" + value;
											writer.write(line + nl);
											newProperties.setElementAt(null, i);
										}
									}
							}
							else
								if (key.startsWith(prefix) == true)
								{
									// An existing prefixed line is dropped when
									// removeFromProperties is set. Otherwise its value is replaced
									// by the first new property with the same key, which is then
									// nulled, or the line is kept unchanged when no new property
									// matches.
									if (removeFromProperties == false)
									{
										for (int i = 0; i < newPropertyCount; i++)
										{
											AttributeValue av = (AttributeValue) newProperties.elementAt(i);
											if (av != null)
												if (key.equals(av.getName()) == true)
												{
													String value = getDelimitedString(av);
													line = key + "=" + value;
													newProperties.setElementAt(null, i);
													break;
												}
										}
										writer.write(line + nl);
									}
								}
								else
									writer.write(line + nl);
				}
			}
			finally
			{
				reader.close();
			}
			String s = writer.toString();
			writer.close();
			// The rewritten text is reparsed with java.util.Properties from ISO-8859-1 bytes, so
			// registration reads the final per-manager values. It runs only when Classname equals
			// the OidCredentialManager class name; that class is loaded once and cached in
			// oidCredentialManagerClass.
			if (addToProperties == true)
			{
				ByteArrayInputStream bais = new ByteArrayInputStream(s.getBytes("8859_1"));
				Properties properties = new Properties();
				properties.load(bais);
				bais.close();
				String oidPrefix = "IFS.SERVICE.CREDENTIALMANAGER." + credentialManagerName + ".";
				String classname = properties.getProperty(oidPrefix + "Classname");
				if ((classname != null) &&
					(classname.equals(((oidCredentialManagerClass != null) ? oidCredentialManagerClass : (oidCredentialManagerClass = classForName("oracle.ifs.server.OidCredentialManager"))).getName()) == true))
				{
					System.out.println();
					System.out.println("    Registering credential manager with OiD:");
					// The entity password is SchemaPassword in lower case. The connect string is
					// OidSchemaConnect, then "$id:", then the repository parameter
					// OIDCREDENTIALMANAGERSCHEMA. OidSsl is true only for "true" in any case.
					// Subscribers is split on tab, CR, LF or comma, and an absent value gives an
					// empty array.
					String idPassword = m_Session.getRepositoryParameter("OIDCREDENTIALMANAGERSCHEMA");
					String principal = getString("OidSuperUserName");
					String credential = getString("OidSuperUserPassword");
					String oidaep = getString("SchemaPassword");
					String oidSchemaConnect = getString("OidSchemaConnect") + "$id:" + idPassword;
					if (oidaep != null)
						oidaep = oidaep.toLowerCase();
					String oidurl = properties.getProperty(oidPrefix + "OidUrl");
					boolean oidssl = new Boolean(properties.getProperty(oidPrefix + "OidSsl")).booleanValue();
					String oidroc = properties.getProperty(oidPrefix + "OidRootOracleContext");
					String oidaen = properties.getProperty(oidPrefix + "OidApplicationEntityName");
					String t = properties.getProperty(oidPrefix + "Subscribers");
					if (t == null)
						t = "";
					StringTokenizer tokenizer = new StringTokenizer(t, "\t\n\r,", false);
					Vector v = new Vector();
					while (tokenizer.hasMoreTokens() == true)
						v.addElement(tokenizer.nextToken());
					String[] subscribers = new String[v.size()];
					v.copyInto(subscribers);
					OidCredentialManagerUtilities utils = new OidCredentialManagerUtilities(oidurl, oidssl, oidroc, principal, credential, new String[0]);
					// A registerDomain failure propagates, so the file is not rewritten and run
					// rolls back. Failures inside dispose are ignored.
					try
					{
						String oidaedn = utils.registerDomain(oidaen, oidaep, subscribers, oidSchemaConnect);
						System.out.println("        Distinguished name = " + oidaedn);
					}
					finally
					{
						try
						{
							utils.dispose();
						}
						catch (Exception e)
						{
							;
						}
					}
				}
			}
			// Before writing, any existing <name>.bak is deleted and the current file is renamed
			// to it. The new text then goes to the original path.
			int pos = file.lastIndexOf(".properties");
			if (pos != -1)
			{
				File bak = new File(file.substring(0, pos) + ".bak");
				bak.delete();
				new File(file).renameTo(bak);
			}
			FileWriter fw = new FileWriter(file);
			try
			{
				fw.write(s);
			}
			finally
			{
				fw.close();
			}
		}
		else
			if (serviceConfigurationType.equals("OBJECT") == true)
			{
				// The Names list is rebuilt with this manager first and the other names after it
				// in their original order, with nulls and earlier copies of this name dropped. An
				// absent Names value starts from an empty list.
				ServiceConfiguration sc = getServiceConfiguration(serviceConfigurationName);
				if ((addToNames == true) ||
					(removeFromNames == true))
				{
					AttributeValue av = sc.getPropertyValue("IFS.SERVICE.CREDENTIALMANAGER.Names");
					String[] names = (av == null) ? null : av.getStringArray(m_Session);
					int nameCount = (names == null) ? 0 : names.length;
					Vector v = new Vector();
					if (addToNames == true)
						v.addElement(credentialManagerName);
					for (int i = 0; i < nameCount; i++)
					{
						String name = names[i];
						if (name != null)
							if (name.equals(credentialManagerName) == false)
								v.addElement(name);
					}
					names = new String[v.size()];
					v.copyInto(names);
					av = AttributeValue.newAttributeValue(names);
					av.setName("IFS.SERVICE.CREDENTIALMANAGER.Names");
					sc.putPropertyValue(av);
				}
				// Removal runs before the new properties are put, so create leaves exactly the
				// supplied settings under the prefix.
				if (removeFromProperties == true)
				{
					Property[] properties = sc.getProperties();
					int propertyCount = (properties == null) ? 0 : properties.length;
					for (int i = 0; i < propertyCount; i++)
					{
						Property property = properties[i];
						String name = property.getName();
						if (name.startsWith(prefix) == true)
							sc.removePropertyValue(name);
					}
				}
				for (int i = 0; i < newPropertyCount; i++)
				{
					AttributeValue av = (AttributeValue) newProperties.elementAt(i);
					sc.putPropertyValue(av);
				}
				// This is the same registration as in the FILE branch, with values read from the
				// stored configuration. An absent or null OidSsl counts as false, and an absent
				// Subscribers gives an empty array.
				if (addToProperties == true)
				{
					String oidPrefix = "IFS.SERVICE.CREDENTIALMANAGER." + credentialManagerName + ".";
					AttributeValue av = sc.getPropertyValue(oidPrefix + "Classname");
					String classname = (av == null) ? null : av.getString(m_Session);
					if ((classname != null) &&
						(classname.equals(((oidCredentialManagerClass != null) ? oidCredentialManagerClass : (oidCredentialManagerClass = classForName("oracle.ifs.server.OidCredentialManager"))).getName()) == true))
					{
						System.out.println();
						System.out.println("    Registering credential manager with OiD:");
						String idPassword = m_Session.getRepositoryParameter("OIDCREDENTIALMANAGERSCHEMA");
						String principal = getString("OidSuperUserName");
						String credential = getString("OidSuperUserPassword");
						String oidaep = getString("SchemaPassword");
						String oidSchemaConnect = getString("OidSchemaConnect") + "$id:" + idPassword;
						if (oidaep != null)
							oidaep = oidaep.toLowerCase();
						av = sc.getPropertyValue(oidPrefix + "OidUrl");
						String oidurl = (av == null) ? null : av.getString(m_Session);
						av = sc.getPropertyValue(oidPrefix + "OidSsl");
						boolean oidssl = ((av == null) || (av.isNullValue() == true)) ? false : av.getBoolean(m_Session);
						av = sc.getPropertyValue(oidPrefix + "OidRootOracleContext");
						String oidroc = (av == null) ? null : av.getString(m_Session);
						av = sc.getPropertyValue(oidPrefix + "OidApplicationEntityName");
						String oidaen = (av == null) ? null : av.getString(m_Session);
						av = sc.getPropertyValue(oidPrefix + "Subscribers");
						String[] subscribers = (av == null) ? new String[0] : av.getStringArray(m_Session);
						OidCredentialManagerUtilities utils = new OidCredentialManagerUtilities(oidurl, oidssl, oidroc, principal, credential, new String[0]);
						try
						{
							String oidaedn = utils.registerDomain(oidaen, oidaep, subscribers, oidSchemaConnect);
							System.out.println("        Distinguished name = " + oidaedn);
						}
						finally
						{
							try
							{
								utils.dispose();
							}
							catch (Exception e)
							{
								;
							}
						}
					}
				}
			}
	}
	/**
	 * Looks up the configuration by UNIQUENAME among SERVICECONFIGURATION objects. IfsException
	 * code 12200 is turned into an "Invalid service configuration" message naming the
	 * configuration; any other IfsException propagates unchanged.
	 */
	private ServiceConfiguration getServiceConfiguration(String name)
		throws Exception
	{
		ServiceConfiguration serviceConfiguration = null;
		Selector selector = new Selector(m_Session);
		selector.setSearchClassname("SERVICECONFIGURATION");
		UncachedSelectorCollection collection =
			new UncachedSelectorCollection(
			selector,
			"UNIQUENAME",
			"oracle.ifs.beans.ServiceConfiguration",
			0);
		try
		{
			serviceConfiguration = (ServiceConfiguration) collection.getItems(name);
		}
		catch (IfsException e)
		{
			if (e.containsErrorCode(12200) == true)
				throw new Exception("Invalid service configuration: " + name);
			throw e;
		}
		return serviceConfiguration;
	}
	/**
	 * Empty strings in the parameter's values become null, so getAttributeValue stores them
	 * without content. A null array from the table is returned as is.
	 */
	private String[] getStrings(String name)
	{
		String[] ss = m_ParameterTable.getStrings(name);
		int count = (ss == null) ? 0 : ss.length;
		for (int i = 0; i < count; i++)
			if ((ss[i] != null) &&
				(ss[i].length() == 0))
				ss[i] = null;
			else
				ss[i] = expandMacros(ss[i]);
		return ss;
	}
	private String getString(String name)
	{
		String s = m_ParameterTable.getString(name);
		s = expandMacros(s);
		return s;
	}
	private String getString(String name, String defaultValue)
	{
		String s = m_ParameterTable.getString(name, defaultValue);
		s = expandMacros(s);
		return s;
	}
	/**
	 * An absent parameter gives the default. Any text other than "true" in some case gives false
	 * rather than the default.
	 */
	private boolean getBoolean(String name, boolean defaultValue)
	{
		String s = getString(name);
		boolean b = (s == null) ? defaultValue : new Boolean(s).booleanValue();
		return b;
	}
	/**
	 * An absent or unparsable value such as "12x" leaves the default in place.
	 */
	private int getInteger(String name, int defaultValue)
	{
		String s = getString(name);
		int i = defaultValue;
		if (s != null)
			try
			{
				i = Integer.parseInt(s);
			}
			catch (NumberFormatException e)
			{
				;
			}
		return i;
	}
	private String expandMacros(String s)
	{
		return s;
	}
	private AttributeValue getAttributeValue(String key, String value)
		throws IfsException
	{
		return getAttributeValue(key, new String[] {value});
	}
	/**
	 * A null array becomes a null string value, and several values stay a string array. A single
	 * value becomes an Integer, then a Double, then a Boolean, each kept only if its text matches
	 * the input ignoring case; otherwise it stays a string. The result is named with key.
	 */
	private AttributeValue getAttributeValue(String key, String[] value)
		throws IfsException
	{
		AttributeValue av = AttributeValue.newAttributeValue(value);
		AttributeValue result = null;
		// A single value becomes an integer, double or boolean if it converts back unchanged, else a string
		if (value == null)
			result = AttributeValue.newAttributeValue((String) null);
		else
			if (value.length > 1)
				result = av;
			else
			{
				try
				{
					Integer i = av.getIntegerObject(m_Session);
					result = AttributeValue.newAttributeValue(i);
					if (result.toString().equalsIgnoreCase(value[0]) == true)
					{
						;
					}
					else
						result = null;
				}
				catch (Exception e)
				{
					result = null;
				}
				if (result == null)
					try
					{
						Double d = av.getDoubleObject(m_Session);
						result = AttributeValue.newAttributeValue(d);
						if (result.toString().equalsIgnoreCase(value[0]) == true)
						{
							;
						}
						else
							result = null;
					}
					catch (Exception e)
					{
						result = null;
					}
				if (result == null)
					try
					{
						Boolean b = av.getBooleanObject(m_Session);
						result = AttributeValue.newAttributeValue(b);
						if (result.getString(m_Session).equalsIgnoreCase(value[0]) == true)
						{
							;
						}
						else
							result = null;
					}
					catch (Exception e)
					{
						result = null;
					}
				if (result == null)
					result = AttributeValue.newAttributeValue(value[0]);
			}
		result.setName(key);
		return result;
	}
	private String getDelimitedString(AttributeValue av)
		throws IfsException
	{
		// Joins the non-empty strings with commas, skipping nulls and empty entries. For example,
		// ["a", null, "", "b"] gives "a,b", and all-empty input gives "".
		int elementCount = av.getElementCount();
		String[] values = av.getStringArray(m_Session);
		String value = "";
		for (int j = 0; j < elementCount; j++)
			if ((values[j] != null) &&
				(values[j].length() > 0))
				value += "," + values[j];
		if (value.length() > 0)
			value = value.substring(1);
		return value;
	}
	/**
	 * Prints one line per element. For example, a single value prints "    NAME = v (label)", two
	 * values print "    NAME += a (label)" and then "    NAME += b (label)", and no elements
	 * prints "    NAME = null (label)". Object-typed values print each LibraryObject's name.
	 */
	protected static void showAttributeValue(String prefix, AttributeValue av, LibrarySession session)
		throws IfsException
	{
		prefix += av.getName();
		String suffix = " (" + Attribute.toDataTypeLabel(av.getDataType()) + ")";
		int count = av.getElementCount();
		String[] ss;
		if (Attribute.attributeDataTypeIsObjectType(av.getDataType()) == true)
		{
			ss = new String[count];
			Object[] los;
			if (av.isArrayType() == true)
				los = (Object[]) av.getObject(session);
			else
				los = new Object[] {av.getObject(session)};
			for (int i = 0; i < count; i++)
			{
				LibraryObject lo = (LibraryObject) los[i];
				ss[i] = (lo == null) ? null : lo.getName();
			}
		}
		else
			ss = av.getStringArray(session);
		if (count == 0)
			System.out.println(prefix + " = null" + suffix);
		else
			if (count == 1)
				prefix += " = ";
			else
				prefix += " += ";
		for (int i = 0; i < count; i++)
			System.out.println(prefix + ss[i] + suffix);
	}
	/**
	 * A ClassNotFoundException is rethrown as NoClassDefFoundError. Being an Error, it is not
	 * caught by the Exception handlers in run or main.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	private ParameterTable m_ParameterTable;
	/**
	 * Set only when run connects, and used by every action method. Those methods therefore work
	 * only after run has connected.
	 */
	private LibrarySession m_Session;
	/**
	 * Caches the class looked up for the Classname comparison, so it is loaded at most once per
	 * run.
	 */
	static Class oidCredentialManagerClass;
}
