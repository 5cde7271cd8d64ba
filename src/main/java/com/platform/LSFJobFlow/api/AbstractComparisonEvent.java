package com.platform.LSFJobFlow.api;

/**
 * The base of the events on a job array, flow or flow array: a type code and, for the types that
 * compare, an operator and a value. The operator is null when there is no comparison.
 */
abstract class AbstractComparisonEvent extends JFEvent {

    private int type;
    private String op;
    private int value;

    AbstractComparisonEvent(int type, String op, int value) {
        this.type = type;
        this.op = op;
        this.value = value;
    }

    public int getEventType() {
        return type;
    }

    public String getComparisonOp() {
        return op;
    }

    public int getComparisonValue() {
        return value;
    }

    /** The name of the source. */
    abstract String sourceName();

    /** The {code, word} pairs of the kind's types. */
    abstract Object[][] types();

    /**
     * The source is compared by name, so events on two different objects with the same name and
     * condition are equal.
     */
    Object[] key() {
        return new Object[] {sourceName(), type, op, value};
    }

    public String toString() {
        // An unknown type code prints as its number, e.g. "7(J1) > 2".
        return expression(word(types(), type), sourceName(), op, String.valueOf(value));
    }
}
