package com.platform.LSFJobFlow.api;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks and conversions shared by the client:
 * <ul>
 * <li>variable references "#{name}", where name is a letter or "_" followed by letters, digits
 * or "_"; names starting with "JS_" are the built-in variables the scheduler sets (e.g.
 * JS_FLOW_FULL_NAME);</li>
 * <li>environment variable lists "NAME=value;NAME2;NAME3=value", entries separated by ";", a
 * value being optional (a flow input variable may have none);</li>
 * <li>exit code lists "1 2 5", codes separated by blanks.</li>
 * </ul>
 */
public class JFCommon {

    /**
     * A name as in the class comment: "_a1" is one, but "9a" and "a-b" are not.
     */
    private static final String NAME = "[A-Za-z_][A-Za-z0-9_]*";
    private static final Pattern VALID_REF = Pattern.compile("#\\{(" + NAME + ")\\}");
    /**
     * The whole trimmed entry must match: a name, then optionally "=" and any text, which may be
     * empty or hold more "=".
     */
    private static final Pattern ENV_ENTRY = Pattern.compile(NAME + "(=.*)?");

    private JFCommon() {
    }

    /** True when the text is an environment variable list as in the class comment; "" is one. */
    public static boolean checkEnvVars(String envVars) {
        if (envVars == null) {
            return true;
        }
        // split drops trailing empty strings, so "A=1;" passes. The empty entries left inside are
        // skipped below.
        String[] entries = envVars.split(";");
        for (int i = 0; i < entries.length; i++) {
            String entry = entries[i].trim();
            // Blank entries, as in "A;;B", are allowed.
            if (entry.length() > 0 && !ENV_ENTRY.matcher(entry).matches()) {
                return false;
            }
        }
        return true;
    }

    /** True when the text holds a well-formed reference "#{name}". */
    public static boolean containsValidVarRef(String text) {
        return text != null && VALID_REF.matcher(text).find();
    }

    /** True when the text holds a "#{" that does not start a well-formed reference. */
    public static boolean containsInvalidVarRef(String text) {
        // Removing every well-formed reference first leaves only the "#{" of malformed ones, e.g.
        // "#{1x}" or an unclosed "#{a".
        return text != null && VALID_REF.matcher(text).replaceAll("").indexOf("#{") >= 0;
    }

    /**
     * The text without its references to user (not built-in) variables, e.g. "#{n}0" gives "0";
     * null for null text or text with a malformed reference.
     */
    public static String removeUserVarRef(String text) {
        // A malformed reference makes the whole result null, not a partial text.
        if (text == null || containsInvalidVarRef(text)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = VALID_REF.matcher(text);
        while (m.find()) {
            // Built-in references stay in place and user references become empty, e.g.
            // "#{JS_A}#{b}x" gives "#{JS_A}x".
            m.appendReplacement(sb, isBuiltInVariableName(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Whether a field value is given through variable references: true when it holds
     * well-formed references and what is left without them matches regex (so that a numeric
     * field, regex "\\d*", takes "#{n}" or "#{n}0"); false otherwise, the caller then reads the
     * value as it is.
     *
     * @exception JFException the value holds a malformed reference
     */
    public static boolean isValidVarRef(String value, String regex) throws JFException {
        // This is checked first, so a malformed reference throws even when a well-formed one is
        // present too.
        if (containsInvalidVarRef(value)) {
            throw new JFException(JFResource.getString("JFCommon$ERR_invalidVarRef"));
        }
        // With regex "\\d*": "#{n}" leaves "" and gives true; "#{n}x" leaves "x" and gives false;
        // "12" holds no reference and gives false.
        return containsValidVarRef(value) && VALID_REF.matcher(value).replaceAll("").matches(regex);
    }

    /** True for the name of a variable the scheduler sets itself ("JS_..."); false for null. */
    public static boolean isBuiltInVariableName(String name) {
        return name != null && name.startsWith("JS_");
    }

    /**
     * Reads an exit code list, e.g. "1 2 5".
     *
     * @exception NumberFormatException the list is empty or holds something else than integers
     */
    public static int[] stringToIntegerArray(String str) {
        // Blanks, tabs and newlines all separate codes. Null reads as empty and so throws.
        StringTokenizer st = new StringTokenizer(str == null ? "" : str);
        if (!st.hasMoreTokens()) {
            throw new NumberFormatException("no exit code");
        }
        int[] values = new int[st.countTokens()];
        for (int i = 0; i < values.length; i++) {
            // parseInt throws on "1,2", on "1.5" and on a code beyond the int range.
            values[i] = Integer.parseInt(st.nextToken());
        }
        return values;
    }

    /** Writes an exit code list; the inverse of stringToIntegerArray ("" for null). */
    public static String integerArrayToString(int[] values) {
        StringBuffer sb = new StringBuffer();
        // A null or empty array gives "", which stringToIntegerArray rejects, so the round trip
        // holds only for non-empty arrays.
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
