package com.platform.LSFJobFlow.ui;

/**
 * One token read by JFRecurrenceParserTokenManager. Tokens are linked through next as the
 * parser looks ahead.
 */
public class Token {

    /** Kind of the token, an index into JFRecurrenceParserConstants.tokenImage. */
    public int kind;

    /** Position of the first and last character in the input. */
    public int beginLine, beginColumn, endLine, endColumn;

    /** Text of the token as read. */
    public String image;

    /** Next token, or null when it has not been read yet. */
    public Token next;

    public static Token newToken(int ofKind) {
        // Only kind is set; the positions stay 0 and image and next stay null until the caller
        // fills them.
        Token t = new Token();
        t.kind = ofKind;
        return t;
    }
}
