package com.platform.LSFJobFlow.api;

/**
 * Where a proxy event is: the name of the event it stands for and the
 * location (flow path) of the proxy.
 */
public class JFProxyLocation implements java.io.Serializable {

    private String proxyName;
    private String location;

    /**
     * Both values are stored as given, with no check for null or empty strings.
     */
    public JFProxyLocation(String proxyName, String location) {
        this.proxyName = proxyName;
        this.location = location;
    }

    public String getProxyName() { return proxyName; }
    public String getLocation() { return location; }
}
