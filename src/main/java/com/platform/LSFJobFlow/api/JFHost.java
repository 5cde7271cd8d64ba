/*
 * Holds the details of one execution host as a read-only value. The constructor sets every field
 * once, and the getters return the fields unchanged. There are no setters and no checks, so a null
 * string passes through as null.
 */
package com.platform.LSFJobFlow.api;

/**
 * The details of one execution host.
 */
public class JFHost {

    /**
     * Memory limit, temp-space limit and dispatch windows are kept as text exactly as given, not
     * parsed into numbers.
     */
    private String m_name, m_type, m_resources, m_maxMemory, m_maxTempSpace, m_dispatchWindows;
    private float m_cpuFactor;
    private int m_cpuNumber, m_remotePriority;

    /**
     * The arguments interleave strings and numbers, so callers must match this order position by
     * position.
     */
    public JFHost(String name, String type, float cpuFactor, String resources, int cpuNumber,
                  String maxMemory, String maxTempSpace, int remotePriority, String dispatchWindows) {
        m_name = name;
        m_type = type;
        m_cpuFactor = cpuFactor;
        m_resources = resources;
        m_cpuNumber = cpuNumber;
        m_maxMemory = maxMemory;
        m_maxTempSpace = maxTempSpace;
        m_remotePriority = remotePriority;
        m_dispatchWindows = dispatchWindows;
    }

    public String getHostName() { return m_name; }
    public String getHostType() { return m_type; }
    public float getCPUFactor() { return m_cpuFactor; }
    public String getResources() { return m_resources; }
    public int getCPUNumber() { return m_cpuNumber; }
    public String getMaxMemory() { return m_maxMemory; }
    public String getMaxTempSpace() { return m_maxTempSpace; }
    public int getRemotePriority() { return m_remotePriority; }
    public String getDispatchWindows() { return m_dispatchWindows; }
}
