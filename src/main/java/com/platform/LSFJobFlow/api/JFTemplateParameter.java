package com.platform.LSFJobFlow.api;

/**
 * The value of one template parameter: its name, its caption and the strings the user gave.
 */
public class JFTemplateParameter implements java.io.Serializable {

    private String name;
    private String caption;
    private String[] userInput;

    public JFTemplateParameter(String name, String caption, String[] inputs) {
        this.name = name;
        this.caption = caption;
        // The input array is kept, not copied, so later changes the caller makes to it show here.
        this.userInput = inputs;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public String[] getUserInput() {
        return userInput;
    }
}
