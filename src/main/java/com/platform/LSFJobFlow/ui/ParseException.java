package com.platform.LSFJobFlow.ui;

/**
 * Thrown by JFRecurrenceParser when an expression does not follow the grammar or fails one of
 * its checks.
 */
public class ParseException extends Exception {

    public ParseException() {
        super();
    }

    /**
     * Tells which token was met after currentToken and which token kinds were expected there.
     */
    public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
        super(message(currentToken, expectedTokenSequences, tokenImage));
    }

    private static String message(Token current, int[][] expected, String[] tokenImage) {
        // currentToken is the last one consumed; the token that failed is the one after it.
        Token t = current.next;
        StringBuffer sb = new StringBuffer("Encountered ");
        // Kind 0 is shown by its tokenImage entry; any other token by its own text in quotes.
        sb.append(t.kind == 0 ? tokenImage[0] : "\"" + t.image + "\"");
        sb.append(" at line " + t.beginLine + ", column " + t.beginColumn + ". Was expecting:");
        // All expected sequences are listed on one line, separated only by spaces, so where one
        // sequence ends is not shown.
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < expected[i].length; j++) {
                sb.append(' ').append(tokenImage[expected[i][j]]);
            }
        }
        return sb.toString();
    }
}
