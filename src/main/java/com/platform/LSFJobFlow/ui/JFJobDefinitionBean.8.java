package com.platform.LSFJobFlow.ui;
import com.platform.LSFJobFlow.api.JFCommon;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * Form panel holding the job definition fields; field content is checked by the inner
 * BeanInputVerifier, and the processor fields are paired with minScrollBar and maxScrollBar.
 */
public class JFJobDefinitionBean extends JPanel {

    /**
     * Copied into the scroll bars' enabled and opaque state whenever a processor field holds a
     * plain number, so a read-only form never gets active sliders.
     */
    boolean editable = true;
    private JTextField cmdLineFLD;
    private JTextField coreLimitFLD;
    private JTextField cpuHoursFLD;
    private JTextField cpuMinsFLD;
    private JTextField dataLimitFLD;
    private JTextField emailFLD;
    private JTextField errFileFLD;
    private JTextField fileLimitFLD;
    private JTextField fileOnExecFLD;
    private JTextField fileOnSubFLD;
    private JTextField hostSpecSelectorFLD;
    private JTextField hostsFLD;
    private JTextField inputFileFLD;
    private JTextField maxProcessorsFLD;
    private JScrollBar maxScrollBar;
    private JTextField memoryLimitFLD;
    private JTextField minProcessorsFLD;
    private JScrollBar minScrollBar;
    private JTextField outputFileFLD;
    private JTextField preExecCommandFLD;
    private JTextField queueFLD;
    private JTextField appProfileFLD;
    private JTextField serviceClassFLD;
    private JTextField projectNameFLD;
    private JTextField resourceFLD;
    private JTextField runtimeHoursFLD;
    private JTextField runtimeMinsFLD;
    private JTextField stackLimitFLD;
    private JTextField userGroupFLD;
    private JTextField userNameFLD;
    private JTextField userPriorityFLD;
    private JTextField workingDirFLD;
    private JTextField nonZeroCodesFLD;

