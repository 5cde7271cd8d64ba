/*
 * Lays out four GridBag rows and maps them to and from job or flow attributes: stdout
 * create/file/overwrite, stdout directory/auto-index, then the same two rows for stderr. The
 * populate methods fill the fields from a JFJob or JFFlow. The getters and hasValidFields read
 * them back, while fieldsMatchJob and isDirty compare them with stored values. m_editable and the
 * two create boxes together drive updateEnabledState, which the populate, reset and setEditable
 * calls end with; the create boxes also trigger it through this panel's item listener. The
 * directory rows are hidden by showFieldsForJob and shown by the two flow variants.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFJob;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The standard output and error panel of jobs and flows: for each stream a "create" flag, the
 * file name and an "overwrite" flag, plus a directory and an "add job index" flag for flows.
 * Jobs keep the values in the attributes Stdout, CreateStdout, StdoutOverride (and the Stderr
 * ones), flows in FlowStdout, FlowCreateStdout, FlowOverrideStdout, FlowStdoutDir and
 * FlowStdoutAutoIndex (and the FlowStderr ones); flags are "Yes" or "No".
 */
public class JFStandardOutputBean extends JPanel implements ItemListener {

    /**
     * Used when a flow has no FlowStdout or FlowStderr. The "#{...}" text goes into the field as
     * is, and hasValidFields checks it like any typed reference.
     */
    static final String FLOW_STDOUT_DEFAULT = "output.#{JS_FLOW_FULL_NAME}.%J";
    static final String FLOW_STDERR_DEFAULT = "error.#{JS_FLOW_FULL_NAME}.%J";

    /**
     * updateEnabledState combines this flag with each create box, so a read-only panel keeps the
     * file fields and overwrite boxes disabled whatever the boxes show.
     */
    private boolean m_editable = true;

    JCheckBox stdoutCreateCB = new JCheckBox(JFResourceBundle.getString("StandardOutputBean$Create_stdout"));
    JTextField stdoutFLD = new JTextField(30);
    JCheckBox stdoutOverrideCB = new JCheckBox(JFResourceBundle.getString("StandardOutputBean$Overwrite"));
    JLabel stdoutDirLabel = new JLabel(JFResourceBundle.getString("StandardOutputBean$Directory_"));
    JTextField stdoutDirFLD = new JTextField(30);
    JCheckBox stdoutAutoIndexCB = new JCheckBox(JFResourceBundle.getString("StandardOutputBean$AutoJobIndex"));
    JCheckBox stderrCreateCB = new JCheckBox(JFResourceBundle.getString("StandardOutputBean$Create_stderr"));
    JTextField stderrFLD = new JTextField(30);
    JCheckBox stderrOverrideCB = new JCheckBox(JFResourceBundle.getString("StandardOutputBean$Overwrite"));
    JLabel stderrDirLabel = new JLabel(JFResourceBundle.getString("StandardOutputBean$Directory_"));
    JTextField stderrDirFLD = new JTextField(30);
    JCheckBox stderrAutoIndexCB = new JCheckBox(JFResourceBundle.getString("StandardOutputBean$AutoJobIndex"));

