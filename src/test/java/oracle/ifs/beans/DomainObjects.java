package oracle.ifs.beans;

import oracle.ifs.common.AttributeValue;
import oracle.ifs.common.IfsException;

/**
 * Test helper: writes the configuration objects the domain reads (a service configuration, a
 * server configuration and an active node running them), as DomainConfiguration lays them out.
 */
public final class DomainObjects {

    private DomainObjects() {
    }

    /** A node at the locator running the service and one server of the class, started at priority 5. */
    public static void createNode(LibrarySession session, String node, String locator, String service,
                                  String server, String serverClass) throws IfsException {
        PropertyBundle serviceConfiguration = bundle(session, "SERVICECONFIGURATION", service + "Configuration",
                LibraryService.getServiceConfigurationProperties(service));
        PropertyBundle serverConfiguration = bundle(session, "SERVERCONFIGURATION", server + "Configuration",
                value("IFS.SERVER.Class", serverClass));
        PropertyBundle services = bundle(session, "PROPERTYBUNDLE", node + " Default Services",
                value(service.toUpperCase(), bundle(session, "PROPERTYBUNDLE", "Service " + service,
                        value("IFS.SERVICE.Name", service),
                        value("IFS.SERVICE.ServiceConfiguration", serviceConfiguration),
                        value("IFS.SERVICE.Active", Boolean.TRUE))));
        PropertyBundle servers = bundle(session, "PROPERTYBUNDLE", node + " Default Servers",
                value(server.toUpperCase(), bundle(session, "PROPERTYBUNDLE", "Server " + server,
                        value("IFS.SERVER.Name", server),
                        value("IFS.SERVER.ServerConfiguration", serverConfiguration),
                        value("IFS.SERVER.Active", Boolean.TRUE),
                        value("IFS.SERVER.Service", service),
                        value("IFS.SERVER.InitialPriority", Integer.valueOf(5)),
                        value("IFS.SERVER.InitiallyStarted", Boolean.TRUE))));
        PublicObjectDefinition def = new PublicObjectDefinition("NODECONFIGURATION", session);
        def.setName(node);
        def.setAttribute("ACTIVE", AttributeValue.newAttributeValue(true));
        def.setAttribute("LOCATOR", AttributeValue.newAttributeValue(locator));
        def.setAttribute("SERVICES", AttributeValue.newAttributeValue(services));
        def.setAttribute("SERVERS", AttributeValue.newAttributeValue(servers));
        session.create(def);
    }

    private static AttributeValue value(String name, Object value) {
        AttributeValue av = AttributeValue.newAttributeValue(value);
        av.setName(name);
        return av;
    }

    private static PropertyBundle bundle(LibrarySession session, String classname, String name,
                                         AttributeValue... properties) throws IfsException {
        PublicObjectDefinition def = new PublicObjectDefinition(classname, session);
        def.setName(name);
        for (AttributeValue property : properties) {
            def.setAttributeByUpperCaseName("PROPERTY." + property.getName().toUpperCase(), property);
        }
        return (PropertyBundle) session.create(def);
    }
}
