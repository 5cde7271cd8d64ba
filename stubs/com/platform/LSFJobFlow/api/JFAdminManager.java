// Stand-in for the scheduler server: not the real server, see stubs/server/README.txt.
package com.platform.LSFJobFlow.api;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the scheduler server: its administration and query calls, done on the in-process
 * server state (see JFServer).
 */
public class JFAdminManager {

    private JFServer m_server = JFServer.get();

    public static String getProductShortName() {
        return JFServer.get().settings.getProperty("ProductShortName", "JobFlow");
    }

    /** Checks the connection and the login user's password. */
    public boolean Null() throws JFException, IOException {
        m_server.authenticate();
        return true;
    }

    /** Checks the login user's password and tells the server's host name. */
    public JFJIDInfo getJIDInfo() throws JFException, IOException {
        m_server.authenticate();
        return new JFJIDInfo(JFConfigManager.getServerHost());
    }

    public String getServerTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date());
    }

    public Map<String, String> getServerInfo() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("SERVER_TYPE", m_server.settings.getProperty("ServerType", "UNIX"));
        info.put("SERVER_VERSION", m_server.settings.getProperty("ServerVersion", ""));
        info.put("SERVER_HOST", JFConfigManager.getServerHost());
        return info;
    }

    // ---- variables: "name=value;..." to set, "name;..." to remove ----

    public void setGlobalVariables(String vars) throws JFException {
        JFServer.setVars(m_server.globalVars, vars);
    }

    public void removeGlobalVariables(String names) throws JFException {
        JFServer.removeVars(m_server.globalVars, names);
    }

    public void setVariableValues(long flowId, String vars) throws JFException {
        JFServer.setVars(m_server.instance(flowId).getLocalVariables(), vars);
    }

    public void setItemVariableValues(long flowId, String itemPath, String vars) throws JFException {
        JFServer.setVars(m_server.itemVariables(flowId, itemPath), vars);
    }

    public void removeLocalVariables(long flowId, String names) throws JFException {
        JFServer.removeVars(m_server.instance(flowId).getLocalVariables(), names);
    }

    public void removeItemLocalVariables(long flowId, String itemPath, String names) throws JFException {
        JFServer.removeVars(m_server.itemVariables(flowId, itemPath), names);
    }

    // ---- the login user's rights ----

    public boolean isRootAdminCached() {
        return m_server.isListed("RootAdmins", JFLoginManager.getUserName());
    }

    public boolean isEnableGroupAdminCached() {
        return Boolean.parseBoolean(m_server.settings.getProperty("EnableGroupAdmin"));
    }

    public boolean isLimitGroupFlowOwnerCached() {
        return Boolean.parseBoolean(m_server.settings.getProperty("LimitGroupFlowOwner"));
    }

    public boolean isLimitFlowChartView() {
        return Boolean.parseBoolean(m_server.settings.getProperty("LimitFlowChartView"));
    }

    /** The groups the login user administers. */
    public List<JFUserGroup> getUserGroupsCached() {
        List<JFUserGroup> groups = new ArrayList<JFUserGroup>();
        if (isEnableGroupAdminCached()) {
            JFUser me = new JFUser(JFLoginManager.getUserName());
            for (JFServer.Group g : m_server.groups) {
                if (g.admins.contains(me)) {
                    groups.add(g.group);
                }
            }
        }
        return groups;
    }

    public boolean isGroupAdmin() {
        return !getUserGroupsCached().isEmpty();
    }

    /** Whether the login user administers a group that holds the user (or all users). */
    public boolean isGroupAdminFor(String userName) {
        JFUser user = new JFUser(userName);
        for (JFUserGroup g : getUserGroupsCached()) {
            if (g.getGroupMembers().contains(user) || g.getGroupMembers().contains(new JFUser("all"))) {
                return true;
            }
        }
        return false;
    }

    public int getMaxUserPriority() {
        return Integer.parseInt(m_server.settings.getProperty("MaxUserPriority", "-1").trim());
    }

    // ---- cluster resources ----

    public JFHost getHostInfo(String hostName) throws JFException {
        JFHost h = m_server.hosts.get(hostName);
        if (h == null) {
            throw new JFException(hostName + ": " + JFResource.getString("NO_SUCH_HOST"));
        }
        return h;
    }

    public String getQueueInfo(String name) throws JFException {
        return JFServer.info(m_server.queues, name);
    }

    public String getAppProfileInfo(String name) throws JFException {
        return JFServer.info(m_server.appProfiles, name);
    }

    public String getServiceClassInfo(String name) throws JFException {
        return JFServer.info(m_server.serviceClasses, name);
    }

    public String[] getAgentHostsCached() {
        return m_server.hosts.keySet().toArray(new String[0]);
    }

    public String[] getAgentHostModelsCached() {
        return m_server.hostModels.toArray(new String[0]);
    }

    public String[] getQueuesCached() {
        return JFServer.names(m_server.queues);
    }

    public String[] getAppProfileCached() {
        return JFServer.names(m_server.appProfiles);
    }

    public String[] getServiceClassCached() {
        return JFServer.names(m_server.serviceClasses);
    }
}
