package com.platform.LSFJobFlow.ui;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Class JFResourceBundle provides  resource bundle for locale by searching 
 * the guiSharedResource_<locale> property file in classpath. 
 */
public final  class JFResourceBundle {
    /**
     * Loaded once when the class initializes, using the default locale. If no bundle is found,
     * class initialization fails.
     */
    static ResourceBundle resourceBdl =
        ResourceBundle.getBundle( "guiSharedResource", Locale.getDefault());

    public static String getString(String key) {
        if (key == null) { return null; }
        String ret = null;
        // A key missing from the bundle returns the key itself, so the UI still shows readable
        // text.
        try {
            ret = resourceBdl.getString(key);
        } catch (Exception e) {
            ret = key;
        }
        if (ret == null) { ret = ""; }
        return ret;
    }
}
