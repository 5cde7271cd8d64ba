package com.platform.LSFJobFlow.api;

import java.util.Map;

/**
 * The definition of one template parameter: its name, its caption (a caption key, see
 * JFUtility.getTemplateCaption), whether it is required, repeatable or hidden, a help key and,
 * for a parameter with a choice list, the choices (stored value -> caption).
 */
public class JFTemplateParameterDef implements java.io.Serializable {

    private String name;
    private String caption;
    private boolean required;
    private boolean repeatable;
    private boolean hidden;
    private String helpInfo;
    private Map<String, String> choices;

    public JFTemplateParameterDef(String name, String caption, boolean required, boolean repeatable,
            boolean hidden, String helpInfo, Map<String, String> choices) {
        this.name = name;
        this.caption = caption;
        this.required = required;
        this.repeatable = repeatable;
        this.hidden = hidden;
        this.helpInfo = helpInfo;
        // The choices map is stored as given, so later changes the caller makes to it show here.
        this.choices = choices;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getHelpInfo() {
        return helpInfo;
    }

    /** The choices, stored value -> caption; null when the parameter takes any value. */
    public Map<String, String> getChoices() {
        return choices;
    }

    /** The caption of a stored value: its choice caption, or the value itself. */
    public String getValueCaption(String value) {
        // containsKey is tested rather than get, so a choice mapped to a null caption returns
        // null; a value not among the choices, or no choices at all, returns the value itself.
        if (choices != null && choices.containsKey(value)) {
            return choices.get(value);
        }
        return value;
    }
}
