package com.platform.LSFJobFlow.api;

/**
 * Converts text holding "\\uXXXX" escapes, as the server keeps variable values, into the
 * characters they stand for.
 */
public class JFUTFConverter {

    private JFUTFConverter() {
    }

    /**
     * Replaces every "\\uXXXX" escape (four hex digits) with its character; anything else is
     * kept as it is.
     */
    public static String fromUnicodeEscape(String text) {
        if (text == null || text.indexOf("\\u") < 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length()
                    && text.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                // Four hex digits are at most 0xFFFF, so the cast to char loses no bits.
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(text.charAt(i++));
            }
        }
        return sb.toString();
    }
}