    public JFStandardOutputBean() {
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(JFResourceBundle.getString("StandardOutputBean$TITLE")));
        // Rows 0 to 3 in order: stdout file, stdout directory, stderr file, stderr directory.
        addRow(0, stdoutCreateCB, stdoutFLD, stdoutOverrideCB);
        addRow(1, stdoutDirLabel, stdoutDirFLD, stdoutAutoIndexCB);
        addRow(2, stderrCreateCB, stderrFLD, stderrOverrideCB);
        addRow(3, stderrDirLabel, stderrDirFLD, stderrAutoIndexCB);
        // Only the create boxes get the listener, since only they change what else is enabled.
        stdoutCreateCB.addItemListener(this);
        stderrCreateCB.addItemListener(this);
        // The file fields have no label of their own, so they take the create box's text as their
        // accessible name.
        stdoutFLD.getAccessibleContext().setAccessibleName(stdoutCreateCB.getText());
        stderrFLD.getAccessibleContext().setAccessibleName(stderrCreateCB.getText());
        stdoutDirLabel.setLabelFor(stdoutDirFLD);
        stderrDirLabel.setLabelFor(stderrDirFLD);
        // Sets the initial values and runs updateEnabledState, which leaves both file fields
        // disabled because both create boxes start off.
        resetDefault();
    }

    /**
     * gridx stays RELATIVE, so the three add calls fill the row left to right. The text field
     * takes all extra width (weightx 1) between the leading component and the trailing check box.
     */
    private void addRow(int row, java.awt.Component first, JTextField field, JCheckBox last) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 5, 3, 5);
        add(first, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(field, c);
        // Fill and weight are reset so the trailing check box keeps its preferred size.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        add(last, c);
    }

    public void showFieldsForJob() {
        setFlowFieldsVisible(false);
    }

    public void showFieldsForMainFlow() {
        setFlowFieldsVisible(true);
    }

    public void showFieldsForStaticFlow() {
        setFlowFieldsVisible(true);
    }

    /**
     * Only visibility changes; the hidden fields keep their text and are still read by the getters
     * and by isDirty.
     */
    private void setFlowFieldsVisible(boolean visible) {
        stdoutDirLabel.setVisible(visible);
        stdoutDirFLD.setVisible(visible);
        stdoutAutoIndexCB.setVisible(visible);
        stderrDirLabel.setVisible(visible);
        stderrDirFLD.setVisible(visible);
        stderrAutoIndexCB.setVisible(visible);
    }

    /**
     * The create and auto-index boxes and the directory fields follow editable directly. The file
     * fields and overwrite boxes are left to updateEnabledState, which also requires the matching
     * create box.
     */
    public void setEditable(boolean editable) {
        m_editable = editable;
        stdoutCreateCB.setEnabled(editable);
        stderrCreateCB.setEnabled(editable);
        stdoutDirFLD.setEditable(editable);
        stderrDirFLD.setEditable(editable);
        stdoutAutoIndexCB.setEnabled(editable);
        stderrAutoIndexCB.setEnabled(editable);
        updateEnabledState();
    }

    /**
     * The file name and overwrite flag of a stream only count while its "create" flag is on.
     */
    private void updateEnabledState() {
        // Example: editable with stdout create off gives out = false, so the stdout file field is
        // non-editable and disabled and its overwrite box is disabled, while the text stays in
        // place.
        boolean out = m_editable && stdoutCreateCB.isSelected();
        boolean err = m_editable && stderrCreateCB.isSelected();
        stdoutFLD.setEditable(out);
        stdoutFLD.setEnabled(out);
        stdoutOverrideCB.setEnabled(out);
        stderrFLD.setEditable(err);
        stderrFLD.setEnabled(err);
        stderrOverrideCB.setEnabled(err);
    }

    /**
     * Only the two create boxes fire this.
     */
    public void itemStateChanged(ItemEvent e) {
        updateEnabledState();
    }

    /**
     * Default file names: "output.%J" and "error.%J", with the element index "%I" appended for a
     * job array (mode 2).
     */
    private static String defaultJobFile(String prefix, int mode) {
        // Example: prefix "output" with mode 2 gives "output.%J.%I"; modes 0 and 1 give
        // "output.%J".
        return (mode == 2) ? prefix + ".%J.%I" : prefix + ".%J";
    }

    /**
     * Returns to a plain job's defaults (mode 0), with nothing created, overwritten or
     * auto-indexed and empty directories.
     */
    public void resetDefault() {
        stdoutCreateCB.setSelected(false);
        stderrCreateCB.setSelected(false);
        stdoutOverrideCB.setSelected(false);
        stderrOverrideCB.setSelected(false);
        stdoutFLD.setText(defaultJobFile("output", 0));
        stderrFLD.setText(defaultJobFile("error", 0));
        stdoutDirFLD.setText("");
        stderrDirFLD.setText("");
        stdoutAutoIndexCB.setSelected(false);
        stderrAutoIndexCB.setSelected(false);
        updateEnabledState();
    }

    /**
     * Fills the job fields; mode 0 is a job, 1 a local job and 2 a job array. A job that names a
     * file but carries no "create" flag counts as creating it.
     */
    public void populateFieldsForJob(JFJob job, int mode) {
        // The default name passed in depends on mode, so an array job without Stdout shows
        // "output.%J.%I".
        populateStream(job.getAttribute("Stdout"), job.getAttribute("CreateStdout"),
                job.getAttribute("StdoutOverride"), defaultJobFile("output", mode),
                stdoutFLD, stdoutCreateCB, stdoutOverrideCB);
        populateStream(job.getAttribute("Stderr"), job.getAttribute("CreateStderr"),
                job.getAttribute("StderrOverride"), defaultJobFile("error", mode),
                stderrFLD, stderrCreateCB, stderrOverrideCB);
        updateEnabledState();
    }

    private static void populateStream(String file, String create, String override, String def,
            JTextField fileFLD, JCheckBox createCB, JCheckBox overrideCB) {
        // A null or empty file attribute shows the default name instead.
        boolean hasFile = file != null && file.length() > 0;
        fileFLD.setText(hasFile ? file : def);
        // Example: Stdout "out.log" with no CreateStdout checks the box, while CreateStdout "No"
        // leaves it clear. Any value other than "Yes", or no value with no file, also leaves it
        // clear.
        createCB.setSelected("Yes".equals(create) || (create == null && hasFile));
        // Overwrite is on only for exactly "Yes"; null or any other value clears it.
        overrideCB.setSelected("Yes".equals(override));
    }

    public void populateFieldsForMainFlow(JFFlow flow) {
        // A main flow is filled exactly like any other flow.
        populateFieldsForFlow(flow);
    }

    public void populateFieldsForFlow(JFFlow flow) {
        populateStream(flow.getAttribute("FlowStdout"), flow.getAttribute("FlowCreateStdout"),
                flow.getAttribute("FlowOverrideStdout"), FLOW_STDOUT_DEFAULT,
                stdoutFLD, stdoutCreateCB, stdoutOverrideCB);
        populateStream(flow.getAttribute("FlowStderr"), flow.getAttribute("FlowCreateStderr"),
                flow.getAttribute("FlowOverrideStderr"), FLOW_STDERR_DEFAULT,
                stderrFLD, stderrCreateCB, stderrOverrideCB);
        // Missing directory attributes show as empty fields rather than the text "null".
        stdoutDirFLD.setText(nonNull(flow.getAttribute("FlowStdoutDir")));
        stderrDirFLD.setText(nonNull(flow.getAttribute("FlowStderrDir")));
        stdoutAutoIndexCB.setSelected("Yes".equals(flow.getAttribute("FlowStdoutAutoIndex")));
        // The auto-index boxes have no create rule; they are checked only for an attribute equal
        // to "Yes".
        stderrAutoIndexCB.setSelected("Yes".equals(flow.getAttribute("FlowStderrAutoIndex")));
        updateEnabledState();
    }

    private static String nonNull(String s) {
        return (s == null) ? "" : s;
    }

    /**
     * A stream that is created needs a file name, and no field may hold a malformed "#{...}"
     * reference. For a flow the error is shown here, since the flow dialog only stays open; the job
     * forms report their own message.
     */
    public boolean hasValidFields(boolean forFlow) {
        // Both streams are checked for jobs and flows alike; the directory fields are checked only
        // for a flow. The && short-circuits, so once stdout fails nothing further is inspected.
        boolean valid = validStream(stdoutCreateCB, stdoutFLD) && validStream(stderrCreateCB, stderrFLD);
        if (forFlow) {
            valid = valid && !JFCommon.containsInvalidVarRef(stdoutDirFLD.getText())
                    && !JFCommon.containsInvalidVarRef(stderrDirFLD.getText());
            if (!valid) {
                // Only the flow path shows a message; a job caller just receives false.
                JFUtility.showAppErrorMsg(this, JFResourceBundle.getString("StandardOutputBean$ERR_invalidFields"));
            }
        }
        return valid;
    }

    private static boolean validStream(JCheckBox createCB, JTextField fileFLD) {
        String file = fileFLD.getText().trim();
        // Example: box off with an empty name is valid; box on with "  " is not, because the name
        // is trimmed first. A malformed reference fails whether or not the box is on.
        return !(createCB.isSelected() && file.length() == 0) && !JFCommon.containsInvalidVarRef(file);
    }

    /**
     * True when the fields hold what the job's output attributes say; the file name is compared
     * only for a stream that is created.
     */
    public boolean fieldsMatchJob(JFJob job) {
        // Both streams must match for the panel to count as matching the job.
        return streamMatches(job.getAttribute("CreateStdout"), job.getAttribute("Stdout"),
                job.getAttribute("StdoutOverride"), stdoutCreateCB, stdoutFLD, stdoutOverrideCB)
            && streamMatches(job.getAttribute("CreateStderr"), job.getAttribute("Stderr"),
                job.getAttribute("StderrOverride"), stderrCreateCB, stderrFLD, stderrOverrideCB);
    }

    private static boolean streamMatches(String create, String file, String override,
            JCheckBox createCB, JTextField fileFLD, JCheckBox overrideCB) {
        boolean created = "Yes".equals(create);
        // Example: CreateStdout "Yes" and Stdout "a.log" match only if the box is checked and the
        // trimmed field reads "a.log". With CreateStdout "No", the box must be clear and the field
        // text is ignored.
        return created == createCB.isSelected()
            && (!created || fileFLD.getText().trim().equals(file))
            && "Yes".equals(override) == overrideCB.isSelected();
    }

    /**
     * True when any field differs from the Flow* properties loaded when the flow dialog opened.
     */
    public boolean isDirty(Properties loaded) {
        // Missing properties compare as empty text or an unchecked box. Field texts are trimmed
        // before comparing, so trailing spaces alone do not make the panel dirty. Unlike
        // fieldsMatchJob, file names are compared even for a stream that is not created.
        return !getStdoutFile().equals(nonNull(loaded.getProperty("FlowStdout")))
            || !getStderrFile().equals(nonNull(loaded.getProperty("FlowStderr")))
            || !getStdoutDir().equals(nonNull(loaded.getProperty("FlowStdoutDir")))
            || !getStderrDir().equals(nonNull(loaded.getProperty("FlowStderrDir")))
            || "Yes".equals(loaded.getProperty("FlowCreateStdout")) != getStdoutCreate()
            || "Yes".equals(loaded.getProperty("FlowCreateStderr")) != getStderrCreate()
            || "Yes".equals(loaded.getProperty("FlowOverrideStdout")) != getStdoutOverrideCheckbox()
            || "Yes".equals(loaded.getProperty("FlowOverrideStderr")) != getStderrOverrideCheckbox()
            || "Yes".equals(loaded.getProperty("FlowStdoutAutoIndex")) != getStdoutAutoJobIndexCheckbox()
            || "Yes".equals(loaded.getProperty("FlowStderrAutoIndex")) != getStderrAutoJobIndexCheckbox();
    }

    /**
     * The box getters report the selection as it is, even while updateEnabledState has disabled
     * the box.
     */
    public boolean getStdoutCreate() {
        return stdoutCreateCB.isSelected();
    }

    public boolean getStderrCreate() {
        return stderrCreateCB.isSelected();
    }

    /**
     * Returns the trimmed text even while the stream's create box is off, so callers decide
     * whether the name counts.
     */
    public String getStdoutFile() {
        return stdoutFLD.getText().trim();
    }

    public String getStderrFile() {
        return stderrFLD.getText().trim();
    }

    public boolean getStdoutOverrideCheckbox() {
        return stdoutOverrideCB.isSelected();
    }

    public boolean getStderrOverrideCheckbox() {
        return stderrOverrideCB.isSelected();
    }

    /**
     * Returns the directory text even when showFieldsForJob has hidden the row.
     */
    public String getStdoutDir() {
        return stdoutDirFLD.getText().trim();
    }

    public String getStderrDir() {
        return stderrDirFLD.getText().trim();
    }

    public boolean getStdoutAutoJobIndexCheckbox() {
        return stdoutAutoIndexCB.isSelected();
    }

    public boolean getStderrAutoJobIndexCheckbox() {
        return stderrAutoIndexCB.isSelected();
    }
}
