package com.platform.LSFJobFlow.ui;

import javax.swing.JFrame;

/**
 * Modal editor of a job's environment variables, the text of the "JobEnvVars" attribute:
 * "NAME=value" pairs separated by ';'. Each variable is added or changed through a
 * JFEditEnvVarBean, which asks for a value, since a job variable always has one.
 */
public class JFJobEnvVarsDialog extends JFEnvVarsDialog {

    public JFJobEnvVarsDialog(JFrame owner, boolean modal) {
        // Passing true selects the behaviour for job variables, in which every variable is given a
        // value.
        super(owner, modal, true);
    }
}
