// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Stand-in for the scheduler server: client configuration and the session facts that the server
 * reports (version, settings), read from the in-process server state (see JFServer).
 */
public class JFConfigManager {

    private static Properties s_config = new Properties();
    private static JFVersion s_serverVersion = null;
    private static String s_host = System.getProperty("jf.server.host", "localhost");
    private static String s_port = System.getProperty("jf.server.port", "");

    /**
     * Points the client at a server (as chosen in JFConnectServerDialog).
     */
    public static void setServer(String host, String port) {
        s_host = host;
        s_port = port;
        s_serverVersion = null;
    }

    public static String getServerHost() {
        return s_host;
    }

    public static String getServerPort() {
        return s_port;
    }

    /**
     * The server version, null when unknown.
     *
     * @param refresh true asks the server again; false uses the value of the last query if any
     */
    public static JFVersion getServerVersion(boolean refresh) throws JFException, IOException {
        if (refresh || s_serverVersion == null) {
            String v = JFServer.get().settings.getProperty("ServerVersion");
            s_serverVersion = v == null ? null : new JFVersion(v);
        }
        return s_serverVersion;
    }

    /**
     * Throws JFIncompatibleException when the server is older than required.
     */
    public static void checkServerVersionCompatible(JFVersion required, String operation) throws JFException, IOException {
        JFVersion version = getServerVersion(false);
        if (version != null && version.compareTo(required) < 0) {
            throw new JFIncompatibleException(MessageFormat.format(JFResource.getString("UNSUPPORTED_SERVER"),
                operation, required.toString(), version.toString()));
        }
    }

    /** 0 client time zone, 1 server time zone, 2 UTC. */
    public static int getTimeZoneFlag() {
        return Integer.parseInt(JFServer.get().settings.getProperty("TimeZoneFlag", "0").trim());
    }

    /**
     * Whether the client logs in by itself (through the login dialog); a failed login is then
     * shown and asked again. Off with -Djf.external.login=false.
     */
    public static boolean isExternalLogin() {
        return !"false".equalsIgnoreCase(System.getProperty("jf.external.login"));
    }

    /** Whether an undefined variable becomes the empty string. */
    public static boolean isDefaultEmptyValueEnabled() {
        return Boolean.parseBoolean(JFServer.get().settings.getProperty("DefaultEmptyValue"));
    }

    public static String getConfig(String key) {
        return s_config.getProperty(key);
    }

    public static void addConfig(String key, String value) {
        s_config.setProperty(key, value);
    }
}
