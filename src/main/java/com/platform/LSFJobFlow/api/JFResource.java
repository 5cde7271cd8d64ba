package com.platform.LSFJobFlow.api;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the api layer, read from the apiResource_&lt;locale&gt; property file in the
 * classpath.
 */
public final class JFResource {

    private static ResourceBundle bundle;

    static {
        try {
            bundle = ResourceBundle.getBundle("apiResource", Locale.getDefault());
        } catch (MissingResourceException e) {
            // no bundle: every key is returned as is
        }
    }

    /**
     * Returns the message for the key, or the key itself when the bundle lacks it.
     */
    public static String getString(String key) {
        if (key == null) {
            return null;
        }
        try {
            // When the bundle failed to load, bundle is null; the resulting exception is caught
            // too, so every key comes back unchanged.
            return bundle.getString(key);
        } catch (Exception e) {
            return key;
        }
    }
}
