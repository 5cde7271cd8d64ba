package com.platform.LSFJobFlow.ui;

import java.awt.Frame;

/**
 * Asks whether a job of a flow array element is the rerun starting point in this element only
 * or in all elements. Read isOkPressed() before trusting isInAllElements().
 */
public class JFSetStartPointOptionDialog extends JFChooseOptionDialog {

    public JFSetStartPointOptionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDlgTitle(JFResourceBundle.getString("SetStartPointOptionDialog$TITLE"));
        setLabelText(JFResourceBundle.getString("SetStartPointOptionDialog$Label"));
        // The false choice means this element only and the true choice means all elements.
        // isInAllElements returns the chosen button's value.
        setFalseRadioButtonText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$inThisElement"));
        setTrueRadioButtonText(JFResourceBundle.getString("HoldReleaseJobOptionDialog$inAllElements"));
        // Sized after the texts are set so that they fit.
        pack();
    }

    public boolean isInAllElements() {
        return getReturnValue();
    }
}
