package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobInstance;

/**
 * Shape of a job of execution type "variable", whose events are variable events.
 */
class VariableEvaluatorShape extends AbstractJobShape {

    public VariableEvaluatorShape(JFJob jobDef, int wX, int wY) {
        super(jobDef, wX, wY);
    }

    public VariableEvaluatorShape(JFJobInstance jobInst, int wX, int wY) {
        super(jobInst, wX, wY);
    }

    // placeholder with a new "variable" definition
    public VariableEvaluatorShape(String name, int wX, int wY) {
        // A new placeholder is always "variable". The other constructors show the job they are
        // given.
        super(name, wX, wY, "variable");
    }

    /**
     * A variable job carries no command.
     */
    boolean hasCommand() {
        return false;
    }

    String getKindKey() {
        return "Variable_Evaluator";
    }
}
