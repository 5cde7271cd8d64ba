package com.platform.LSFJobFlow.ui;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 *  <p>Title: Job Flow</p>
 *  <p>Description: manages plugin event information for creating flow diagram</p>
 */
public class JFPluginEventManager
{
    // the plugin event registry container
    class PluginEventRegistry
    {
        public String m_eventType;
        public String m_eventName;
        public JFEventBeanINF m_eventBean;
        public PluginEventRegistry(String eventType, String eventName, JFEventBeanINF eventBean)
        {
            m_eventType=eventType;
            m_eventName=eventName;
            m_eventBean=eventBean;
        }
    }
    // contains all plugin event registry information
    Vector m_pluginEventsTab=null;
    // all properties defined in the plugin configuration file
    Properties m_pluginProps=null;
    // singleton instance
    static JFPluginEventManager m_instance=null;

    /**
     * get instance
     */
    public static JFPluginEventManager getInstance() throws Exception
    {
        // Built on first call. If the constructor throws, m_instance stays null and the next call
        // tries the load again.
        if (m_instance==null)
            m_instance=new JFPluginEventManager();
        return m_instance;
    }

    /**
     * Constructor
     */
    JFPluginEventManager() throws Exception
    {
        // Load errors propagate, so no instance exists until the configuration loads fully.
        initPluginEventRegistry();
    }

    /**
     * get all event names
     * @return all event names
     */
    public String[] getEventNames()
    {
        // With no plugins configured this returns null, not an empty array.
        if (m_pluginEventsTab==null || m_pluginEventsTab.size()<=0)
        {
            return null;
        }
        int size=m_pluginEventsTab.size();
        // Entries keep registration order, so index i here and in getEventTypes refers to the same
        // plugin event.
        String[] names=new String[size];
        PluginEventRegistry o=null;
        for (int i=0;i<size;i++)
        {
            o=(PluginEventRegistry)m_pluginEventsTab.get(i);
            if (o!=null)
                names[i]=o.m_eventName;
            else names[i]=null;
        }
        return names;
    }

    /**
     * get all event types
     * @return all event types
     */
    public String[] getEventTypes()
    {
        if (m_pluginEventsTab==null || m_pluginEventsTab.size()<=0)
        {
            return null;
        }
        int size=m_pluginEventsTab.size();
        String[] types=new String[size];
        PluginEventRegistry o=null;
        for (int i=0;i<size;i++)
        {
            o=(PluginEventRegistry)m_pluginEventsTab.get(i);
            if (o!=null)
                types[i]=o.m_eventType;
            else types[i]=null;
        }
        return types;
    }

    /**
     * get event name
     * @param eventType the event type
     * @return event name
     */
    public String getEventName(String eventType)
    {
        if (m_pluginEventsTab==null || m_pluginEventsTab.size()<=0 || eventType==null)
        {
            return null;
        }
        int size=m_pluginEventsTab.size();
        PluginEventRegistry o=null;
        String eventName=null;
        for (int i=0;i<size;i++)
        {
            o=(PluginEventRegistry)m_pluginEventsTab.get(i);
            // The first match wins when a type is registered more than once.
            if (o!=null && o.m_eventType!=null && o.m_eventType.equals(eventType))
            {
                eventName=o.m_eventName;
                break;
            }
        }
        return eventName;
    }

    /**
     * get event bean
     * @param eventName the event name
     * @return the event bean
     */
    public JFEventBeanINF getEventBeanByName(String eventName)
    {
        if (m_pluginEventsTab==null || m_pluginEventsTab.size()<=0 || eventName==null)
        {
            return null;
        }
        int size=m_pluginEventsTab.size();
        PluginEventRegistry o=null;
        JFEventBeanINF bean=null;
        for (int i=0;i<size;i++)
        {
            o=(PluginEventRegistry)m_pluginEventsTab.get(i);
            if (o!=null && o.m_eventName!=null && o.m_eventName.equals(eventName))
            {
                bean=o.m_eventBean;
                // Each entry holds one bean instance, so every caller gets the same object. Lookup
                // by name resets it before returning it; lookup by type does not.
                bean.reset();
                break;
            }
        }
        // if the bean is a JFProxyEventBean, turn its submission off
        if (bean instanceof JFProxyEventBean)
        {
            ((JFProxyEventBean)bean).setSubmission(false);
        }
        return bean;
    }

