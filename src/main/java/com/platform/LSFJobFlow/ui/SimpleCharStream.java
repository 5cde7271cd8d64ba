package com.platform.LSFJobFlow.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;

/**
 * Character source of JFRecurrenceParserTokenManager. It keeps the characters of the current
 * token so that the lexer can back up and take the token's text, and it counts lines and
 * columns. The end of the input is signalled by an IOException.
 */
public class SimpleCharStream {

    private Reader reader;
    /**
     * buffer, lines and columns are parallel: entry i holds a character and the line and column
     * where it was read.
     */
    private char[] buffer = new char[256];
    private int[] lines = new int[256];
    private int[] columns = new int[256];
    /** Characters held in buffer, and the index of the last one handed out (-1: none). */
    private int count;
    private int pos;
    private int line;
    private int column;
    private boolean afterNewLine;

    public SimpleCharStream(InputStream stream, int startLine, int startColumn) {
        this(new InputStreamReader(stream), startLine, startColumn);
    }

    public SimpleCharStream(Reader stream, int startLine, int startColumn) {
        ReInit(stream, startLine, startColumn);
    }

    public void ReInit(InputStream stream, int startLine, int startColumn) {
        ReInit(new InputStreamReader(stream), startLine, startColumn);
    }

    public void ReInit(Reader stream, int startLine, int startColumn) {
        reader = stream;
        count = 0;
        pos = -1;
        line = startLine;
        // One less, because readChar adds one before recording, so the first character gets
        // startColumn.
        column = startColumn - 1;
        afterNewLine = false;
    }

    /** Starts a new token: the characters before it are dropped. */
    public char BeginToken() throws IOException {
        // Characters after pos were read and then backed up. They are moved to the front and
        // handed out again. Example: count 5, pos 2 keeps 2.
        int keep = count - (pos + 1);
        System.arraycopy(buffer, pos + 1, buffer, 0, keep);
        System.arraycopy(lines, pos + 1, lines, 0, keep);
        System.arraycopy(columns, pos + 1, columns, 0, keep);
        count = keep;
        pos = -1;
        return readChar();
    }

    public char readChar() throws IOException {
        // Backed-up characters are served before the reader is asked for more.
        if (pos + 1 < count) {
            return buffer[++pos];
        }
        int c = reader.read();
        if (c == -1) {
            // The token manager has to catch this to see the end of the input.
            throw new IOException("end of input");
        }
        // The arrays double when full, e.g. 256 to 512, so a token of any length fits.
        if (count == buffer.length) {
            buffer = Arrays.copyOf(buffer, count * 2);
            lines = Arrays.copyOf(lines, count * 2);
            columns = Arrays.copyOf(columns, count * 2);
        }
        // The line advances at the character after a '\n', so the '\n' itself counts as the last
        // column of its line.
        if (afterNewLine) {
            line++;
            column = 0;
        }
        column++;
        afterNewLine = (c == '\n');
        buffer[count] = (char) c;
        lines[count] = line;
        columns[count] = column;
        count++;
        return buffer[++pos];
    }

    /** Puts back the last amount characters read. */
    public void backup(int amount) {
        // amount is not checked; it must not exceed the characters read since BeginToken.
        pos -= amount;
    }

    /** Text from the start of the token up to the last character read. */
    public String GetImage() {
        // Characters handed back by backup are not part of the image.
        return new String(buffer, 0, pos + 1);
    }

    public int getBeginLine() {
        // Before any character is buffered, the stream's current position is returned.
        return count > 0 ? lines[0] : line;
    }

    public int getBeginColumn() {
        return count > 0 ? columns[0] : column;
    }

    public int getEndLine() {
        return pos >= 0 ? lines[pos] : line;
    }

    public int getEndColumn() {
        return pos >= 0 ? columns[pos] : column;
    }
}
