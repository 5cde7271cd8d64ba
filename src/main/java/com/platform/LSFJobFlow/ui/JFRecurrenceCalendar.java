/*
 * Provides a Swing editor that turns a recurrence calendar expression into a set of controls and
 * turns the user's edits back into an expression. The constructor parses an existing expression
 * with JFCalendarDefinition, builds every widget once in initGUI, and then createPage fills one of
 * four pages (daily, weekly, monthly, yearly) from the parsed period, day and range vectors. Edits
 * go through actionPerformed, which updates the controls and their shadow text fields, marks the
 * screen dirty and notifies one listener. getCalendarDef asks outputExpression to rebuild the
 * expression from the selected page and the shared beginDate and endDate. initGUI must run before
 * any page builder, because the builders touch its widgets.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCalendar;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFUser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;

/**
 * This class is a GUI for editing Recurrent LSFJobFlow Calendars.
 */
public class JFRecurrenceCalendar extends JFCalendarScreen
    implements ActionListener, MouseListener,
    javax.swing.event.CaretListener, FocusListener,
    javax.swing.event.DocumentListener 
{
    /**
     * Labels for the seven weekday toggle buttons on the weekly and monthly pages. The same text
     * is written into generated expressions, so position i here matches dayButton[i] and
     * monthlyDayButton[i]. When a weekly page is loaded, createWeeklyPanel parses day indexes
     * straight into this order.
     */
    private static final String[] weekdayStr = JFMessage.DAY_OF_WEEK;
    /**
     * Items for the yearly, effective-from and until month combo boxes. A combo's selected index
     * equals the zero-based Calendar.MONTH value: createRange selects the index from the calendar,
     * and getBeginEndDate reads it back. Yearly list entries begin with one of these strings, and
     * createYearlyExpression splits them back out.
     */
    private static final String[] monthStr = JFMessage.MONTHABBV;

    /**
     * Items for the three ordinal combo boxes: weeklyBox, monthlyBox1 and monthlyBox2. Whatever
     * index is chosen is written as translateInExpression at the same index. When a page is
     * loaded, that string is searched for again to recover the index.
     */
    private static final String[] weeklyStr = JFMessage.ORDER;
    private static final int[] translate = {1, 2, 3, 4, -2, -1, 0};
    /**
     * Expression text for each ordinal combo index. For example, index 0 writes "1" and index 4
     * writes "-3". The loaders compare the parsed string with each entry. If nothing matches,
     * createMonthlyPanel type 4 falls back to index 0, and the weekly and shared-monthly loaders
     * leave their combo unchanged.
     */
    private static final String[] translateInExpression = {"1", "2", "3", "4", "-3", "-2", "-1"};

    // these are keywords in Recurrent LSFJobFlow Expression.
    private static final String[] keyWords = JFMessage.KEYWORDS;

    // these are punctuation that would be used in Recurrent LSFJobFlow Expression.
    private static final String[] punc = {"(", ")", ",", "*", "/", ":", "|"};
    /**
     * Indexes into punc. SLASH separates year, month and day. COMMA separates arguments and list
     * items. COLON joins the clauses of one expression. STAR is the fixed middle argument of each
     * period clause. STRAIGHT, appended twice, gives the "||" that joins yearly alternatives.
     */
    private static final int OPENBRACKET = 0;
    private static final int CLOSEBRACKET = 1;
    private static final int COMMA = 2;
    private static final int STAR = 3;
    private static final int SLASH = 4;
    private static final int COLON = 5;
    private static final int STRAIGHT = 6;

    /**
     * These match positions in keyWords, but the builders index keyWords with literals of the same
     * meaning. Index 0 opens the range clause in every expression. Index 1 starts the monthly
     * period clause, 2 the weekly one and 3 the daily one.
     */
    private static final int RANGE = 0;
    private static final int MONTH = 1;
    private static final int WEEK = 2;
    private static final int DAY = 3;

    private static final int SUNDAY = 0;
    private static final int MONDAY = 1;
    private static final int TUESDAY = 2;
    private static final int WEDNESDAY = 3;
    private static final int THURSDAY = 4;
    private static final int FRIDAY = 5;
    private static final int SATURDAY = 6;

    /**
     * Shadow copies of the spinner text fields, all starting at "1". The daily, weekly and monthly
     * handlers compute from the field text. The yearly, effective and until handlers compute from
     * these strings instead, so any code that writes one of those fields must also update its
     * string, as createRange does.
     */
    private String dailyFieldText = "1";
    private String weeklyFieldText = "1";
    private String monthlyFieldText = "1";
    private String yearlyFieldText = "1";
    /**
     * These stay null until initGUI fills them from beginDate; createRange refreshes them when a
     * page is loaded. getBeginEndDate parses all four, so they must always hold digit strings once
     * the GUI exists.
     */
    private String todayFieldText;
    private String todayYearFieldText;
    private String untilFieldText;
    private String untilYearFieldText;

    private javax.swing.JButton ok;
    private javax.swing.JButton cancel;
    private javax.swing.JButton view;

    private javax.swing.JRadioButton dailyButton;
    private javax.swing.JRadioButton weeklyButton;
    private javax.swing.JRadioButton monthlyButton;
    private javax.swing.JRadioButton yearlyButton;

    private javax.swing.JPanel dailyPanel;
    private javax.swing.JPanel monthlyPanel;
    private javax.swing.JPanel weeklyPanel;
    private javax.swing.JPanel yearlyPanel;
    private javax.swing.JLayeredPane centerPanel;

    private javax.swing.JRadioButton selectDays;
    private javax.swing.JRadioButton selectBusinessDays;
    private javax.swing.JRadioButton selectMonthDays;
    private javax.swing.JRadioButton selectMonthlyDays;
    private javax.swing.JRadioButton selectMonthlyBusinessDays;

    /**
     * dayButton holds the explicit weekdays of the weekly page. monthlyDayButton holds the
     * weekdays used with an ordinal on the monthly page. monthdays holds the day-of-month toggles.
     * initGUI creates 32 of these, labelled "1" to "32", and hides index 31, so the loops that
     * stop at 31 cover exactly the visible days.
     */
    private javax.swing.JToggleButton[] dayButton; // weekly button
    private javax.swing.JToggleButton[] monthlyDayButton; // monthly button
    private javax.swing.JToggleButton[] monthdays; // monthly days

    /**
     * Enabled only while selectBusinessDays is chosen. typeOfDayBox lists shared calendars as
     * "name@owner", and weeklyBox picks the ordinal written after the name.
     */
    private javax.swing.JComboBox weeklyBox;
    private javax.swing.JComboBox typeOfDayBox;

    /**
     * monthlyBox1 gives the ordinal for the weekday toggles under selectMonthlyDays. monthlyBox2
     * and monthlyTypeOfDayBox give the ordinal and shared calendar under
     * selectMonthlyBusinessDays. The action handler enables each set only with its radio button.
     */
    private javax.swing.JComboBox monthlyBox1;
    private javax.swing.JComboBox monthlyBox2;
    private javax.swing.JComboBox monthlyTypeOfDayBox;

    private javax.swing.JComboBox yearlyMonthBox;

    private javax.swing.JComboBox todayMonthBox;
    private javax.swing.JComboBox untilMonthBox;

    private JButton dailyUpButton;
    private JButton dailyDownButton;
    private JButton weeklyUpButton;
    private JButton weeklyDownButton;
    private JButton monthlyUpButton;
    private JButton monthlyDownButton;
    private JButton yearlyUpButton;
    private JButton yearlyDownButton;
    private JButton yearlyAdd;
    private JButton yearlyRemove;

    private JButton todayUpButton;
    private JButton todayDownButton;
    private JButton todayYearUpButton;
    private JButton todayYearDownButton;
    private JButton untilUpButton;
    private JButton untilDownButton;
    private JButton untilYearUpButton;
    private JButton untilYearDownButton;

    private JTextField dailyField;
    private JTextField weeklyField;
    private JTextField monthlyField;
    private JTextField yearlyField;

    private JFDescriptionPane descriptionField;

    private JTextField todayField;
    private JTextField todayYearField;
    private JTextField untilField;
    private JTextField untilYearField;

    /**
     * One model shared by typeOfDayBox and monthlyTypeOfDayBox, so both always show the same
     * calendar list. It is built on the listOfName vector, which DefaultComboBoxModel keeps as its
     * backing store. Adding or removing through boxModel therefore also changes listOfName, whose
     * size isSomethingSelected checks.
     */
    private DefaultComboBoxModel boxModel = null;

    /**
     * While untilBox is unchecked, every builder leaves the end date out of the range clause and
     * the until controls stay disabled. yearlyDates holds entries of the form "<month text>
     * <day>". yearlyAdd refuses an exact duplicate.
     */
    private javax.swing.JCheckBox untilBox;
    private javax.swing.JList yearlyList;
    private DefaultListModel yearlyDates;

    /**
     * Start and end of the effective range. They come from the parsed range or from the current
     * time. getBeginEndDate overwrites them in place from the shadow texts before every expression
     * is built, so any Calendar object handed in through a range vector is changed by later
     * builds.
     */
    private Calendar beginDate;
    private Calendar endDate;

    /**
     * Strings of the form "name@owner", one for each calendar in listOfCalendars, in the same
     * order. Their positions are the combo indexes that the shared-calendar loaders select.
     */
    private Vector listOfName = new Vector();
    private Vector listOfCalendars;
    private JFCalendar cal;

    /**
     * The single external listener. After each handled action or caret update it gets an
     * ActionEvent from this panel with the command "internalFrame".
     */
    private ActionListener actionListener = null;
    private boolean isNew = false;

    /**
     * removeAllCalendar saves the two shared-calendar selections here, and addCalendarToList
     * restores them after each addition. Because the combos are not editable, a saved name only
     * becomes selected again once it is back in the model.
     */
    private Object m_selectedWeeklyCalName;
    private Object m_selectedMonthlyCalName;

    /**
     * Two labels for each repeat phrase, one before and one after the spinner. There is one "of
     * the" label each for the weekly and monthly shared-calendar rows. They are kept in fields
     * only so disableButton and enableButton can grey them out.
     */
    private JLabel[] m_lblDailyPhrase;
    private JLabel[] m_lblWeeklyPhrase;
    private JLabel[] m_lblMonthlyPhrase;
    private JLabel[] m_lblOfThePhrase;
    private JLabel m_lblYearlyPhrase;
    private JLabel m_lblEffectivePhrase;

    private String m_currentUserName = 
            new JFUser(JFLoginManager.getUserName()).toJSUserName();

    /**
     * True only while the constructor loads the stored description, so the three DocumentListener
     * callbacks do not mark the screen dirty for text the user did not type.
     */
    private boolean m_descrFldIgnoreChange;

    /**
     * This is the constructor for JFRecurrenceCalendar
     */
    public JFRecurrenceCalendar(JFCalendar cal, Vector listOfCalendars, boolean allowEdit) {
        // A null cal is replaced with an empty calendar. Later reads use the cal parameter, which
        // then refers to the same object as this.cal.
        super(allowEdit);

        if (cal == null) {
            this.cal = new JFCalendar("", null, null, null);
        } else {
            this.cal = cal;
        }
        cal = this.cal;

        // listOfCalendars must not be null, and each element must be a JFCalendar, because every
        // element is cast to read its name and owner. Two calendars with the same name and owner
        // produce two equal entries in the combo list.
        this.listOfCalendars = listOfCalendars;
        // The label arrays must exist before initGUI runs, because initGUI stores the labels it
        // creates into these slots.
        m_lblDailyPhrase = new JLabel[2];
        m_lblWeeklyPhrase = new JLabel[2];
        m_lblMonthlyPhrase = new JLabel[2];
        m_lblOfThePhrase = new JLabel[2];

        for (int i = 0; i < listOfCalendars.size(); i++) {
            String name = ((JFCalendar)listOfCalendars.elementAt(i)).getName();
            String owner = ((JFCalendar)listOfCalendars.elementAt(i)).getOwner();
            listOfName.add(name + "@" + owner);
        }

        // With no expression there is nothing to parse, so no page builder runs. The daily page,
        // the spinner values of "1", and the default range built here are what the user first
        // sees.
        if (cal.getExpression() == null || cal.getExpression().equals("")) {
            // Default is set up embedded default calendar:
            this.beginDate = Calendar.getInstance();
            this.endDate = Calendar.getInstance();
            // default end date is one year from now
            endDate.add(Calendar.YEAR, 1);
            initGUI();
        } else {
            if (!cal.getExpression().equals("")) {
                // The current year is passed in as a reference year for the parser. The range
                // vector holds the start calendar at index 0 and the end calendar at index 1,
                // which is null when the expression has no end.
                JFCalendarDefinition definition = 
                        new JFCalendarDefinition(cal.getExpression(), 
                                                 Calendar.getInstance().get(Calendar.YEAR));
                Vector range = definition.getRange();
                beginDate = (Calendar)range.elementAt(0);
                endDate = (Calendar)range.elementAt(1);

                // The page builders read the same range vector again. When they find the null end
                // there, they set endDate to the current time. So this one-year default only
                // reaches initGUI, which uses it to fill the until fields.
                if (endDate == null) {
                    endDate = Calendar.getInstance();
                    // default end date is one year from now
                    endDate.add(Calendar.YEAR, 1);
                }

                // Must precede createPage, because every page builder writes into widgets that
                // initGUI creates.
                initGUI();

                // The parser's error code, minus one, is the page type. For example, code 3 gives
                // type 2, the weekly page with explicit days. A code outside 2 to 8 matches no
                // page in createPage, so the daily defaults stay.
                int errorCode = definition.getErrorCode();
                createPage(definition.getPeriodField(), definition.getDayField(), 
                           definition.getRange(), errorCode - 1);

                // Description should not present a change event here. It will mark
                // the dirty bit - even if there is no change. This is noticed mostly
                // on calendars created by an import operation:
                m_descrFldIgnoreChange = true;
                descriptionField.setText(cal.getDescription());
                m_descrFldIgnoreChange = false;
            }
        }
        // Runs after the page is built, because the builders re-enable the controls of the page
        // they load.
        if (getAllowEdit() == false) {
            disableButton();
        }

        //make the dirtyBit false now
        setDirtyBit(false);

        // Only a calendar with no expression is flagged as new. The empty calendar made for a null
        // argument is one such case.
        if (cal.getExpression() == null || cal.getExpression().equals("")) {
            setNewBit(true);
        }

        // Called last, after initGUI has created ownerField.
        setOwnerField(cal.getOwner());
    }

    /**
     * Copies beginDate and endDate into the effective and until fields and their shadow strings.
     * The month combos are set by index, which is the zero-based Calendar.MONTH value. For
     * example, a day 9 in month index 10 shows "9" and the eleventh monthStr entry.
     */
    private void createRange() {
        this.todayFieldText = String.valueOf(beginDate.get(Calendar.DATE));
        todayField.setText(todayFieldText);
        todayMonthBox.setSelectedIndex(beginDate.get(Calendar.MONTH));

        this.todayYearFieldText = String.valueOf(beginDate.get(Calendar.YEAR));
        todayYearField.setText(todayYearFieldText);
        this.untilFieldText = String.valueOf(endDate.get(Calendar.DATE));
        untilField.setText(untilFieldText);
        untilMonthBox.setSelectedIndex(endDate.get(Calendar.MONTH));

        this.untilYearFieldText = String.valueOf(endDate.get(Calendar.YEAR));
        untilYearField.setText(untilYearFieldText);
    }

    /**
     * Acts only for page type 1. periodField[0] is the repeat count as text, for example "3" for
     * every third day. A non-null end calendar checks untilBox and enables the until controls. A
     * null end leaves them as they were and puts the current time in endDate.
     */
    public void createDailyPanel(Vector periodField, Vector dayField,
                                 Vector range, int pageType) {
        if (pageType == 1) {
            this.dailyFieldText = (String)periodField.elementAt(0);
            this.dailyField.setText(dailyFieldText);
            beginDate = (Calendar)range.elementAt(0);

            endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                this.untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            // Runs after beginDate and endDate are assigned, because it reads both.
            createRange();

            dailyButton.setSelected(true);
            // The four pages are swapped in one layered pane. Removing all components first keeps
            // only one page visible, and validate lays out the new one.
            centerPanel.removeAll();

            centerPanel.add(dailyPanel, 0);
            centerPanel.validate();
        }
    }

    /**
     * Type 2 means explicit weekdays: each dayField entry is a digit string used directly as a
     * dayButton index from 0 to 6. Type 6 means an ordinal day of a shared calendar: dayField[0]
     * is the calendar name and dayField[1] the ordinal string. Any other type changes nothing.
     */
    public void createWeeklyPanel(Vector periodField, Vector dayField, 
                                  Vector range, int pageType) {
        if (pageType == 2) {
            this.weeklyFieldText = (String)periodField.elementAt(0);
            this.weeklyField.setText(weeklyFieldText);
            beginDate = (Calendar)range.elementAt(0);

            endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            // Toggles already selected are not cleared here, so the loaded days are added to
            // whatever is currently selected.
            for (int j = 0; j < dayField.size(); j++) {
                dayButton[Integer.parseInt((String)dayField.elementAt(j))].setSelected(true);
            }

            for (int j = 0; j < dayButton.length; j++) {
                dayButton[j].setEnabled(true);
            }

            // setSelected on a radio button does not fire an ActionEvent, so the enabling that the
            // selectDays handler would do is repeated here by hand.
            weeklyBox.setEnabled(false);
            typeOfDayBox.setEnabled(false);
            selectDays.setSelected(true);
            weeklyButton.setSelected(true);
            centerPanel.removeAll();
            centerPanel.add(weeklyPanel, 0);
            centerPanel.validate();
            createRange();
        } else if (pageType == 6) {
            this.weeklyFieldText = (String)periodField.elementAt(0);
            this.weeklyField.setText(weeklyFieldText);
            beginDate = (Calendar)range.elementAt(0);

            endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            // dayField[0] names the shared calendar, and dayField[1] is the ordinal as written in
            // an expression.
            String typeName = (String)dayField.elementAt(0);
            String weekIndex = (String)dayField.elementAt(1);
            int selectedIndex = 0;
            for (int k = 0; k < 7; k++) {
                // For example, an ordinal of "-2" equals translateInExpression[5], so weeklyBox
                // shows its sixth entry.
                if (weekIndex.equals(translateInExpression[k])) {// found it
                    this.weeklyBox.setSelectedIndex(k);
                    break;
                }
            }

            for (int k = 0; k < listOfName.size(); k++) {
                // The first name in listOfName that JFUser reports as equivalent is selected. The
                // index lines up with typeOfDayBox because both come from the same backing vector.
                // If no name matches, the combo keeps its current selection.
                if (JFUser.isEquivalentByFormat(typeName, (String)listOfName.elementAt(k))) {
                    // found it
                    this.typeOfDayBox.setSelectedIndex(k);
                    break;
                }
            }

            // Shared-calendar mode disables the explicit day toggles and enables the ordinal and
            // calendar combos, which is the reverse of type 2.
            for (int k = 0; k < dayButton.length; k++) {
                dayButton[k].setEnabled(false);
            }

            weeklyBox.setEnabled(true);
            typeOfDayBox.setEnabled(true);
            selectBusinessDays.setSelected(true);
            weeklyButton.setSelected(true);
            centerPanel.removeAll();
            centerPanel.add(weeklyPanel, 0);
            centerPanel.validate();
            createRange();
        }
    }

    /**
     * Handles three page types. Type 3 means days of the month: dayField holds zero-based button
     * indexes. Type 4 means an ordinal weekday: dayField[0] is the ordinal and the odd positions
     * hold weekday indexes. Type 7 means an ordinal day of a shared calendar.
     */
    public void createMonthlyPanel(Vector periodField, Vector dayField, 
                                   Vector range, int pageType) {
        // Type 3: each dayField entry is parsed as a monthdays index. For example, "14" selects
        // the button labelled "15". Only the 31 visible day buttons are enabled, and the weekday
        // toggles and both ordinal rows are disabled.
        if (pageType == 3) {
            this.monthlyFieldText = (String)periodField.elementAt(0);
            this.monthlyField.setText(monthlyFieldText);
            beginDate = (Calendar)range.elementAt(0);
            endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            for (int j = 0; j < dayField.size(); j++) {
                monthdays[Integer.parseInt((String)dayField.elementAt(j))].setSelected(true);
            }

            for (int j = 0; j < 31; j++) {
                monthdays[j].setEnabled(true);
            }

            for (int j = 0; j < 7; j++) {
                monthlyDayButton[j].setEnabled(false);
            }

            monthlyBox1.setEnabled(false);
            monthlyBox2.setEnabled(false);
            selectMonthDays.setSelected(true);
            monthlyButton.setSelected(true);

            centerPanel.removeAll();
            centerPanel.add(monthlyPanel, 0);
            centerPanel.validate();
            createRange();
        } else if (pageType == 4) {
            this.monthlyFieldText = (String)periodField.elementAt(0);
            this.monthlyField.setText(monthlyFieldText);
            this.beginDate = (Calendar)range.elementAt(0);
            this.endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            // Type 4: dayField[0] is the ordinal text. The loop has no break, but the table
            // entries are distinct, so at most one index matches. With no match the combo gets
            // index 0.
            String typeName = (String)dayField.elementAt(0);
            int selectedIndex = 0;
            for (int k = 0; k < 7; k++) {
                if (typeName.equals(translateInExpression[k])) {// found it
                    selectedIndex = k;
                }
            }

            monthlyBox1.setSelectedIndex(selectedIndex);

            // Odd positions 1, 3, 5 and so on hold weekday indexes. For example, a dayField of
            // "2","4" selects ordinal index 1 and the fifth weekday toggle.
            for (int k = 1; k < dayField.size(); k += 2) {
                monthlyDayButton[Integer.parseInt((String)dayField.elementAt(k))].setSelected(true);
            }

            for (int k = 0; k < 31; k++) {
                monthdays[k].setEnabled(false);
            }

            for (int k = 0; k < 7; k++) {
                monthlyDayButton[k].setEnabled(true);
            }

            // Only monthlyBox1 belongs to this mode. monthlyBox2 is disabled, and
            // monthlyTypeOfDayBox keeps whatever enabled state it already had.
            monthlyBox1.setEnabled(true);
            monthlyBox2.setEnabled(false);
            selectMonthlyDays.setSelected(true);
            monthlyButton.setSelected(true);

            centerPanel.removeAll();
            centerPanel.add(monthlyPanel, 0);
            centerPanel.validate();
            createRange();
        } else if (pageType == 7) {
            this.monthlyFieldText = (String)periodField.elementAt(0);
            this.monthlyField.setText(monthlyFieldText);
            beginDate = (Calendar)range.elementAt(0);
            endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            // Type 7 has the same layout as weekly type 6: dayField[0] is the shared calendar
            // name, and dayField[1] is the ordinal matched against translateInExpression for
            // monthlyBox2.
            String typeName = (String)dayField.elementAt(0);
            String weekIndex = (String)dayField.elementAt(1);

            int selectedIndex = 0;
            for (int k = 0; k < 7; k++) {
                if (weekIndex.equals(translateInExpression[k])) {// found it
                    this.monthlyBox2.setSelectedIndex(k);
                    break;
                }
            }

            // The shared model means this index is also valid for typeOfDayBox. Only
            // monthlyTypeOfDayBox is changed here.
            for (int k = 0; k < listOfName.size(); k++) {
                if (JFUser.isEquivalentByFormat(typeName, (String)listOfName.elementAt(k))) {
                    // found it
                    this.monthlyTypeOfDayBox.setSelectedIndex(k);
                    break;
                }
            }

            for (int k = 0; k < 31; k++) {
                monthdays[k].setEnabled(false);
            }

            for (int k = 0; k < 7; k++) {
                monthlyDayButton[k].setEnabled(false);
            }

            monthlyBox1.setEnabled(false);
            monthlyBox2.setEnabled(true);
            monthlyTypeOfDayBox.setEnabled(true);
            selectMonthlyBusinessDays.setSelected(true);
            monthlyButton.setSelected(true);

            centerPanel.removeAll();
            centerPanel.add(monthlyPanel, 0);
            centerPanel.validate();
            createRange();
        }
    }

    /**
     * Type 5: periodField and dayField are parallel, and entry j becomes the list item
     * periodField[j] + " " + dayField[j]. This is the same format yearlyAdd uses, so
     * createYearlyExpression can split both kinds back into a month and a day.
     */
    public void createYearlyPanel(Vector periodField, Vector dayField, 
                                  Vector range, int pageType) {
        if (pageType == 5) {
            // add selection into list
            beginDate = (Calendar)range.elementAt(0);
            endDate = (Calendar)range.elementAt(1);

            if (endDate == null) {
                endDate = Calendar.getInstance();
            } else {
                untilBox.setSelected(true);
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            }

            // The list is cleared first, so a repeated refresh does not pile up duplicate dates.
            yearlyDates.removeAllElements();

            for (int j = 0; j < periodField.size(); j++) {
                yearlyDates.addElement(periodField.elementAt(j) + " " + dayField.elementAt(j));

            }
             yearlyButton.setSelected(true);

             centerPanel.removeAll();
             centerPanel.add(yearlyPanel, 0);
             centerPanel.validate();

             createRange();
        }
    }

    // page types: 1 daily, 2 and 6 weekly, 3, 4 and 7 monthly, 5 yearly
    private void createPage(Vector periodField, Vector dayField, Vector range, 
                            int pageType) {
        // Page types outside 1 to 7 match no branch and leave every control unchanged.
        if (pageType == 1) {
            createDailyPanel(periodField, dayField, range, pageType);
        } else if (pageType == 2 || pageType == 6) {
            createWeeklyPanel(periodField, dayField, range, pageType);
        } else if (pageType == 3 || pageType == 4 || 
                   pageType == 7) {
            createMonthlyPanel(periodField, dayField, range, pageType);
        } else if (pageType == 5) {
            createYearlyPanel(periodField, dayField, range, pageType);
        }
    }

    /**
     * Builds the header, the frequency radio buttons, all four pages and the range bar once. Later
     * page switches only swap the prebuilt panels in centerPanel. It reads cal, beginDate and
     * endDate, so the constructor must set these before calling it.
     */
    private void initGUI() {
        ImageIcon upIcon = new ImageIcon(getClass().getResource("/com/platform/" +
                                                                "LSFJobFlow/ui/resources" +
                                                                "/up.gif"));
        ImageIcon downIcon = new ImageIcon(getClass().getResource("/com/platform/" + 
                                                                  "LSFJobFlow/ui/resources" + 
                                                                  "/down.gif"));

        // Create Top panel control panel
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                           createEtchedBorder(), 
                                                                           JFResourceBundle.
                                                                           getString("Calendar_Description")));

        // A null description is passed to setText as null.
        String s = null;
        if (cal.getDescription() != null) {
            s = cal.getDescription();
        }

        JLabel descriptionLabel = new JLabel(JFMessage.LABEL_DESCRIPTION, 
                                             JLabel.RIGHT);
        // This panel listens to the description's document, so every keystroke in it reaches the
        // DocumentListener callbacks.
        descriptionField = new JFDescriptionPane();
        descriptionField.setXMLdoc(false);
        descriptionField.setText(s);
        descriptionField.getDocument().addDocumentListener(this);
        descriptionField.setToolTipText(JFResourceBundle.
                                        getString("CalEditor$TIP_descriptionFLD"));

        JScrollPane descriptionScrollPane = new JScrollPane(descriptionField);

        JLabel ownerLabel = new JLabel(JFMessage.LABEL_OWNER);
        ownerField = new JTextField(cal.getOwner());
        ownerField.setToolTipText(JFResourceBundle.getString("CalEditor$TIP_ownerFLD"));
        // cal here is the field, so the listener always updates the calendar object currently
        // held, including one installed later by getCalendarDef. getCalendarDef copies the owner
        // from that object.
        ownerField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                m_owner = ownerField.getText();
                cal.setOwner(m_owner);
            }
        });

        // Horizontally there are two columns, labels and inputs, with fixed gaps; the inputs
        // stretch from a preferred width of 200. Vertically the description row comes first with a
        // preferred height of 60 that can grow, then the owner row aligned on its baseline.
        GroupLayout layout = new GroupLayout(headerPanel);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().
                                                                                         addGap(20).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descriptionLabel).
                                                                                                             addComponent(ownerLabel)).addGap(20).
                                                                                         addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ownerField, 
                                                                                                                                                             GroupLayout.DEFAULT_SIZE, 
                                                                                                                                                             200, 
                                                                                                                                                             Short.MAX_VALUE).addComponent(descriptionScrollPane, 
                                                                                                                                                                                           GroupLayout.DEFAULT_SIZE, 
                                                                                                                                                                                           200, 
                                                                                                                                                                                           Short.MAX_VALUE)).addGap(30)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().
                                                                                       addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().
                                                                                                                                                       addGap(10).addComponent(descriptionLabel)).addGroup(layout.createSequentialGroup().
                                                                                                                                                                                                           addGap(10).addComponent(descriptionScrollPane, 
                                                                                                                                                                                                                                   GroupLayout.DEFAULT_SIZE, 
                                                                                                                                                                                                                                   60, 
                                                                                                                                                                                                                                   Short.MAX_VALUE))).
                                                                                       addGap(10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ownerLabel).
                                                                                                           addComponent(ownerField)).addGap(10)));

        headerPanel.setLayout(layout);

        JLayeredPane radioPane = new JLayeredPane();
        centerPanel = new javax.swing.JLayeredPane();
        this.dailyPanel = new javax.swing.JPanel();
        this.weeklyPanel = new javax.swing.JPanel();
        this.monthlyPanel = new javax.swing.JPanel();
        JPanel weeklySelectDaysPanel = new JPanel();
        JPanel weeklyBusinessPanel = new JPanel();
        JPanel monthlySelectDaysPanel = new JPanel();
        JPanel monthlyBusinessPanel = new JPanel();
        ButtonGroup radioGroup = new ButtonGroup();

        dailyButton = new javax.swing.JRadioButton(JFMessage.DAILY, true);
        weeklyButton = new javax.swing.JRadioButton(JFMessage.WEEKLY);
        monthlyButton = new javax.swing.JRadioButton(JFMessage.MONTHLY);
        yearlyButton = new javax.swing.JRadioButton(JFMessage.YEARLY);

        dailyButton.addActionListener(this);
        weeklyButton.addActionListener(this);
        monthlyButton.addActionListener(this);
        yearlyButton.addActionListener(this);

        radioGroup.add(dailyButton);
        radioGroup.add(weeklyButton);
        radioGroup.add(monthlyButton);
        radioGroup.add(yearlyButton);

        // A four-by-two grid: each frequency radio button sits in the first column, with a fixed
        // spacer beside it to keep rows at least 30 pixels tall.
        radioPane.setLayout(new GridLayout(4, 2));
        radioPane.add(dailyButton);
        radioPane.add(Box.createRigidArea(new Dimension(50, 30)));
        radioPane.add(weeklyButton);
        radioPane.add(Box.createRigidArea(new Dimension(50, 30)));
        radioPane.add(monthlyButton);
        radioPane.add(Box.createRigidArea(new Dimension(50, 30)));
        radioPane.add(yearlyButton);
        radioPane.add(Box.createRigidArea(new Dimension(50, 30)));

        JPanel spacerPanel = new JPanel();

        // layout the panel with the properties
        JPanel frequencyPanel = new JPanel();
        frequencyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                              createEtchedBorder(), 
                                                                              JFMessage.THIS_HAPPEN));
        frequencyPanel.setLayout(new GridLayout(2, 1));
        frequencyPanel.add(radioPane);
        frequencyPanel.add(spacerPanel);

        // daily
        this.dailyPanel = new JPanel();
        this.dailyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                               createEtchedBorder(), 
                                                                               JFResourceBundle.
                                                                               getString("Daily")));
        dailyPanel.setOpaque(true);
        // The spinner fields are not editable, so their text only ever comes from the buttons or
        // the loaders. That keeps the parseInt calls in actionPerformed on digit strings.
        dailyField = new JTextField(3);
        dailyField.setEditable(false);
        dailyField.setHorizontalAlignment(JTextField.RIGHT);
        dailyField.setText(this.dailyFieldText);

        dailyUpButton = new JButton(upIcon);
        dailyUpButton.setPreferredSize(new Dimension(30, 10));
        dailyUpButton.addActionListener(this);
        dailyUpButton.addMouseListener(this);

        dailyDownButton = new JButton(downIcon);
        dailyDownButton.setPreferredSize(new Dimension(30, 10));
        dailyDownButton.addActionListener(this);

        JPanel dailyButtonsPanel = new JPanel();
        dailyButtonsPanel.setLayout(new GridLayout(2, 1));
        dailyButtonsPanel.add(dailyUpButton);
        dailyButtonsPanel.add(dailyDownButton);

        dailyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        m_lblDailyPhrase[0] = new JLabel(JFMessage.EVERY);
        dailyPanel.add(m_lblDailyPhrase[0]);
        dailyPanel.add(dailyField);
        dailyPanel.add(dailyButtonsPanel);
        m_lblDailyPhrase[1] = new JLabel(JFMessage.DAYON);
        dailyPanel.add(m_lblDailyPhrase[1]);

        // weekly
        this.weeklyPanel.setLayout(new GridLayout(10, 1));
        this.weeklyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                                createEtchedBorder(), 
                                                                                JFResourceBundle.
                                                                                getString("Weekly")));

        JPanel weeklyRowPanel = new JPanel();
        weeklyRowPanel.setOpaque(true);
        weeklyField = new JTextField(3);
        weeklyField.setEditable(false);
        weeklyField.setHorizontalAlignment(JTextField.RIGHT);
        weeklyField.setText(this.weeklyFieldText);

        weeklyUpButton = new JButton(upIcon);
        weeklyUpButton.setPreferredSize(new Dimension(30, 10));
        weeklyUpButton.addActionListener(this);

        weeklyDownButton = new JButton(downIcon);
        weeklyDownButton.setPreferredSize(new Dimension(30, 10));
        weeklyDownButton.addActionListener(this);

        JPanel weeklyButtonsPanel = new JPanel();
        weeklyButtonsPanel.setLayout(new GridLayout(2, 1));
        weeklyButtonsPanel.add(weeklyUpButton);
        weeklyButtonsPanel.add(weeklyDownButton);

        weeklyRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        m_lblWeeklyPhrase[0] = new JLabel(JFMessage.EVERY);
        weeklyRowPanel.add(m_lblWeeklyPhrase[0]);
        weeklyRowPanel.add(weeklyField);
        weeklyRowPanel.add(weeklyButtonsPanel);
        m_lblWeeklyPhrase[1] = new JLabel(JFMessage.WEEKON);
        weeklyRowPanel.add(m_lblWeeklyPhrase[1]);

        selectDays = new javax.swing.JRadioButton(JFMessage.FOLLOWINGDAYS, true);

        JPanel selectDaysPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selectDaysPanel.add(selectDays);
        dayButton = new JToggleButton[7];

        JPanel dayButtonsPanel = new JPanel();

        for (int i = 0; i < 7; i++) {
            dayButton[i] = new JToggleButton(weekdayStr[i]);
            dayButton[i].setPreferredSize(new Dimension(80, 20));
            dayButton[i].addActionListener(this);
            dayButtonsPanel.add(dayButton[i]);
        }

        weeklyBusinessPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        selectBusinessDays = new javax.swing.JRadioButton(JFMessage.THE);

        weeklyBox = new JComboBox(weeklyStr);
        weeklyBox.setPreferredSize(new Dimension(100, 20));
        weeklyBox.addActionListener(this);

        // Both shared-calendar combos are built on this one model, so a change through the model
        // appears in both.
        boxModel = new DefaultComboBoxModel(listOfName);
        typeOfDayBox = new javax.swing.JComboBox(boxModel);
        typeOfDayBox.setPreferredSize(new Dimension(250, 20));
        typeOfDayBox.setMaximumRowCount(4);
        typeOfDayBox.addActionListener(this);
        JScrollPane typeOfDayScrollPane = new JScrollPane(typeOfDayBox);

        weeklyBusinessPanel.add(selectBusinessDays);
        weeklyBusinessPanel.add(weeklyBox);
        this.m_lblOfThePhrase[0] = new JLabel(JFMessage.OFTHE);
        weeklyBusinessPanel.add(m_lblOfThePhrase[0]);
        typeOfDayScrollPane.setBorder(null);
        weeklyBusinessPanel.add(typeOfDayScrollPane);

        // The button group makes the explicit-days and shared-calendar choices exclusive. Each
        // radio also reports to actionPerformed, which swaps which controls are enabled.
        ButtonGroup weeklyRadioGroup = new ButtonGroup();
        weeklyRadioGroup.add(selectDays);
        weeklyRadioGroup.add(selectBusinessDays);

        selectDays.addActionListener(this);
        selectBusinessDays.addActionListener(this);

        weeklyPanel.add(weeklyRowPanel);
        weeklyPanel.add(selectDaysPanel);
        weeklyPanel.add(dayButtonsPanel);
        weeklyPanel.add(weeklyBusinessPanel);

        // monthly
        monthlyPanel.setLayout(new GridLayout(9, 1));

        monthlyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                            createEtchedBorder(), 
                                                                            JFResourceBundle.
                                                                            getString("Monthly")));

        JPanel monthlyRowPanel = new JPanel();
        monthlyRowPanel.setOpaque(true);
        monthlyField = new JTextField(3);
        monthlyField.setEditable(false);
        monthlyField.setHorizontalAlignment(JTextField.RIGHT);
        monthlyField.setText(monthlyFieldText);

        monthlyUpButton = new JButton(upIcon);
        monthlyUpButton.setPreferredSize(new Dimension(30, 10));
        monthlyUpButton.addActionListener(this);

        monthlyDownButton = new JButton(downIcon);
        monthlyDownButton.setPreferredSize(new Dimension(30, 10));
        monthlyDownButton.addActionListener(this);

        JPanel monthlyButtonsPanel = new JPanel();
        monthlyButtonsPanel.setLayout(new GridLayout(2, 1));
        monthlyButtonsPanel.add(monthlyUpButton);
        monthlyButtonsPanel.add(monthlyDownButton);

        monthlyRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        m_lblMonthlyPhrase[0] = new JLabel(JFMessage.EVERY);
        monthlyRowPanel.add(m_lblMonthlyPhrase[0]);
        monthlyRowPanel.add(monthlyField);
        monthlyRowPanel.add(monthlyButtonsPanel);
        m_lblMonthlyPhrase[1] = new JLabel(JFMessage.MONTHON);
        monthlyRowPanel.add(m_lblMonthlyPhrase[1]);

        // Panel 0 holds the "following days" radio. Panels 1 to 4 each hold a spacer and eight day
        // buttons.
        JPanel[] monthdaysPanels = new JPanel[5];

        selectMonthDays = new javax.swing.JRadioButton(JFMessage.FOLLOWINGDAYS, true);

        monthdaysPanels[0] = new JPanel();
        monthdaysPanels[0].setLayout(new FlowLayout(FlowLayout.LEFT));
        monthdaysPanels[0].add(selectMonthDays);

        monthdays = new JToggleButton[33];

        int i = 0;
        // i runs across all rows. For example, row j=2, column k=3 gives i=11, labelled "12". The
        // last slot filled is i=31, labelled "32".
        for (int j = 1; j < 5; j++) {
            monthdaysPanels[j] = new JPanel();
            monthdaysPanels[j].setLayout(new FlowLayout(FlowLayout.LEFT));
            monthdaysPanels[j].add(Box.createRigidArea(new Dimension(50, 20)));

            for (int k = 0; k < 8; k++) {
                monthdays[i] = new JToggleButton(String.valueOf(i + 1));
                monthdays[i].setPreferredSize(new Dimension(50, 20));
                monthdays[i].addActionListener(this);
                monthdaysPanels[j].add(monthdays[i]);
                i++;
            }
        }

        // hide the 32nd day button
        monthdays[31].setVisible(false);

        selectMonthlyDays = new javax.swing.JRadioButton(JFMessage.THE);
        monthlyBox1 = new JComboBox(weeklyStr);
        monthlyBox1.setPreferredSize(new Dimension(100, 20));
        monthlyBox1.addActionListener(this);

        JPanel monthlyBoxRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        monthlyBoxRowPanel.add(selectMonthlyDays);
        monthlyBoxRowPanel.add(monthlyBox1);

        monthlyDayButton = new JToggleButton[7];

        JPanel monthlyDayButtonsPanel = new JPanel();

        for (int j = 0; j < 7; j++) {
            monthlyDayButton[j] = new JToggleButton(weekdayStr[j]);
            monthlyDayButton[j].setPreferredSize(new Dimension(80, 20));
            monthlyDayButton[j].addActionListener(this);
            monthlyDayButtonsPanel.add(monthlyDayButton[j]);
        }

        monthlyBusinessPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        selectMonthlyBusinessDays = new javax.swing.JRadioButton(JFMessage.THE);

        monthlyBox2 = new JComboBox(weeklyStr);
        monthlyBox2.setPreferredSize(new Dimension(100, 20));
        monthlyBox2.addActionListener(this);

        monthlyTypeOfDayBox = new javax.swing.JComboBox(boxModel);
        monthlyTypeOfDayBox.setPreferredSize(new Dimension(250, 20));
        monthlyTypeOfDayBox.setMaximumRowCount(4);
        monthlyTypeOfDayBox.addActionListener(this);
        JScrollPane monthlyTypeOfDayScrollPane = new JScrollPane(monthlyTypeOfDayBox);

        monthlyTypeOfDayScrollPane.setBorder(null);

        monthlyBusinessPanel.add(selectMonthlyBusinessDays);
        monthlyBusinessPanel.add(monthlyBox2);
        this.m_lblOfThePhrase[1] = new JLabel(JFMessage.OFTHE);
        monthlyBusinessPanel.add(m_lblOfThePhrase[1]);
        monthlyBusinessPanel.add(monthlyTypeOfDayScrollPane);

        // One group for the three monthly modes, so selecting one deselects the other two.
        ButtonGroup monthlyRadioGroup = new ButtonGroup();
        monthlyRadioGroup.add(selectMonthDays);
        monthlyRadioGroup.add(selectMonthlyDays);
        monthlyRadioGroup.add(selectMonthlyBusinessDays);

        selectMonthDays.addActionListener(this);
        selectMonthlyDays.addActionListener(this);
        selectMonthlyBusinessDays.addActionListener(this);

        this.monthlyPanel.add(monthlyRowPanel);
        for (int j = 0; j < 5; j++) {
            monthlyPanel.add(monthdaysPanels[j]);
        }
        monthlyPanel.add(monthlyBoxRowPanel);
        monthlyPanel.add(monthlyDayButtonsPanel);
        monthlyPanel.add(monthlyBusinessPanel);

        // yearly
        this.yearlyPanel = new JPanel();
        this.yearlyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                                createEtchedBorder(), 
                                                                                JFResourceBundle.
                                                                                getString("Yearly")));
        yearlyPanel.setLayout(new BorderLayout());
        // The JList shows this model directly, so adding or removing in yearlyDates updates the
        // list view.
        yearlyDates = new DefaultListModel();
        yearlyList = new javax.swing.JList(yearlyDates);

        JPanel yearlyInputPanel = new JPanel();
        yearlyInputPanel.setLayout(new FlowLayout());

        JPanel yearlyButtonsPanel = new JPanel();
        yearlyButtonsPanel.setLayout(new GridLayout(2, 1));

        yearlyUpButton = new JButton(upIcon);
        yearlyUpButton.setPreferredSize(new Dimension(30, 10));
        yearlyUpButton.addActionListener(this);

        yearlyDownButton = new JButton(downIcon);
        yearlyDownButton.setPreferredSize(new Dimension(30, 10));
        yearlyDownButton.addActionListener(this);

        yearlyButtonsPanel.add(yearlyUpButton);
        yearlyButtonsPanel.add(yearlyDownButton);

        yearlyMonthBox = new JComboBox(monthStr);
        yearlyMonthBox.setPreferredSize(new Dimension(100, 20));
        yearlyMonthBox.setSelectedIndex(0);
        yearlyMonthBox.addActionListener(this);

        yearlyField = new JTextField(3);
        yearlyField.setText(this.yearlyFieldText);
        yearlyField.setEnabled(true);
        yearlyField.setEditable(false);

        yearlyAdd = new JButton(JFMessage.ADD);
        yearlyAdd.setPreferredSize(new Dimension(70, 30));
        yearlyAdd.addActionListener(this);

        yearlyRemove = new JButton(JFMessage.REMOVE);
        yearlyRemove.setPreferredSize(new Dimension(90, 30));
        yearlyRemove.addActionListener(this);

        yearlyInputPanel.add(yearlyMonthBox);
        yearlyInputPanel.add(yearlyField);
        yearlyInputPanel.add(yearlyButtonsPanel);
        yearlyInputPanel.add(Box.createRigidArea(new Dimension(30, 0)));
        yearlyInputPanel.add(yearlyAdd);
        yearlyInputPanel.add(yearlyRemove);

        JPanel yearlyContentPanel = new JPanel();
        yearlyContentPanel.setLayout(new GridLayout(2, 1));
        yearlyContentPanel.add(new JScrollPane(yearlyList));
        yearlyContentPanel.add(yearlyInputPanel);

        this.m_lblYearlyPhrase = new JLabel(JFMessage.YEARON);
        yearlyPanel.add(m_lblYearlyPhrase, BorderLayout.NORTH);
        yearlyPanel.add(yearlyContentPanel, BorderLayout.CENTER);
        yearlyPanel.add(Box.createRigidArea(new Dimension(10, 0)), BorderLayout.WEST);
        yearlyPanel.add(Box.createRigidArea(new Dimension(10, 0)), BorderLayout.EAST);

        // centerPanel
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(dailyPanel, 0);
        centerPanel.validate();
        // The pages are swapped in place, so the center must fit the largest page, not the first.
        Dimension pageSize = new Dimension();
        // Width and height are maximised separately. If the weekly page is widest and the monthly
        // page tallest, the center takes one page's width and the other's height.
        for (JPanel page : new JPanel[] {dailyPanel, weeklyPanel, monthlyPanel, yearlyPanel}) {
            pageSize.width = Math.max(pageSize.width, page.getPreferredSize().width);
            pageSize.height = Math.max(pageSize.height, page.getPreferredSize().height);
        }
        centerPanel.setPreferredSize(pageSize);

        JPanel bottomPanel = new JPanel(new GridLayout(2, 1));
        JPanel durationPanel = new JPanel();
        JPanel durationUnusedPanel = new JPanel();
        durationPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        durationUnusedPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        durationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
                                                                             createEtchedBorder(), 
                                                                             JFResourceBundle.
                                                                             getString("Duration")));
        // These shadow strings come from beginDate, so beginDate must be non-null before initGUI
        // runs.
        this.todayFieldText = String.valueOf(beginDate.get(Calendar.DATE));
        this.todayYearFieldText = String.valueOf(beginDate.get(Calendar.YEAR));
        this.untilFieldText = String.valueOf(beginDate.get(Calendar.DATE));
        this.untilYearFieldText = String.valueOf(beginDate.get(Calendar.YEAR) + 1);

        todayMonthBox = new JComboBox(monthStr);
        todayMonthBox.setSelectedIndex(beginDate.get(Calendar.MONTH));
        todayMonthBox.addActionListener(this);

        todayField = new JTextField(3);
        todayField.setEditable(false);
        todayField.setEnabled(true);
        todayField.setHorizontalAlignment(JTextField.RIGHT);
        todayField.setText(this.todayFieldText);

        todayUpButton = new JButton(upIcon);
        todayUpButton.setPreferredSize(new Dimension(30, 10));
        todayUpButton.addActionListener(this);

        todayDownButton = new JButton(downIcon);
        todayDownButton.setPreferredSize(new Dimension(30, 10));
        todayDownButton.addActionListener(this);

        JPanel todayButtonsPanel = new JPanel();
        todayButtonsPanel.setLayout(new GridLayout(2, 1));
        todayButtonsPanel.add(todayUpButton);
        todayButtonsPanel.add(todayDownButton);

        todayYearField = new JTextField(5);
        todayYearField.setEditable(false);
        todayYearField.setEnabled(true);
        todayYearField.setHorizontalAlignment(JTextField.RIGHT);
        todayYearField.setText(this.todayYearFieldText);

        todayYearUpButton = new JButton(upIcon);
        todayYearUpButton.setPreferredSize(new Dimension(30, 10));
        todayYearUpButton.addActionListener(this);

        todayYearDownButton = new JButton(downIcon);
        todayYearDownButton.setPreferredSize(new Dimension(30, 10));
        todayYearDownButton.addActionListener(this);

        JPanel todayYearButtonsPanel = new JPanel();
        todayYearButtonsPanel.setLayout(new GridLayout(2, 1));
        todayYearButtonsPanel.add(todayYearUpButton);
        todayYearButtonsPanel.add(todayYearDownButton);

        // untilBox starts unchecked. The until text fields are disabled here, and initButton
        // disables the until buttons and month box, so no end date is written until the user
        // checks it.
        untilBox = new javax.swing.JCheckBox(JFMessage.UNTIL);
        untilBox.addActionListener(this);

        untilMonthBox = new JComboBox(monthStr);
        untilMonthBox.setSelectedIndex(endDate.get(Calendar.MONTH));
        untilMonthBox.addActionListener(this);

        untilField = new JTextField(3);
        untilField.setEditable(false);
        untilField.setEnabled(false);
        untilField.setHorizontalAlignment(JTextField.RIGHT);
        untilField.setText(String.valueOf(endDate.get(Calendar.DATE)));

        untilUpButton = new JButton(upIcon);
        untilUpButton.setPreferredSize(new Dimension(30, 10));
        untilUpButton.addActionListener(this);

        untilDownButton = new JButton(downIcon);
        untilDownButton.setPreferredSize(new Dimension(30, 10));
        untilDownButton.addActionListener(this);

        JPanel untilButtonsPanel = new JPanel();
        untilButtonsPanel.setLayout(new GridLayout(2, 1));
        untilButtonsPanel.add(untilUpButton);
        untilButtonsPanel.add(untilDownButton);

        untilYearField = new JTextField(5);
        untilYearField.setEditable(false);
        untilYearField.setEnabled(false);
        untilYearField.setHorizontalAlignment(JTextField.RIGHT);
        untilYearField.setText(String.valueOf(endDate.get(Calendar.YEAR)));

        untilYearUpButton = new JButton(upIcon);
        untilYearUpButton.setPreferredSize(new Dimension(30, 10));
        untilYearUpButton.addActionListener(this);

        untilYearDownButton = new JButton(downIcon);
        untilYearDownButton.setPreferredSize(new Dimension(30, 10));
        untilYearDownButton.addActionListener(this);

        JPanel untilYearButtonsPanel = new JPanel();
        untilYearButtonsPanel.setLayout(new GridLayout(2, 1));
        untilYearButtonsPanel.add(untilYearUpButton);
        untilYearButtonsPanel.add(untilYearDownButton);

        m_lblEffectivePhrase = new JLabel(JFMessage.EFFECTIVE);
        durationPanel.add(m_lblEffectivePhrase);
        durationPanel.add(todayMonthBox);
        durationPanel.add(todayField);
        durationPanel.add(todayButtonsPanel);
        durationPanel.add(todayYearField);
        durationPanel.add(todayYearButtonsPanel);
        durationPanel.add(untilBox);
        durationPanel.add(untilMonthBox);
        durationPanel.add(untilField);
        durationPanel.add(untilButtonsPanel);
        durationPanel.add(untilYearField);
        durationPanel.add(untilYearButtonsPanel);

        JScrollPane durationScrollPane = new JScrollPane(durationPanel);
        durationScrollPane.setBorder(null);
        bottomPanel.add(durationScrollPane);

        JScrollPane centerScrollPane = new JScrollPane(centerPanel);
        centerScrollPane.setBorder(null);

        JScrollPane frequencyScrollPane = new JScrollPane(frequencyPanel);
        frequencyScrollPane.setBorder(null);

        // North holds the description and owner, south the effective range, west the frequency
        // choices, and center the current page.
        add(headerPanel, BorderLayout.NORTH);
        add(bottomPanel, BorderLayout.SOUTH);
        add(frequencyScrollPane, BorderLayout.WEST);
        add(centerScrollPane, BorderLayout.CENTER);
        // Sets the enabled state that matches the default radio choices, explicit weekdays and
        // explicit month days.
        initButton();

        //ADA
        descriptionLabel.setLabelFor(descriptionField);
        // Assistive technologies get the visible label text as the description field's name and
        // the tooltip as its description.
        descriptionField.getAccessibleContext().setAccessibleName(descriptionLabel.
                                                                  getText());
        descriptionField.getAccessibleContext().
                setAccessibleDescription(descriptionField.getToolTipText());

        dailyField.getAccessibleContext().setAccessibleName(JFResourceBundle.
                                                            getString("Daily"));
        weeklyField.getAccessibleContext().setAccessibleName(JFResourceBundle.
                                                             getString("Weekly"));
        monthlyField.getAccessibleContext().
                setAccessibleName(JFResourceBundle.getString("Monthly"));
        yearlyField.getAccessibleContext().setAccessibleName(JFResourceBundle.
                                                             getString("Monthly"));
        todayField.getAccessibleContext().setAccessibleName(JFResourceBundle.
                                                            getString("Yearly"));
    }

    /**
     * Puts the whole editor in read-only form. It disables every input control and label and makes
     * the text fields non-opaque. The constructor, refresh and setAllowEdit call it after loading
     * a page, because the page builders re-enable their own controls.
     */
    private void disableButton() {

        m_lblDailyPhrase[0].setEnabled(false);
        m_lblDailyPhrase[1].setEnabled(false);
        m_lblWeeklyPhrase[0].setEnabled(false);
        m_lblWeeklyPhrase[1].setEnabled(false);
        m_lblMonthlyPhrase[0].setEnabled(false);
        m_lblMonthlyPhrase[1].setEnabled(false);
        m_lblYearlyPhrase.setEnabled(false);
        m_lblEffectivePhrase.setEnabled(false);

        todayField.setEnabled(false);
        todayYearField.setEnabled(false);

        m_lblOfThePhrase[0].setEnabled(false);
        m_lblOfThePhrase[1].setEnabled(false);

        yearlyList.setEnabled(false);
        yearlyField.setEnabled(false);

        dailyField.setEnabled(false);
        monthlyField.setEnabled(false);
        weeklyField.setEnabled(false);
        yearlyField.setEnabled(false);

        descriptionField.setEnabled(false);

        descriptionField.setOpaque(false);
        dailyField.setOpaque(false);
        monthlyField.setOpaque(false);
        weeklyField.setOpaque(false);
        yearlyField.setOpaque(false);
        todayField.setOpaque(false);
        todayYearField.setOpaque(false);
        untilField.setOpaque(false);
        untilYearField.setOpaque(false);

        dailyButton.setEnabled(false);
        weeklyButton.setEnabled(false);
        monthlyButton.setEnabled(false);
        yearlyButton.setEnabled(false);

        dailyUpButton.setEnabled(false);
        dailyDownButton.setEnabled(false);

        weeklyUpButton.setEnabled(false);
        weeklyDownButton.setEnabled(false);

        monthlyUpButton.setEnabled(false);
        monthlyDownButton.setEnabled(false);

        yearlyUpButton.setEnabled(false);
        yearlyDownButton.setEnabled(false);

        yearlyMonthBox.setEnabled(false);
        yearlyAdd.setEnabled(false);
        yearlyRemove.setEnabled(false);

        selectDays.setEnabled(false);
        selectBusinessDays.setEnabled(false);
        selectMonthDays.setEnabled(false);
        selectMonthlyDays.setEnabled(false);
        selectMonthlyBusinessDays.setEnabled(false);

        for (int i = 0; i < 7; i++) {
            dayButton[i].setEnabled(false);
        }

        weeklyBox.setEnabled(false);
        typeOfDayBox.setEnabled(false);

        // monthly days
        for (int i = 0; i < 31; i++) {
            monthdays[i].setEnabled(false);
        }

        for (int i = 0; i < 7; i++) {
            monthlyDayButton[i].setEnabled(false);
        }

        monthlyBox1.setEnabled(false);
        monthlyBox2.setEnabled(false);
        monthlyTypeOfDayBox.setEnabled(false);

        todayMonthBox.setEnabled(false);
        todayUpButton.setEnabled(false);
        todayDownButton.setEnabled(false);
        todayYearUpButton.setEnabled(false);
        todayYearDownButton.setEnabled(false);
        untilBox.setEnabled(false);
        untilMonthBox.setEnabled(false);
        untilUpButton.setEnabled(false);
        untilDownButton.setEnabled(false);
        untilYearUpButton.setEnabled(false);
        untilYearDownButton.setEnabled(false);

    }

    /**
     * Enables every control, including the ones that belong to a mode not currently chosen.
     * setAllowEdit therefore follows it with initButton and refresh, which turn off the controls
     * that do not fit the selected radio buttons.
     */
    private void enableButton() {

        m_lblDailyPhrase[0].setEnabled(true);
        m_lblDailyPhrase[1].setEnabled(true);
        m_lblWeeklyPhrase[0].setEnabled(true);
        m_lblWeeklyPhrase[1].setEnabled(true);
        m_lblMonthlyPhrase[0].setEnabled(true);
        m_lblMonthlyPhrase[1].setEnabled(true);
        m_lblYearlyPhrase.setEnabled(true);
        m_lblEffectivePhrase.setEnabled(true);

        todayField.setEnabled(true);
        todayYearField.setEnabled(true);

        m_lblOfThePhrase[0].setEnabled(true);
        m_lblOfThePhrase[1].setEnabled(true);

        yearlyList.setEnabled(true);
        yearlyField.setEnabled(true);

        dailyField.setEnabled(true);
        monthlyField.setEnabled(true);
        weeklyField.setEnabled(true);
        yearlyField.setEnabled(true);

        descriptionField.setEnabled(true);

        descriptionField.setOpaque(true);
        dailyField.setOpaque(true);
        monthlyField.setOpaque(true);
        weeklyField.setOpaque(true);
        yearlyField.setOpaque(true);
        todayField.setOpaque(true);
        todayYearField.setOpaque(true);
        untilField.setOpaque(true);
        untilYearField.setOpaque(true);

        dailyButton.setEnabled(true);
        weeklyButton.setEnabled(true);
        monthlyButton.setEnabled(true);
        yearlyButton.setEnabled(true);

        dailyUpButton.setEnabled(true);
        dailyDownButton.setEnabled(true);

        weeklyUpButton.setEnabled(true);
        weeklyDownButton.setEnabled(true);

        monthlyUpButton.setEnabled(true);
        monthlyDownButton.setEnabled(true);

        yearlyUpButton.setEnabled(true);
        yearlyDownButton.setEnabled(true);

        yearlyMonthBox.setEnabled(true);
        yearlyAdd.setEnabled(true);
        yearlyRemove.setEnabled(true);

        selectDays.setEnabled(true);
        selectBusinessDays.setEnabled(true);
        selectMonthDays.setEnabled(true);
        selectMonthlyDays.setEnabled(true);
        selectMonthlyBusinessDays.setEnabled(true);

        for (int i = 0; i < 7; i++) {
            dayButton[i].setEnabled(true);
        }

        weeklyBox.setEnabled(true);
        typeOfDayBox.setEnabled(true);

        // monthly days
        for (int i = 0; i < 31; i++) {
            monthdays[i].setEnabled(true);
        }

        for (int i = 0; i < 7; i++) {
            monthlyDayButton[i].setEnabled(true);
        }

        monthlyBox1.setEnabled(true);
        monthlyBox2.setEnabled(true);
        monthlyTypeOfDayBox.setEnabled(true);

        todayMonthBox.setEnabled(true);
        todayUpButton.setEnabled(true);
        todayDownButton.setEnabled(true);
        todayYearUpButton.setEnabled(true);
        todayYearDownButton.setEnabled(true);
        untilBox.setEnabled(true);
        untilMonthBox.setEnabled(true);
        untilUpButton.setEnabled(true);
        untilDownButton.setEnabled(true);
        untilYearUpButton.setEnabled(true);
        untilYearDownButton.setEnabled(true);
    }

    /**
     * Restores the default mode states. Explicit weekday and month-day toggles are on; ordinal
     * weekdays, shared-calendar combos and the until controls are off. This matches selectDays,
     * selectMonthDays and an unchecked untilBox.
     */
    private void initButton() {
        for (int i = 0; i < 7; i++) {
            dayButton[i].setEnabled(true);
        }

        weeklyBox.setEnabled(false);
        typeOfDayBox.setEnabled(false);

        for (int i = 0; i < 31; i++) {
            monthdays[i].setEnabled(true);
        }

        for (int i = 0; i < 7; i++) {
            monthlyDayButton[i].setEnabled(false);
        }

        monthlyBox1.setEnabled(false);
        monthlyBox2.setEnabled(false);
        monthlyTypeOfDayBox.setEnabled(false);
        untilMonthBox.setEnabled(false);
        untilUpButton.setEnabled(false);
        untilDownButton.setEnabled(false);
        untilYearUpButton.setEnabled(false);
        untilYearDownButton.setEnabled(false);
    }

    /**
     * Rewrites beginDate and endDate in place from the shadow strings and the month combos. Year
     * and day come from text, and the month from the zero-based combo index. It runs at the start
     * of every expression builder, so the range always reflects the current controls.
     */
    private void getBeginEndDate() {
        beginDate.set(Calendar.YEAR, Integer.parseInt(this.todayYearFieldText));
        beginDate.set(Calendar.DATE, Integer.parseInt(this.todayFieldText));
        beginDate.set(Calendar.MONTH, todayMonthBox.getSelectedIndex());

        endDate.set(Calendar.YEAR, Integer.parseInt(this.untilYearFieldText));
        endDate.set(Calendar.DATE, Integer.parseInt(this.untilFieldText));
        endDate.set(Calendar.MONTH, untilMonthBox.getSelectedIndex());
    }

    /**
     * Builds the keyword-0 range clause "(Y/M/D" with an optional ",Y/M/D", then ")", a colon and
     * the keyword-3 clause "(1,*,n)", where n is the daily field. The month is written one-based.
     * For example, month index 2 and day 5 give "/3/5", and a daily field of "4" ends the
     * expression with "(1,*,4)".
     */
    private String createDailyExpression() {
        String expression = "";
        getBeginEndDate();
        expression += keyWords[0] + punc[OPENBRACKET];
        expression += String.valueOf(beginDate.get(Calendar.YEAR)) + punc[SLASH];
        expression += String.valueOf(beginDate.get(Calendar.MONTH) + 1) + punc[SLASH];
        expression += String.valueOf(beginDate.get(Calendar.DATE));

        if (untilBox.isSelected()) {
            expression += punc[COMMA];
            expression += String.valueOf(endDate.get(Calendar.YEAR)) + punc[SLASH];
            expression += String.valueOf(endDate.get(Calendar.MONTH) + 1) + punc[SLASH];
            expression += String.valueOf(endDate.get(Calendar.DATE));
        }

        expression += punc[CLOSEBRACKET];
        expression += punc[COLON];
        expression += keyWords[3] + punc[OPENBRACKET];
        expression += "1" + punc[COMMA];
        expression += punc[STAR] + punc[COMMA];
        expression += dailyField.getText() + punc[CLOSEBRACKET];

        return expression;
    }

    /**
     * update the list of shared calendars 
     * @param cal (JFCalendar)
     */
    public void deleteCalendarFromList(JFCalendar cal) {
        // Removes the entry matching "name@owner" from both combos and from listOfName. If no
        // entry matches, nothing changes.
        boxModel.removeElement(cal.getName() + "@" + cal.getOwner());
    }

    /**
     * update the list of shared calendars 
     * @param cal (JFCalendar)
     */
    public void addCalendarToList(JFCalendar cal) {
        // Listeners are detached so that adding an element and restoring the saved selections do
        // not reach actionPerformed, which would mark the screen dirty and notify the outer
        // listener.
        typeOfDayBox.removeActionListener(this);
        monthlyTypeOfDayBox.removeActionListener(this);

        boxModel.addElement(cal.getName() + "@" + cal.getOwner());
        typeOfDayBox.setSelectedItem(m_selectedWeeklyCalName);
        monthlyTypeOfDayBox.setSelectedItem(m_selectedMonthlyCalName);

        typeOfDayBox.addActionListener(this);
        monthlyTypeOfDayBox.addActionListener(this);
    }

    public void removeAllCalendar() {
        // save the selection - removing all elements causes the selection to disappear,
        // which causes an unwanted and harmless action event
        typeOfDayBox.removeActionListener(this);
        monthlyTypeOfDayBox.removeActionListener(this);
        // Read before the model is emptied, because emptying the model clears the selection.
        m_selectedWeeklyCalName = typeOfDayBox.getSelectedItem();
        m_selectedMonthlyCalName = monthlyTypeOfDayBox.getSelectedItem();

        boxModel.removeAllElements();

        typeOfDayBox.addActionListener(this);
        monthlyTypeOfDayBox.addActionListener(this);
    }

    /**
     * Builds the range clause, then ":", keyword 2 with "(1,*,n)" and another ":". Next comes
     * either each selected weekday label followed by a comma, or the shared calendar as
     * "name(ordinal),". The final character is cut off. With the second and fourth weekdays
     * chosen, the tail is those two labels joined by one comma.
     */
    private String createWeeklyExpression() {
        String expression = "";
        getBeginEndDate();
        expression += keyWords[0] + punc[OPENBRACKET];
        expression += String.valueOf(beginDate.get(Calendar.YEAR)) + punc[SLASH];

        expression += String.valueOf(beginDate.get(Calendar.MONTH) + 1) + punc[SLASH];
        expression += String.valueOf(beginDate.get(Calendar.DATE));

        if (untilBox.isSelected()) {
            expression += punc[COMMA];
            expression += String.valueOf(endDate.get(Calendar.YEAR)) + punc[SLASH];
            expression += String.valueOf(endDate.get(Calendar.MONTH) + 1) + punc[SLASH];
            expression += String.valueOf(endDate.get(Calendar.DATE));
        }

        expression += punc[CLOSEBRACKET];
        expression += punc[COLON];

        expression += keyWords[2] + punc[OPENBRACKET];
        expression += "1" + punc[COMMA];
        expression += punc[STAR] + punc[COMMA];
        expression += weeklyField.getText() + punc[CLOSEBRACKET];
        expression += punc[COLON];

        if (selectDays.isSelected()) {
            for (int i = 0; i < 7; i++) {
                if (dayButton[i].isSelected()) {
                    expression += weekdayStr[i] + punc[COMMA];
                }
            }
        } else if (selectBusinessDays.isSelected()) {
            expression += (String)typeOfDayBox.getSelectedItem() + punc[OPENBRACKET];
            expression += translateInExpression[weeklyBox.getSelectedIndex()];
            expression += punc[CLOSEBRACKET] + punc[COMMA];
        }

        // This drops the trailing comma. If no weekday is selected, it drops the colon after the
        // period clause instead. getCalendarDef avoids that case by checking isSomethingSelected
        // first.
        expression = expression.substring(0, expression.length() - 1);
        return expression;
    }

    /**
     * Same frame as the weekly builder, using keyword 1. Month-day mode writes the labels of the
     * selected day buttons, for example "1,15". Ordinal mode writes each selected weekday with the
     * one ordinal from monthlyBox1, as "label(2),label(2)". Shared mode writes "name(ordinal)".
     * The trailing comma is removed at the end.
     */
    private String createMonthlyExpression() {
        String expression = "";
        getBeginEndDate();
        expression += keyWords[0] + punc[OPENBRACKET];
        expression += String.valueOf(beginDate.get(Calendar.YEAR)) + punc[SLASH];
        expression += String.valueOf(beginDate.get(Calendar.MONTH) + 1) + punc[SLASH];
        expression += String.valueOf(beginDate.get(Calendar.DATE));

        if (untilBox.isSelected()) {
            expression += punc[COMMA];
            expression += String.valueOf(endDate.get(Calendar.YEAR)) + punc[SLASH];
            expression += String.valueOf(endDate.get(Calendar.MONTH) + 1) + punc[SLASH];
            expression += String.valueOf(endDate.get(Calendar.DATE));
        }

        expression += punc[CLOSEBRACKET];
        expression += punc[COLON];
        expression += keyWords[1] + punc[OPENBRACKET];
        expression += "1" + punc[COMMA];
        expression += punc[STAR] + punc[COMMA];
        expression += monthlyField.getText() + punc[CLOSEBRACKET];
        expression += punc[COLON];

        if (selectMonthDays.isSelected()) {
            for (int i = 0; i < 31; i++) {
                if (monthdays[i].isSelected()) {
                    expression += monthdays[i].getText() + punc[COMMA];
                }
            }
        } else if (selectMonthlyDays.isSelected()) {
            for (int i = 0; i < 7; i++) {
                if (monthlyDayButton[i].isSelected()) {
                    expression += monthlyDayButton[i].getText() + punc[OPENBRACKET];
                    expression += translateInExpression[monthlyBox1.getSelectedIndex()];
                    expression += punc[CLOSEBRACKET] + punc[COMMA];
                }
            }
        } else if (selectMonthlyBusinessDays.isSelected()) {
            expression += (String)monthlyTypeOfDayBox.getSelectedItem() + punc[OPENBRACKET];
            expression += translateInExpression[monthlyBox2.getSelectedIndex()];
            expression += punc[CLOSEBRACKET] + punc[COMMA];
        }

        expression = expression.substring(0, expression.length() - 1);
        return expression;
    }

    /**
     * Each list entry gets its own copy of the range clause, followed by ":month:day||". The last
     * two characters are then cut. For example, two entries give "R:m1:d1||R:m2:d2", where R is
     * the bracketed range clause. An empty list returns "" because the length check skips the cut.
     */
    private String createYearlyExpression() {
        String expression = "";
        getBeginEndDate();

        for (int i = 0; i < yearlyDates.getSize(); i++) {
            expression += keyWords[0] + punc[OPENBRACKET];
            expression += String.valueOf(beginDate.get(Calendar.YEAR)) + punc[SLASH];
            expression += String.valueOf(beginDate.get(Calendar.MONTH) + 1) + punc[SLASH];
            expression += String.valueOf(beginDate.get(Calendar.DATE));

            if (untilBox.isSelected()) {
                expression += punc[COMMA];
                expression += String.valueOf(endDate.get(Calendar.YEAR)) + punc[SLASH];
                expression += String.valueOf(endDate.get(Calendar.MONTH) + 1) + punc[SLASH];
                expression += String.valueOf(endDate.get(Calendar.DATE));
            }

            expression += punc[CLOSEBRACKET] + punc[COLON];
            // list entries have the form "<month> <day>"
            StringTokenizer t = new StringTokenizer((String)yearlyDates.
                                                    getElementAt(i), " ");
            String month = t.nextToken();
            String day = t.nextToken();
            expression += month + punc[COLON];
            expression += day + punc[STRAIGHT] + punc[STRAIGHT];
        }

        if (expression.length() > 0) {
            expression = expression.substring(0, expression.length() - 2);
        }

        return expression;
    }

    /** 
     * outputs the Recurrent LSFJobFlow expression according to
     * the users' input in the GUI
     * @return expression
     */  
    public String outputExpression() {

        // The frequency radio buttons share one group, so at most one branch applies. With none
        // selected the result is "".
        if (dailyButton.isSelected()) {
            return createDailyExpression();
        } else if (weeklyButton.isSelected()) {
            return createWeeklyExpression();
        } else if (monthlyButton.isSelected()) {
            return createMonthlyExpression();
        } else if (yearlyButton.isSelected()) {
            return createYearlyExpression();
        }

        return "";
    }

    /**
     * check if anything is selected in the calendar and return true or false
     * @return boolean
     */
    private boolean isSomethingSelected() {
        // check daily button always return true!
        if (dailyButton.isSelected()) {
            return true;
        } else if (weeklyButton.isSelected()) {
            // In shared-calendar mode, a non-empty calendar list counts as a selection, whether or
            // not the user actually picked an entry.
            if (this.selectDays.isSelected()) {
                for (int i = 0; i < dayButton.length; i++) {
                    if (dayButton[i].isSelected()) {
                        return true;
                    }
                }
            } else if (this.selectBusinessDays.isSelected()) {
                if (listOfName.size() == 0) {
                    return false;
                }
                return true;
            }
        } else if (monthlyButton.isSelected()) {
            if (this.selectMonthDays.isSelected()) {
                // Stops one short of the 33-slot array, checking indexes 0 to 31, which are the
                // buttons initGUI created.
                for (int i = 0; i < monthdays.length - 1; i++) {
                    if (monthdays[i].isSelected()) {
                        return true;
                    }
                }
            } else if (this.selectMonthlyDays.isSelected()) {
                for (int i = 0; i < 7; i++) {
                    if (monthlyDayButton[i].isSelected()) {
                        return true;
                    }
                }
            } else if (this.selectMonthlyBusinessDays.isSelected()) {
                if (listOfName.size() == 0) {
                    return false;
                }
                return true;
            }
        } else if (yearlyButton.isSelected()) {
            // The yearly page counts as selected once at least one date has been added.
            if (yearlyDates.getSize() > 0) {
                return true;
            }
        }

        return false;
    }

    /** 
     * return the reference of the JFCalendar
     * @return cal (JFCalendar)
     */ 
    public JFCalendar getCalendarDef() {
        // Builds a new JFCalendar from the current name, owner, trimmed description and a
        // bracketed expression, for example "(" + daily expression + ")". If nothing is selected
        // the expression is the empty string. The result replaces the cal field, so later refresh
        // and owner edits act on this new object.
        String name = cal.getName();
        String description = descriptionField.getText().trim();
        String expression = "";

        if (isSomethingSelected() == false) {
            expression = "";
        } else {
            // bracket this expression
            expression = "(" + outputExpression() + ")";
        }

        String owner = cal.getOwner();
        cal = new JFCalendar(name, expression, owner, description);

        return cal;
    }

    /**
     * Only one listener is kept, and a second call replaces the first.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Page radio buttons only swap which panel is shown. Toggle and combo states on the hidden
        // pages are kept, so switching back shows the earlier choices.
        if (e.getSource() == dailyButton) {
            centerPanel.removeAll();
            centerPanel.add(dailyPanel, 0);
            centerPanel.validate();
        } else if (e.getSource() == weeklyButton) {
            centerPanel.removeAll();
            centerPanel.add(weeklyPanel, 0);
            centerPanel.validate();
        } else if (e.getSource() == monthlyButton) {
            centerPanel.removeAll();
            centerPanel.add(monthlyPanel, 0);
            centerPanel.validate();
        } else if (e.getSource() == yearlyButton) {
            centerPanel.removeAll();
            centerPanel.add(yearlyPanel, 0);
            centerPanel.validate();
        } else if (e.getSource() == selectDays) {
            for (int i = 0; i < 7; i++) {
                dayButton[i].setEnabled(true);
            }

            this.weeklyBox.setEnabled(false);
            this.typeOfDayBox.setEnabled(false);
            repaint();
        } else if (e.getSource() == selectBusinessDays) {
            for (int i = 0; i < 7; i++) {
                dayButton[i].setEnabled(false);
            }

            this.weeklyBox.setEnabled(true);
            this.typeOfDayBox.setEnabled(true);
            repaint();
        } else if (e.getSource() == selectMonthDays) {
            for (int i = 0; i < 31; i++) {
                monthdays[i].setEnabled(true);
            }

            for (int i = 0; i < 7; i++) {
                monthlyDayButton[i].setEnabled(false);
            }

            this.monthlyBox1.setEnabled(false);
            this.monthlyBox2.setEnabled(false);
            this.monthlyTypeOfDayBox.setEnabled(false);
            repaint();
        } else if (e.getSource() == selectMonthlyDays) {
            for (int i = 0; i < 31; i++) {
                monthdays[i].setEnabled(false);
            }

            for (int i = 0; i < 7; i++) {
                monthlyDayButton[i].setEnabled(true);
            }

            this.monthlyBox1.setEnabled(true);
            this.monthlyBox2.setEnabled(false);
            this.monthlyTypeOfDayBox.setEnabled(false);
            repaint();
        } else if (e.getSource() == selectMonthlyBusinessDays) {
            for (int i = 0; i < 31; i++) {
                monthdays[i].setEnabled(false);
            }

            for (int i = 0; i < 7; i++) {
                monthlyDayButton[i].setEnabled(false);
            }

            this.monthlyBox1.setEnabled(false);
            this.monthlyBox2.setEnabled(true);
            this.monthlyTypeOfDayBox.setEnabled(true);
            repaint();
        } else if (e.getSource() == untilBox) {
            // The until checkbox drives all seven until controls together. Its state also decides
            // whether the builders write an end date.
            if (untilBox.isSelected()) {
                untilMonthBox.setEnabled(true);
                untilUpButton.setEnabled(true);
                untilDownButton.setEnabled(true);
                untilYearUpButton.setEnabled(true);
                untilYearDownButton.setEnabled(true);
                untilField.setEnabled(true);
                untilYearField.setEnabled(true);
            } else {
                untilMonthBox.setEnabled(false);
                untilUpButton.setEnabled(false);
                untilDownButton.setEnabled(false);
                untilYearUpButton.setEnabled(false);
                untilYearDownButton.setEnabled(false);
                untilField.setEnabled(false);
                untilYearField.setEnabled(false);
            }
        }

        // Spinner values wrap within 1 to 999. Up from 999 gives "1000", which becomes "1". Down
        // from 1 gives "0", which becomes "999". The weekly and monthly spinners below follow the
        // same rule.
        if (e.getSource() == dailyUpButton) {
            dailyFieldText = String.valueOf(Integer.parseInt(dailyField.getText()) +
                                            1);
            if (dailyFieldText.equals("1000")) {
                dailyFieldText = "1";
            }
            dailyField.setText(dailyFieldText);
        } else if (e.getSource() == dailyDownButton) {
            dailyFieldText = String.valueOf(Integer.parseInt(dailyField.getText()) -
                                            1);
            if (dailyFieldText.equals("0")) {
                dailyFieldText = "999";
            }
            dailyField.setText(dailyFieldText);
        }

        if (e.getSource() == weeklyUpButton) {
            weeklyFieldText =
                    String.valueOf(Integer.parseInt(weeklyField.getText()) + 1);
            if (weeklyFieldText.equals("1000")) {
                weeklyFieldText = "1";
            }
            weeklyField.setText(weeklyFieldText);
        } else if (e.getSource() == weeklyDownButton) {
            weeklyFieldText =
                    String.valueOf(Integer.parseInt(weeklyField.getText()) - 1);
            if (weeklyFieldText.equals("0")) {
                weeklyFieldText = "999";
            }
            weeklyField.setText(weeklyFieldText);
        }

        if (e.getSource() == monthlyUpButton) {
            monthlyFieldText =
                    String.valueOf(Integer.parseInt(monthlyField.getText()) + 1);
            if (monthlyFieldText.equals("1000")) {
                monthlyFieldText = "1";
            }

            monthlyField.setText(monthlyFieldText);
        } else if (e.getSource() == monthlyDownButton) {
            monthlyFieldText =
                    String.valueOf(Integer.parseInt(monthlyField.getText()) - 1);
            if (monthlyFieldText.equals("0")) {
                monthlyFieldText = "999";
            }
            monthlyField.setText(monthlyFieldText);
        }

        if (e.getSource() == yearlyUpButton) {
            // Year 2000 is a leap year, so February allows 29 days. Setting the day to 1 before
            // the month stops the month from rolling over when today's day is past that month's
            // length. For example, in February, 29 up becomes 30, which exceeds 29, so it wraps to
            // "1".
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, 2000);
            c.set(Calendar.MONTH, yearlyMonthBox.getSelectedIndex());

            this.yearlyFieldText =
                    String.valueOf(Integer.parseInt(yearlyFieldText) + 1);

            if (Integer.parseInt(yearlyFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                yearlyFieldText = "1";
            }

            yearlyField.setText(yearlyFieldText);
        } else if (e.getSource() == yearlyDownButton) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, 2000);
            c.set(Calendar.MONTH, yearlyMonthBox.getSelectedIndex());

            this.yearlyFieldText =
                    String.valueOf(Integer.parseInt(yearlyFieldText) - 1);

            // Down from day 1 wraps to the last day of the selected month, for example 29 for
            // February or 30 for April.
            if (yearlyFieldText.equals("0")) {
                yearlyFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            yearlyField.setText(yearlyFieldText);
        } else if (e.getSource() == yearlyMonthBox) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, 2000);
            c.set(Calendar.MONTH, yearlyMonthBox.getSelectedIndex());

            // Changing the month clamps the shadow day. For example, day 31 with April selected
            // becomes 30.
            if (Integer.parseInt(yearlyFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                yearlyFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            yearlyField.setText(yearlyFieldText);
        } else if (e.getSource() == yearlyAdd) {
            // Builds "<month text> <day>" from the shadow day. An exact duplicate returns at once,
            // so that click neither marks the screen dirty nor notifies the listener.
            String selection =
                    monthStr[yearlyMonthBox.getSelectedIndex()] + " " + yearlyFieldText;
            for (int i = 0; i < yearlyDates.getSize(); i++)
                if (selection.equals((String)yearlyDates.getElementAt(i))) {
                    return;
                }

            yearlyDates.addElement(selection);
        } else if (e.getSource() == yearlyRemove) {
            int index = yearlyList.getSelectedIndex();

            // With nothing selected, getSelectedIndex returns -1, so the removal is guarded by the
            // selection check.
            if (!yearlyList.isSelectionEmpty()) {
                yearlyDates.removeElementAt(index);
            }
        }

        // The month length comes from the year field text and the month combo, with the day set to
        // 1 first to avoid rollover. Passing the month's last day wraps to "1". For example, 30 up
        // in a 30-day month becomes "1".
        if (e.getSource() == todayUpButton) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(todayYearField.getText()));
            c.set(Calendar.MONTH, todayMonthBox.getSelectedIndex());
            this.todayFieldText =
                    String.valueOf(Integer.parseInt(todayFieldText) + 1);
            if (Integer.parseInt(todayFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                todayFieldText = "1";
            }

            todayField.setText(todayFieldText);
        } else if (e.getSource() == todayDownButton) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(todayYearField.getText()));
            c.set(Calendar.MONTH, todayMonthBox.getSelectedIndex());

            this.todayFieldText =
                    String.valueOf(Integer.parseInt(todayFieldText) - 1);
            if (todayFieldText.equals("0")) {
                todayFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            todayField.setText(todayFieldText);
        } else if (e.getSource() == todayMonthBox) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(todayYearField.getText()));
            c.set(Calendar.MONTH, todayMonthBox.getSelectedIndex());

            if (Integer.parseInt(todayFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                todayFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            todayField.setText(todayFieldText);
        } else if (e.getSource() == todayYearUpButton) {
            this.todayYearFieldText =
                    String.valueOf(Integer.parseInt(todayYearFieldText) + 1);
            todayYearField.setText(todayYearFieldText);

            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(todayYearField.getText()));
            c.set(Calendar.MONTH, todayMonthBox.getSelectedIndex());
            if (Integer.parseInt(todayFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                todayFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            todayField.setText(todayFieldText);
        } else if (e.getSource() == todayYearDownButton) {
            this.todayYearFieldText =
                    String.valueOf(Integer.parseInt(todayYearFieldText) - 1);
            todayYearField.setText(todayYearFieldText);

            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(todayYearField.getText()));
            c.set(Calendar.MONTH, todayMonthBox.getSelectedIndex());

            if (Integer.parseInt(todayFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                todayFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            todayField.setText(todayFieldText);
        }

        // The until controls follow the same wrap and clamp rules as the effective-from controls,
        // using the until year field and month combo.
        if (e.getSource() == untilUpButton) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(untilYearField.getText()));
            c.set(Calendar.MONTH, untilMonthBox.getSelectedIndex());
            this.untilFieldText =
                    String.valueOf(Integer.parseInt(untilFieldText) + 1);
            if (Integer.parseInt(untilFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                untilFieldText = "1";
            }
            untilField.setText(untilFieldText);
        } else if (e.getSource() == untilDownButton) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(untilYearField.getText()));
            c.set(Calendar.MONTH, untilMonthBox.getSelectedIndex());

            this.untilFieldText =
                    String.valueOf(Integer.parseInt(untilFieldText) - 1);
            if (untilFieldText.equals("0")) {
                untilFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            untilField.setText(untilFieldText);
        } else if (e.getSource() == untilMonthBox) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(untilYearField.getText()));
            c.set(Calendar.MONTH, untilMonthBox.getSelectedIndex());

            if (Integer.parseInt(untilFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                untilFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            untilField.setText(untilFieldText);
        } else if (e.getSource() == untilYearUpButton) {
            this.untilYearFieldText =
                    String.valueOf(Integer.parseInt(untilYearFieldText) + 1);
            untilYearField.setText(untilYearFieldText);

            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(untilYearField.getText()));
            c.set(Calendar.MONTH, untilMonthBox.getSelectedIndex());
            if (Integer.parseInt(untilFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                untilFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            untilField.setText(untilFieldText);
        } else if (e.getSource() == untilYearDownButton) {
            this.untilYearFieldText =
                    String.valueOf(Integer.parseInt(untilYearFieldText) - 1);
            untilYearField.setText(untilYearFieldText);

            Calendar c = Calendar.getInstance();
            c.set(Calendar.DATE, 1);
            c.set(Calendar.YEAR, Integer.parseInt(untilYearField.getText()));
            c.set(Calendar.MONTH, untilMonthBox.getSelectedIndex());
            if (Integer.parseInt(untilFieldText) >
                c.getActualMaximum(Calendar.DATE)) {
                untilFieldText = String.valueOf(c.getActualMaximum(Calendar.DATE));
            }

            untilField.setText(untilFieldText);
        }

        // While refresh is loading a calendar, combo selections made by the page builders fire
        // this handler. The refresh flag stops those from marking the screen dirty.
        if (!m_refreshMode) {
            setDirtyBit(true);
        }

        // The outer listener is notified after every handled event, including page switches and
        // refresh-driven ones. Only a duplicate yearly add returns before this point.
        if (actionListener != null) {
            actionListener.actionPerformed(new java.awt.event.ActionEvent(this, 
                                                                          0, 
                                                                          "internalFrame"));
        }
    }

    /**
     * This panel is registered as the mouse listener of dailyUpButton, but every mouse callback
     * here is empty, so clicks are handled only through actionPerformed.
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {

    }

    public void mousePressed(java.awt.event.MouseEvent e) {

    }

    public void mouseReleased(java.awt.event.MouseEvent e) {

    }

    public void mouseEntered(java.awt.event.MouseEvent e) {

    }

    public void mouseExited(java.awt.event.MouseEvent e) {

    }

    public void mouseDragged(java.awt.event.MouseEvent e) {

    }

    public void mouseMoved(java.awt.event.MouseEvent e) {

    }

    /** 
     * marks the screen dirty and notifies the listener once a change in any text item occurs
     * @param e
     */  
    public void caretUpdate(javax.swing.event.CaretEvent e) {
        // A read-only screen neither marks itself dirty nor notifies. Otherwise this does the same
        // as the end of actionPerformed, including skipping the dirty flag in refresh mode.
        if (!getAllowEdit()) {
            return;
        }

        if (!m_refreshMode) {
            setDirtyBit(true);
        }

        if (actionListener != null) {
            actionListener.actionPerformed(new java.awt.event.ActionEvent(this, 
                                                                          0, 
                                                                          "internalFrame"));
        }
    }

    public void focusGained(java.awt.event.FocusEvent e) {

    }

    /**
     * Expects the event source to be a JTextField holding a positive integer within the accepted
     * range. Text that does not parse, or a value outside the range, is replaced with "1" and a
     * warning dialog is shown. The dialog's return value is ignored, so either button just closes
     * it.
     */
    public void focusLost(java.awt.event.FocusEvent e) {
        try {
            int value = Integer.parseInt(((JTextField)e.getSource()).getText());

            if (value <= 0) {
                throw new Exception();
            } else if (value >= 999) {
                throw new Exception();
            }

        } catch (NumberFormatException ne) {
            ((JTextField)e.getSource()).setText("1");

            javax.swing.JOptionPane.showConfirmDialog(this, "The field should be number", 
                                                      JFUtility.getErrMsgTitle(), 
                                                      javax.swing.JOptionPane.OK_CANCEL_OPTION, 
                                                      javax.swing.JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            ((JTextField)e.getSource()).setText("1");
            javax.swing.JOptionPane.showConfirmDialog(this, "The field should be between 1 - 999", 
                                                      JFUtility.getErrMsgTitle(), 
                                                      javax.swing.JOptionPane.OK_CANCEL_OPTION, 
                                                      javax.swing.JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * refresh the calendar panel
     * (when the common shared calendars are loaded)
     * @param cal (JFCalendar)
     */
    public void refresh(JFCalendar cal) {
        // If screen is dirty, the user has entered new data
        // that should not be overwritten. Ignore the request.
        if (getDirtyBit()) {
            // A dirty screen holds unsaved user input, so a reload would overwrite it. That is why
            // the request is ignored here.
            return;
        }

        // Set before createPage so that action events from combo selections during the reload do
        // not mark the screen dirty. It is cleared at the end.
        m_refreshMode = true;

        // refresh routine
        JFCalendarDefinition definition = 
            new JFCalendarDefinition(cal.getExpression(), 
                                     Calendar.getInstance().get(Calendar.YEAR));
        Vector range = definition.getRange();
        beginDate = (Calendar)range.elementAt(0);
        endDate = (Calendar)range.elementAt(1);

        if (endDate == null) {
            endDate = Calendar.getInstance();
            // default end date is one year from now
            endDate.add(Calendar.YEAR, 1);
        }

        int errorCode = definition.getErrorCode();
        // Same page-type rule as the constructor: the error code minus one. A code with no
        // matching page leaves the controls as they were.
        createPage(definition.getPeriodField(), definition.getDayField(), 
                   definition.getRange(), errorCode - 1);

        // Re-applied because the page builders enable the controls of the page they load.
        if (getAllowEdit() == false) {
            disableButton();
        }

        m_refreshMode = false;
    }

    /**
     * set this panel to be ediable or not, and refresh it's contents
     * 
     * @param allowEdit(boolean)
     */
    public void setAllowEdit(boolean allowEdit) {
        // Nothing happens when the mode is unchanged. Switching to editable enables everything,
        // narrows to the defaults, then reloads cal so the loaded page's own enabled states apply.
        // If the screen is dirty, refresh returns early and the defaults from initButton stay.
        if (getAllowEdit() == allowEdit) {
            return;
        }

        super.setAllowEdit(allowEdit);

        if (allowEdit == true) {
            enableButton();
            initButton();
            refresh(cal);
        } else {
            disableButton();
        }
    }

    // Method from DocumentListener
    public void changedUpdate(DocumentEvent e) {
        // Any description edit marks the screen dirty, except while the constructor loads the
        // stored text. These callbacks do not notify the outer listener, unlike actionPerformed.
        if (m_descrFldIgnoreChange) {
            return;
        }

        setDirtyBit(true);
    }

    public void insertUpdate(DocumentEvent e) {
        if (m_descrFldIgnoreChange) {
            return;
        }

        setDirtyBit(true);
    }

    public void removeUpdate(DocumentEvent e) {
        if (m_descrFldIgnoreChange) {
            return;
        }

        setDirtyBit(true);
    }
}