    /**
     * get event bean
     * @param eventType the event type
     * @return the event bean
     */
    public JFEventBeanINF getEventBeanByType(String eventType)
    {
        if (m_pluginEventsTab==null || m_pluginEventsTab.size()<=0 || eventType==null)
        {
            return null;
        }
        int size=m_pluginEventsTab.size();
        PluginEventRegistry o=null;
        JFEventBeanINF bean=null;
        for (int i=0;i<size;i++)
        {
            o=(PluginEventRegistry)m_pluginEventsTab.get(i);
            if (o!=null && o.m_eventType!=null && o.m_eventType.equals(eventType))
            {
                bean=o.m_eventBean;
                break;
            }
        }
        // if the bean is a JFProxyEventBean, turn its submission off
        if (bean instanceof JFProxyEventBean)
        {
            ((JFProxyEventBean)bean).setSubmission(false);
        }
        return bean;
    }

    /**
     * get attribute
     * @param name attribute name
     * @return attribute value
     */
    public String getAttribute(String name)
    {
        if (m_pluginProps==null || name==null)
        {
            return null;
        }
        // Returns null for a key that is not in the file.
        return m_pluginProps.getProperty(name);
    }
    /**
     * initialize plugin event registry
     */
    private void initPluginEventRegistry() throws Exception
    {
        // The system property names the plugin file path. If it is unset, both tables stay null
        // and every getter returns null.
        String configFile=System.getProperty("JS_PLUGINCFG");
        if (configFile==null)
        {
            return;
        }
        InputStream inputStream=null;
        Properties props=null;
        try
        {
            inputStream=new FileInputStream(configFile);
            props=new Properties();
            props.load(inputStream);
            inputStream.close();
        }
        catch (Exception ex)
        {
            // Any failure opening or parsing the file surfaces as this one message followed by the
            // path.
            throw new Exception(
                JFResourceBundle.getString("FlowDiagramBean$ERR_loadPluginFile")+configFile);
        }
        m_pluginProps=props;
        if (props==null)
        {
            return;
        }

        // "EventType[0]" or "EventType[1]" or "EventType[2]"...
        String pluginEventType=null;
        String pluginEventName=null;
        String pluginEventBean=null;
        String pluginEventShape=null;
        String pluginEventTab=null;

        int count=0;
        JFEventBeanINF bean=null;
        m_pluginEventsTab=new Vector();
        PluginEventRegistry pluginEvent=null;
        ImageLoader tmpLoader=ImageLoader.getInstance();

        // Reads EventType[0], EventType[1], and so on, stopping at the first missing or empty
        // index. For example, with [0] and [2] defined, only [0] is registered.
        while((pluginEventType=props.getProperty("EventType["+count+"]"))!=null
               && pluginEventType.length()>0)
        {
            // Per-type keys follow the pattern <type>.name, <type>.bean and <type>.shape. For type
            // "A" these are "A.name", "A.bean" and "A.shape".
            pluginEventName=props.getProperty(pluginEventType+".name");
            if (pluginEventName==null || pluginEventName.length()<=0)
            {
                // One bad entry aborts the whole load. Earlier entries have already been
                // registered with the image loader by then.
                throw new Exception(
                JFResourceBundle.getString(
                "JFPluginEventManager$ERR_noName")+pluginEventType);
            }
            pluginEventBean=props.getProperty(pluginEventType+".bean");
            if (pluginEventBean==null)
            {
                throw new Exception(
                JFResourceBundle.getString(
                "JFPluginEventManager$ERR_noBeanClass")+pluginEventType);
            }
            try
            {
                // plugin bean must implement JFEventBeanINF
                bean=(JFEventBeanINF)(Class.forName(pluginEventBean).newInstance());
            }
            catch (Exception ex)
            {
                throw new Exception(
                JFResourceBundle.getString(
                "JFPluginEventManager$ERR_loadBeanErr")+pluginEventBean);
            }

            // The shape may be null; it is passed on as read.
            pluginEventShape=props.getProperty(pluginEventType+".shape");
            // register the plugin event with image loader
            tmpLoader.registerPluginEvent(pluginEventType,pluginEventShape);

            // try to load event name from resource bundle, if not find it
            // use the name as it is defined in plugin properties
            pluginEventTab=JFResourceBundle.getString(pluginEventName);
            // The configured name is used as a resource key. A non-empty translation replaces it,
            // so getEventNames and getEventBeanByName work with the translated name.
            if (pluginEventTab!=null && pluginEventTab.length()>0)
            {
                pluginEventName=pluginEventTab;
            }
            pluginEvent=new PluginEventRegistry(pluginEventType,
                                                pluginEventName,
                                                bean);
            m_pluginEventsTab.add(pluginEvent);
            count++;
        }
    }
}
