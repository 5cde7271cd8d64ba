/*
 * Holds four strings exactly as the constructor receives them, with no checks, so any may be null
 * or empty; only the owner can change afterwards.
 */
package com.platform.LSFJobFlow.api;

/**
 * A shared calendar: a name, a recurrence expression, its owner and a description.
 */
public class JFCalendar implements java.io.Serializable {

    private String name;
    private String expression;
    private String owner;
    private String description;

    public JFCalendar(String name, String expression, String owner, String description) {
        this.name = name;
        this.expression = expression;
        this.owner = owner;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getExpression() {
        return expression;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Name, expression and description stay fixed after construction; reassigning the owner here
     * changes what getOwner returns on this same object.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDescription() {
        return description;
    }
}
