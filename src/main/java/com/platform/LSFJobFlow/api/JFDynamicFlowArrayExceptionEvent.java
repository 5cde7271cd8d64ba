package com.platform.LSFJobFlow.api;

/**
 * A flow-array exception event whose source is a dynamic flow array; the
 * types are those of JFFlowArrayExceptionEvent.
 */
public class JFDynamicFlowArrayExceptionEvent extends JFFlowArrayExceptionEvent {

    private JFDynamicFlowArray dynamicArray;

    public JFDynamicFlowArrayExceptionEvent(JFDynamicFlowArray src, int type) {
        // The parent gets no flow array. The dynamic array is kept here, and sourceName names the
        // source from it.
        super(null, type);
        dynamicArray = src;
    }

    public JFDynamicFlowArrayExceptionEvent(JFDynamicFlowArray src, int type, int minutes) {
        super(null, type, minutes);
        dynamicArray = src;
    }

    public JFDynamicFlowArray getEventDynamicFlowArray() {
        return dynamicArray;
    }

    /** The flow array that the dynamic flow array stands for at run time, known by its name. */
    public JFFlowArray getEventFlowArray() {
        // The flow array is built anew on each call from the name alone, so two calls give
        // different objects.
        return new JFFlowArray(sourceName(), null);
    }

    public String getEventGeneratorType() {
        // This differs from the non-exception dynamic flow array event, so the two kinds stay
        // apart.
        return "dynamicflowarrayException";
    }

    String sourceName() {
        return nameOf(dynamicArray);
    }
}