    /*
     * Validates the text fields of the job definition form.
     */
    class BeanInputVerifier extends InputVerifier {
        public boolean verify(JComponent input) {

            // Working values for the branches below. regexPattern holds the trimmed field text,
            // not a pattern.
            int intValue = 0;
            int intMin = 0;
            int intMax = 0;
            float sliderValue = (float) 0;
            String oldValue = null;
            String newValue = null;
            String regexPattern = null;
            // Starts equal to NO_VAR, so a branch that skips validateVarRef behaves as if no
            // variable was found.
            int rc = 1;

            if (input == JFJobDefinitionBean.this.minProcessorsFLD) {
                regexPattern = JFJobDefinitionBean.this.minProcessorsFLD.getText();
                String maxProcs = JFJobDefinitionBean.this.maxProcessorsFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.minProcessorsFLD.setText(regexPattern);
                    // The minimum processors field is required. Empty text is not a variable
                    // reference, so it reaches parseInt, which throws and ends in the error
                    // message.
                    rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                    // A variable value has no number to show, so the slider is turned off until a
                    // plain number is entered again.
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                        JFJobDefinitionBean.this.minScrollBar.setEnabled(false);
                        JFJobDefinitionBean.this.minScrollBar.setOpaque(false);
                        return true;
                    }
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                        return false;
                    }
                    try {
                        int value = Integer.parseInt(regexPattern);
                        // The minimum must be at least 1. Zero or a negative value resets the
                        // field and slider to 1, then throws so the shared catch shows the message
                        // and keeps focus. Text that is not a number, or that overflows an int,
                        // reaches the same catch.
                        if (value >= 1) {
                            intValue = value;
                            JFJobDefinitionBean.this.minProcessorsFLD.setText(String.valueOf(value));
                            JFJobDefinitionBean.this.minScrollBar.setValue(value);
                            JFJobDefinitionBean.this.minScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.minScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            // When the maximum holds a variable reference there is no number to
                            // compare with, so the pair is left alone.
                            if (JFCommon.containsValidVarRef(maxProcs) && !JFCommon.containsInvalidVarRef(maxProcs)) {
                                return true;
                            } else if (JFJobDefinitionBean.this.maxScrollBar.getValue() < intValue) {
                                JFJobDefinitionBean.this.maxProcessorsFLD.setText(String.valueOf(intValue));
                                JFJobDefinitionBean.this.maxScrollBar.setValue(intValue);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            JFJobDefinitionBean.this.minProcessorsFLD.setText("1");
                            JFJobDefinitionBean.this.minScrollBar.setValue(1);
                            JFJobDefinitionBean.this.minScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.minScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            throw new Exception();
                        }
                    } catch (Exception exc) {
                        JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_minProcessorsInvalid"));
                        return false;
                    }
                }
            } else if (input == JFJobDefinitionBean.this.maxProcessorsFLD) {
                // The minimum text is read before the maximum is validated, because an empty or
                // below-1 maximum is filled from it.
                regexPattern = JFJobDefinitionBean.this.maxProcessorsFLD.getText();
                String minProcs = JFJobDefinitionBean.this.minProcessorsFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.maxProcessorsFLD.setText(regexPattern);
                    rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                        JFJobDefinitionBean.this.maxScrollBar.setEnabled(false);
                        JFJobDefinitionBean.this.maxScrollBar.setOpaque(false);
                        return true;
                    }
                    if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                        return false;
                    }
                    // An empty maximum takes a copy of the minimum text, so it is never left
                    // blank. If that copy is a variable reference, the max slider is turned off.
                    // Otherwise it follows the min slider's value.
                    if (regexPattern.matches("\\s*")) {
                        JFJobDefinitionBean.this.maxProcessorsFLD.setText(minProcs);
                        if (JFCommon.containsValidVarRef(minProcs) && !JFCommon.containsInvalidVarRef(minProcs)) {
                            JFJobDefinitionBean.this.maxScrollBar.setEnabled(false);
                            JFJobDefinitionBean.this.maxScrollBar.setOpaque(false);
                            return true;
                        } else {
                            JFJobDefinitionBean.this.maxScrollBar.setValue(JFJobDefinitionBean.this.minScrollBar.getValue());
                            JFJobDefinitionBean.this.maxScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.maxScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            return true;
                        }
                    }
                    try {
                        int value = Integer.parseInt(regexPattern);
                        // Mirrors the minimum check: a maximum below the current numeric minimum
                        // pulls the minimum down to it. For example, max 2 with min slider at 6
                        // sets min to 2.
                        if (value >= 1) {
                            intValue = value;
                            JFJobDefinitionBean.this.maxProcessorsFLD.setText(String.valueOf(value));
                            JFJobDefinitionBean.this.maxScrollBar.setValue(value);
                            JFJobDefinitionBean.this.maxScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                            JFJobDefinitionBean.this.maxScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            if (JFCommon.containsValidVarRef(minProcs) && !JFCommon.containsInvalidVarRef(minProcs)) {
                                return true;
                            } else if (JFJobDefinitionBean.this.minScrollBar.getValue() > intValue) {
                                JFJobDefinitionBean.this.minProcessorsFLD.setText(String.valueOf(intValue));
                                JFJobDefinitionBean.this.minScrollBar.setValue(intValue);
                                return true;
                            } else {
                                return true;
                            }
                        } else {
                            // For a maximum below 1, the field is reset to the minimum's text
                            // unless that text has a valid variable reference, in which case the
                            // bad text stays. Either way the throw leads to the error message and
                            // a false result.
                            if (!JFCommon.containsValidVarRef(minProcs)) {
                                JFJobDefinitionBean.this.maxProcessorsFLD.setText(minProcs);
                                JFJobDefinitionBean.this.maxScrollBar.setValue(JFJobDefinitionBean.this.minScrollBar.getValue());
                                JFJobDefinitionBean.this.maxScrollBar.setEnabled(JFJobDefinitionBean.this.editable);
                                JFJobDefinitionBean.this.maxScrollBar.setOpaque(JFJobDefinitionBean.this.editable);
                            }
                            throw new Exception();
                        }
                    } catch (Exception exc) {
                        JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_maxProcessorsInvalid"));
                        return false;
                    }
                }
            } else if (input == JFJobDefinitionBean.this.preExecCommandFLD) {
                regexPattern = JFJobDefinitionBean.this.preExecCommandFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.preExecCommandFLD.setText(regexPattern);
                    // An empty command, group or host selector passes, by falling through to the
                    // final return. A non-empty value uses ".*" as the leftover pattern, so any
                    // text around a valid reference is allowed. Text with no reference also
                    // passes.
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.userGroupFLD) {
                regexPattern = JFJobDefinitionBean.this.userGroupFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.userGroupFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.hostSpecSelectorFLD) {
                regexPattern = JFJobDefinitionBean.this.hostSpecSelectorFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.hostSpecSelectorFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.cpuHoursFLD || input == JFJobDefinitionBean.this.runtimeHoursFLD) {
                // CPU hours and runtime hours share one check. Only the field that is written back
                // differs.
                regexPattern = (input == JFJobDefinitionBean.this.cpuHoursFLD) ? JFJobDefinitionBean.this.cpuHoursFLD.getText() : JFJobDefinitionBean.this.runtimeHoursFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    if (input == JFJobDefinitionBean.this.cpuHoursFLD) {
                        JFJobDefinitionBean.this.cpuHoursFLD.setText(regexPattern);
                    } else {
                        JFJobDefinitionBean.this.runtimeHoursFLD.setText(regexPattern);
                    }
                    // Time and limit fields may be left empty. A non-empty value must be a
                    // variable reference with only digits left over, or a whole number of 0 or
                    // more.
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                        try {
                            // Text like "-5" fails the digit pattern, gets NO_VAR, and parses to a
                            // negative number, which lands here. Text that is not a number, or is
                            // too large for an int, throws instead and goes to the catch.
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_cpuHoursInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_hoursInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.cpuMinsFLD || input == JFJobDefinitionBean.this.runtimeMinsFLD) {
                // CPU minutes and runtime minutes share one check and one error message.
                regexPattern = (input == JFJobDefinitionBean.this.cpuMinsFLD) ? JFJobDefinitionBean.this.cpuMinsFLD.getText() : JFJobDefinitionBean.this.runtimeMinsFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    if (input == JFJobDefinitionBean.this.cpuMinsFLD) {
                        JFJobDefinitionBean.this.cpuMinsFLD.setText(regexPattern);
                    } else {
                        JFJobDefinitionBean.this.runtimeMinsFLD.setText(regexPattern);
                    }
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_minutesInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.fileLimitFLD) {
                // File, core, memory, data and stack limits all accept an empty value, a variable
                // reference with only digits left over, or a whole number of 0 or more. Each has
                // its own message key.
                regexPattern = JFJobDefinitionBean.this.fileLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.fileLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_fileLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_fileLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.coreLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.coreLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.coreLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_coreLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_coreLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.memoryLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.memoryLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.memoryLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_memLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_memLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.dataLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.dataLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.dataLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_dataLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_dataLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.stackLimitFLD) {
                regexPattern = JFJobDefinitionBean.this.stackLimitFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.stackLimitFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", "\\d*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }

                        try {
                            if (Integer.parseInt(regexPattern) >= 0) {
                                return true;
                            } else {
                                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_stackLimitInvalid"));
                                return false;
                            }
                        } catch (Exception exc) {
                            JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_stackLimitInvalid"));
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.userPriorityFLD) {
                // User priority and the non-zero exit codes are checked entirely by JFUtility, and
                // its result is returned unchanged.
                return JFUtility.verifyPositiveInteger((JTextField) input, JFResourceBundle.getString("JobDefinitionBean$ERR_userPriorityInvalid"));
            } else if (input == JFJobDefinitionBean.this.cmdLineFLD) {
                regexPattern = JFJobDefinitionBean.this.cmdLineFLD.getText();
                if (regexPattern != null) {
                    regexPattern = regexPattern.trim();
                    JFJobDefinitionBean.this.cmdLineFLD.setText(regexPattern);
                    if (regexPattern.length() > 0) {
                        rc = validateVarRef(regexPattern, ".*#\\{.*\\}.*", ".*");
                        if (rc == JFJobDefinitionBean.BeanInputVerifier.VALID_VAR) {
                            return true;
                        } else if (rc == JFJobDefinitionBean.BeanInputVerifier.INVALID_VAR) {
                            return false;
                        }
                    }
                }
            } else if (input == JFJobDefinitionBean.this.nonZeroCodesFLD) {
                return JFUtility.verifyNonZeroCodes((JTextField) input);
            } else if (input == JFJobDefinitionBean.this.inputFileFLD
                || (input == JFJobDefinitionBean.this.outputFileFLD)
                || (input == JFJobDefinitionBean.this.errFileFLD)
                || (input == JFJobDefinitionBean.this.cmdLineFLD)
                || (input == JFJobDefinitionBean.this.workingDirFLD)
                || (input == JFJobDefinitionBean.this.projectNameFLD)
                || (input == JFJobDefinitionBean.this.emailFLD)
                || (input == JFJobDefinitionBean.this.userNameFLD)
                || (input == JFJobDefinitionBean.this.queueFLD)
                || (input == JFJobDefinitionBean.this.appProfileFLD)
                || (input == JFJobDefinitionBean.this.serviceClassFLD)
                || (input == JFJobDefinitionBean.this.hostsFLD)
                || (input == JFJobDefinitionBean.this.resourceFLD)
                || (input == JFJobDefinitionBean.this.fileOnSubFLD)
                || (input == JFJobDefinitionBean.this.fileOnExecFLD)) {
                return JFUtility.verifyArbitraryString((JTextField) input);
            }
            // Components not listed above, and listed fields whose text was empty or had no
            // variable reference, are accepted.
            return true;
        }

        /**
         * The result codes of validateVarRef. Callers compare against them by identity, so they
         * must stay distinct.
         */
        private static final int NO_VAR = 1;

        private static final int VALID_VAR = 2;

        private static final int INVALID_VAR = 3;

        /**
         * Returns VALID_VAR only if str has a valid variable reference, no invalid one, and the
         * text left after removeUserVarRef is empty or fully matches regexNum. For example, "#{n}"
         * with nothing left over is VALID_VAR. Returns INVALID_VAR, after showing the error,
         * whenever an invalid reference is present, even if a valid one is there too. Anything
         * else is NO_VAR, including a valid reference whose leftover text fails regexNum, so the
         * caller then handles the text as a literal.
         */
        private int validateVarRef(String str, String regexLit, String regexNum) {
            int rc = BeanInputVerifier.NO_VAR;
            boolean containsVar = JFCommon.containsValidVarRef(str);
            boolean containsInvalidVar = JFCommon.containsInvalidVarRef(str);
            // The leftover text is computed before the checks, and a null result is treated as
            // "not a valid variable" instead of failing.
            String str2 = JFCommon.removeUserVarRef(str);

            if (containsVar && !containsInvalidVar && (str2 != null)) {
                if ((str2.length() == 0) || str2.matches(regexNum)) {
                    rc = BeanInputVerifier.VALID_VAR;
                }
            } else if (containsInvalidVar) {
                // The message is shown here, so callers that get INVALID_VAR return false without
                // showing a second one.
                JFJobDefinitionBean.this.showAppErrorMsg(JFResourceBundle.getString("JobDefinitionBean$ERR_variableReferenceInvalid"));
                rc = BeanInputVerifier.INVALID_VAR;
            }
            return rc;
        }
    }
}
