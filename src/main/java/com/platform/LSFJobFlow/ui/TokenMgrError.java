package com.platform.LSFJobFlow.ui;

/**
 * Thrown by JFRecurrenceParserTokenManager when the input holds a character no token starts
 * with, or when the lexer is misused. Reasons: 0 lexical error, 1 static lexer built twice, 2
 * invalid lexical state.
 */
public class TokenMgrError extends Error {

    /**
     * reason is not stored; only the message is kept.
     */
    public TokenMgrError(String message, int reason) {
        super(message);
    }

    public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn,
                         String errorAfter, char curChar, int reason) {
        // End of input shows as <EOF>; any other character is shown with its code, e.g. "#" (35).
        this("Lexical error at line " + errorLine + ", column " + errorColumn + ". Encountered: "
             + (EOFSeen ? "<EOF>" : "\"" + curChar + "\" (" + (int) curChar + ")")
             + " after \"" + errorAfter + "\"", reason);
    }
}
