package com.platform.LSFJobFlow.api;

/**
 * A flow-array event whose source is a dynamic flow array; the types are
 * those of JFFlowArrayEvent.
 */
public class JFDynamicFlowArrayEvent extends JFFlowArrayEvent {

    private JFDynamicFlowArray dynamicArray;

    public JFDynamicFlowArrayEvent(JFDynamicFlowArray src, int type) {
        // The parent gets no flow array. The dynamic array is kept here, and sourceName names the
        // source from it.
        super(null, type);
        dynamicArray = src;
    }

    public JFDynamicFlowArrayEvent(JFDynamicFlowArray src, int type, String op, int value) {
        super(null, type, op, value);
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
        return "dynamicflowarray";
    }

    String sourceName() {
        return nameOf(dynamicArray);
    }
}
