package com.platform.LSFJobFlow.api;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The configuration of one other batch system: its name and the submit options a job for it
 * has. The configured systems are read from the properties file named by the system
 * property JS_OTHERBATCHCFG, or else from the resource "otherBatchCfg.properties":
 * <pre>
 * BatchName[0]=BATCHX
 * BATCHX.SubmitOptions="Queue" BATCHX_QUEUE 1 "Account" BATCHX_ACCOUNT 0
 * </pre>
 * A submit option list, as in the file and in the job attribute "SubmitOptions", is a sequence
 * of options, each a quoted label, the job attribute that holds its value and a required flag
 * ("0" optional, anything else required).
 */
public class JFOtherBatchCfg {

    /** One submit option of an other batch system. */
    public static class SubOpt {
        private String label;
        private String envName;
        private String required;

        SubOpt(String label, String envName, String required) {
            this.label = label;
            this.envName = envName;
            this.required = required;
        }

        /** The label with its quotes, e.g. "\"Queue\"". */
        public String getLabel() {
            return label;
        }

        /** The job attribute that holds the value of the option. */
        public String getEnvName() {
            return envName;
        }

        /** "0" when the option is optional, anything else when it is required. */
        public String getRequired() {
            return required;
        }
    }

    /**
     * A quoted label, then two tokens without whitespace. find() skips text that does not fit, so
     * a malformed list gives fewer options, not an error; "\"Queue\" BATCHX_QUEUE 1" gives label
     * "\"Queue\"", attribute BATCHX_QUEUE, required "1".
     */
    private static final Pattern SUB_OPT = Pattern.compile("(\"[^\"]*\")\\s+(\\S+)\\s+(\\S+)");

    private String name;
    private List subOpt = new ArrayList();

    public JFOtherBatchCfg() {
    }

    /** All configured batch systems in the order of the file; empty when none is configured. */
    public static List allOtherBatchCfg() {
        List<JFOtherBatchCfg> all = new ArrayList<JFOtherBatchCfg>();
        Properties props = new Properties();
        try {
            String file = System.getProperty("JS_OTHERBATCHCFG");
            // The named file wins; if it cannot be opened, the exception leaves the list empty and
            // the resource is not tried.
            InputStream in = file != null ? new FileInputStream(file)
                    : JFOtherBatchCfg.class.getResourceAsStream("/otherBatchCfg.properties");
            if (in != null) {
                props.load(in);
                in.close();
            }
        } catch (Exception e) {
            // an unreadable file configures no system
        }
        String batch;
        // Indices are read from 0 upward and stop at the first gap, so with BatchName[0] and
        // BatchName[2] but no BatchName[1] only the first system is configured.
        for (int i = 0; (batch = props.getProperty("BatchName[" + i + "]")) != null; i++) {
            JFOtherBatchCfg cfg = new JFOtherBatchCfg();
            cfg.name = batch.trim();
            // A system without a SubmitOptions entry gets an empty option list.
            cfg.subOpt = cfg.getSubOptFrString(props.getProperty(cfg.name + ".SubmitOptions"));
            all.add(cfg);
        }
        return all;
    }

    /** The configuration of the batch system of that name, or null. */
    public static JFOtherBatchCfg getOtherBatchCfg(String batchName) {
        // Every lookup reads the configuration again. Names compare exactly, with case; a null
        // batchName finds nothing.
        for (Iterator it = allOtherBatchCfg().iterator(); it.hasNext();) {
            JFOtherBatchCfg cfg = (JFOtherBatchCfg) it.next();
            if (cfg.name.equals(batchName)) {
                return cfg;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /** The submit options (JFOtherBatchCfg.SubOpt) of the system. */
    public List getSubOpt() {
        return subOpt;
    }

    /** Reads a submit option list (see the class comment) into a List of SubOpt. */
    public List getSubOptFrString(String str) {
        List result = new ArrayList();
        if (str != null) {
            Matcher m = SUB_OPT.matcher(str);
            while (m.find()) {
                result.add(new SubOpt(m.group(1), m.group(2), m.group(3)));
            }
        }
        return result;
    }

    /** Writes a List of SubOpt as a submit option list; the inverse of getSubOptFrString. */
    public String subOptToString(List subOpts) {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = subOpts.iterator(); it.hasNext();) {
            SubOpt o = (SubOpt) it.next();
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // The label keeps its quotes, so the output parses back through SUB_OPT.
            sb.append(o.label).append(' ').append(o.envName).append(' ').append(o.required);
        }
        return sb.toString();
    }
}
