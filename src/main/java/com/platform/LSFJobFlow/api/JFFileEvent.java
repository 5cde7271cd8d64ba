package com.platform.LSFJobFlow.api;

/**
 * An event on a file. Types: "exist" (with the operator "!" it means that
 * the file does not exist), "arrival", "age" (in minutes) and "size" (in
 * bytes); age and size compare with the value using the operator (">",
 * ">=", "==", "<", "<=", "!="). A value of -1 means there is none.
 */
public class JFFileEvent extends JFEvent {

    private String fileName;
    private String eventType;
    private String operator;
    private long value;

    public JFFileEvent(String fileName, String eventType, String operator, long value) {
        this.fileName = fileName;
        this.eventType = eventType;
        this.operator = operator;
        this.value = value;
    }

    public String getFileName() {
        return fileName;
    }

    /** "exist", "arrival", "age" or "size". */
    public String getEventType() {
        return eventType;
    }

    public String getOperator() {
        return operator;
    }

    public long getLongValue() {
        return value;
    }

    /** File events are plugin events of this type. */
    public String getEventGeneratorType() {
        return "FileEvent";
    }

    Object[] key() {
        // The value is a long and boxes to Long in the key. The file name takes the place of the
        // source.
        return new Object[] {fileName, eventType, operator, value};
    }

    /** e.g. "exist(f)", "!exist(f)", "arrival(f)", "age(f) > 10", "size(f) <= 2048". */
    public String toString() {
        // With "!" the value is never shown, e.g. "!exist(f)".
        if ("!".equals(operator))
            return "!" + expression(eventType, fileName, null, null);
        // A value of -1 hides the operator and value, e.g. "arrival(f)". Any other value shows
        // them for every type.
        return expression(eventType, fileName, value == -1 ? null : operator, String.valueOf(value));
    }
}
