package com.platform.LSFJobFlow.ui;

/**
 * Texts of the recurrence-calendar editor and the words of the calendar expression. The labels
 * come from the resource bundle. The word lists are part of the expression that
 * JFRecurrenceParser reads back, so they are fixed and never translated.
 */
public final class JFMessage {

    /**
     * Each text is looked up once, when the class is first used, and the fields keep that text
     * afterwards.
     */
    public static final String LABEL_DESCRIPTION = JFResourceBundle.getString("Description_");
    public static final String LABEL_OWNER = JFResourceBundle.getString("Owner_");

    public static final String DAILY = JFResourceBundle.getString("Daily");
    public static final String WEEKLY = JFResourceBundle.getString("Weekly");
    public static final String MONTHLY = JFResourceBundle.getString("Monthly");
    public static final String YEARLY = JFResourceBundle.getString("Yearly");
    public static final String THIS_HAPPEN = JFResourceBundle.getString("Calendar_This_happens");

    public static final String EVERY = JFResourceBundle.getString("Calendar_Every");
    public static final String DAYON = JFResourceBundle.getString("Calendar_day_s");
    public static final String WEEKON = JFResourceBundle.getString("Calendar_week_s_on");
    public static final String MONTHON = JFResourceBundle.getString("Calendar_month_s_on");
    public static final String YEARON = JFResourceBundle.getString("Calendar_Every_year_on");
    public static final String FOLLOWINGDAYS = JFResourceBundle.getString("Calendar_The_following_days");
    public static final String THE = JFResourceBundle.getString("Calendar_The");
    public static final String OFTHE = JFResourceBundle.getString("Calendar_of_the");
    public static final String ADD = JFResourceBundle.getString("Add");
    public static final String REMOVE = JFResourceBundle.getString("Remove");
    public static final String EFFECTIVE = JFResourceBundle.getString("Calendar_Effective");
    public static final String UNTIL = JFResourceBundle.getString("Calendar_Until");

    /** Index 0 is Sunday. */
    public static final String[] DAY_OF_WEEK = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /** Index is Calendar.MONTH, 0 is January. */
    public static final String[] MONTHABBV = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
                                              "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /** Ordinals 1, 2, 3, 4, -3, -2, -1, in the order of the editor's combo boxes. */
    public static final String[] ORDER = {
        JFResourceBundle.getString("Calendar_First"),
        JFResourceBundle.getString("Calendar_Second"),
        JFResourceBundle.getString("Calendar_Third"),
        JFResourceBundle.getString("Calendar_Fourth"),
        JFResourceBundle.getString("Calendar_Third_from_last"),
        JFResourceBundle.getString("Calendar_Second_from_last"),
        JFResourceBundle.getString("Calendar_Last")};

    /** The range keyword, then the monthly, weekly and daily period keywords. */
    public static final String[] KEYWORDS = {"RANGE", "month", "week", "day"};

    /**
     * No instances: the class holds only constants.
     */
    private JFMessage() {
    }
}
