/*
 * Loads the "exampleResource" properties bundle for the default locale and keeps, in file order,
 * the names of examples defined in it. A custom ResourceBundle.Control accepts only the
 * "properties" format and builds an OrderedResourceBundle. That bundle reads the whole stream into
 * memory, loads it into a Properties map for lookups, and rescans the same bytes to record the
 * prefix of each "<name>_Title=" line. Callers enumerate names or fetch one by index, then look up
 * "<name>_Title" and "<name>_Desc", with any failed lookup turned into null.
 */
package com.platform.LSFJobFlow.ui;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public final class JFExampleResourceBundle {

    /**
     * Suffixes appended to an example name to form keys, e.g. "demo" gives "demo_Title" and
     * "demo_Desc".
     */
    private static final String TITLE = "_Title";
    private static final String DESCIPTION = "_Desc";

    /**
     * Runs once at class initialization; the cast holds because newBundle only ever returns an
     * OrderedResourceBundle or null.
     */
    static OrderedResourceBundle resourceBdl = (OrderedResourceBundle) ResourceBundle.getBundle("exampleResource",
        Locale.getDefault(), new ResourceBundle.Control() {

            @Override
            public List<String> getFormats(String baseName) {
                if (baseName == null) {
                    throw new NullPointerException();
                }
                // Listing only "properties" means class-based bundles are never tried.
                return Arrays.asList("properties");
            }

            @Override
            public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader,
                boolean reload) throws IllegalAccessException, InstantiationException, IOException {
                if (baseName == null || locale == null || format == null || loader == null) {
                    throw new NullPointerException();
                }
                OrderedResourceBundle newBundle = null;
                if (format.equals("properties")) {
                    // For example, base "exampleResource" with locale fr_FR becomes
                    // "exampleResource_fr_FR", then resource "exampleResource_fr_FR.properties".
                    String bundleName = toBundleName(baseName, locale);
                    final String resourceName = toResourceName(bundleName, format);
                    InputStream stream = null;
                    try {
                        // On reload the URL connection is opened with caching off so a changed
                        // file is read afresh; otherwise the class loader's stream is used.
                        if (reload) {
                            URL url = loader.getResource(resourceName);
                            if (url != null) {
                                URLConnection connection = url.openConnection();
                                if (connection != null) {
                                    // Disable caches to get fresh data for reloading.
                                    connection.setUseCaches(false);
                                    stream = connection.getInputStream();
                                }
                            }
                        } else {
                            stream = loader.getResourceAsStream(resourceName);
                        }
                        // Returning null when the resource is absent lets getBundle try the next
                        // candidate locale.
                        if (stream != null) {
                            newBundle = new OrderedResourceBundle(stream);
                        }
                    } catch (IOException e) {
                        throw e;
                    } finally {
                        // The bundle copies the stream's bytes in its constructor, so closing it
                        // here loses nothing.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                return newBundle;
            }
        });

    /**
     * Returns only the recorded example names in file order, not every key in the file.
     */
    public static Enumeration<String> getExampleNames() {

        return resourceBdl.getKeys();

    }

    public static String getExampleName(int index) {

        // An out-of-range index yields null, which the title and description methods pass on as
        // null.
        return resourceBdl.getKey(index);

    }

    private static String getString(String resourceName) {

        if (resourceName == null)
            return null;

        String str = null;
        try {
            // ResourceBundle.getString throws MissingResourceException for an absent key; that and
            // any other failure become null.
            str = resourceBdl.getString(resourceName);
        } catch (Exception e) {
            str = null;
        }

        return str;

    }

    public static String getTitleString(int index) {

        String name = JFExampleResourceBundle.getExampleName(index);
        return getTitleString(name);

    }

    public static String getTitleString(String exampleName) {

        if (exampleName == null)
            return null;

        String str = getString(exampleName + TITLE);
        if (str == null)
            return null;

        // For example, "demo" with "demo_Title=Sample" gives "Sample (demo.xml)".
        return str + " (" + exampleName + ".xml)";

    }

    public static String getDescriptionString(int index) {

        String exampleName = JFExampleResourceBundle.getExampleName(index);

        return getDescriptionString(exampleName);

    }

    public static String getDescriptionString(String exampleName) {

        if (exampleName == null)
            return null;

        String str = getString(exampleName + DESCIPTION);
        String title = getTitleString(exampleName);

        // Both the title and the description entry must exist, or the result is null.
        if ((title == null) || (str == null))
            return null;

        return title + "\n\n" + str;

    }

    // Keeps the example names in the order of their "_Title" entries in the file.
    private static class OrderedResourceBundle extends ResourceBundle {

        private Properties props = new Properties();
        private ArrayList<String> keys = new ArrayList<String>();
        private ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        private InputStream propsStream = null;
        private BufferedReader keysBuffer = null;

        /**
         * The stream is buffered fully in 1024-byte chunks because it has to be parsed twice: once
         * by Properties and once line by line for ordering.
         */
        OrderedResourceBundle(InputStream stream) throws IOException {
            try {
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = stream.read(buffer)) > -1) {
                    bufferStream.write(buffer, 0, count);
                }
                bufferStream.flush();
                propsStream = new ByteArrayInputStream(bufferStream.toByteArray());
                props.load(propsStream);
                ByteArrayInputStream keyStream = new ByteArrayInputStream(bufferStream.toByteArray());
                keysBuffer = new BufferedReader(new InputStreamReader(keyStream));
                // This scan reads raw lines on its own, independent of how Properties parsed the
                // same bytes.
                for (String line = null; (line = keysBuffer.readLine()) != null;) {
                    line = line.trim();
                    // Skipping "#" lines keeps commented-out titles from becoming example names.
                    if (line.startsWith("#"))
                        continue;
                    // Requires "_Title=" with nothing before "=" and a non-empty prefix:
                    // "demo_Title=Sample" gives index 4 and name "demo"; a name repeated in the
                    // file is added twice.
                    int index = line.indexOf("_Title=");
                    if (index > 0) {
                        keys.add(line.substring(0, index).trim());
                    }
                }
            } catch (IOException e) {
                throw e;
            } finally {
                try {
                    if (propsStream != null)
                        propsStream.close();
                } catch (IOException ioe) {
                }
                try {
                    if (keysBuffer != null)
                        keysBuffer.close();
                } catch (IOException ioe) {
                }
                try {
                    bufferStream.close();
                } catch (IOException ioe) {
                }
            }
        }

        /**
         * Lookups go through the full Properties map, so every key in the file resolves, not just
         * the names.
         */
        protected Object handleGetObject(String key) {
            return props.getProperty(key);
        }

        public Enumeration<String> getKeys() {
            return Collections.enumeration(keys);
        }

        public String getKey(int index) {
            if (index < 0 || index >= keys.size())
                return null;
            return keys.get(index);
        }
    }

}
