package com.platform.LSFJobFlow.ui;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a recurrence-calendar expression, as JFRecurrenceCalendar writes it, with
 * JFRecurrenceParser and gives its parts to the editor: the range, the periods, the days, and a
 * code that selects the editor page (page type = code - 1).
 */
public class JFCalendarDefinition {

    /** The expression does not parse. */
    static final int PARSE_ERROR = -1;
    /** The expression parses but is no recurrence (blank, a list of dates, a merge): no page. */
    static final int NO_RECURRENCE = 0;
    /**
     * Code for each parser option 1 to 7: daily 2, weekly on days 3, weekly on a shared calendar
     * 7, monthly on dates 4, monthly on weekdays 5, monthly on a shared calendar 8, yearly 6.
     */
    private static final int[] CODE_OF_OPTION = {NO_RECURRENCE, 2, 3, 7, 4, 5, 8, 6};

    private Vector range = new Vector();
    private Vector periodField = new Vector();
    private Vector dayField = new Vector();
    private int errorCode = NO_RECURRENCE;

    /**
     * @param expression the calendar's expression, with or without its outer brackets
     * @param referenceYear year of the begin date when the expression gives no range
     */
    public JFCalendarDefinition(String expression, int referenceYear) {
        Vector dates = new Vector();
        // The parser keeps its state in static fields, so one parse runs at a time.
        synchronized (JFRecurrenceParser.class) {
            try {
                // A null expression throws here, inside the try, and ends as PARSE_ERROR.
                StringReader in = new StringReader(stripBrackets(expression) + "\n");
                // The first parse creates the shared parser; later parses feed it new input.
                if (JFRecurrenceParser.parser == null) {
                    JFRecurrenceParser.parser = new JFRecurrenceParser(in);
                } else {
                    JFRecurrenceParser.ReInit(in);
                }
                JFRecurrenceParser parser = JFRecurrenceParser.parser;
                parser.init();
                // Only result 2 fills the fields. Any other result leaves NO_RECURRENCE, empty
                // fields and no dates.
                if (JFRecurrenceParser.parse() == 2) {
                    errorCode = CODE_OF_OPTION[parser.getOption()];
                    readFields(parser.getOption(), parser.getStep(), parser.getDay());
                    dates = parser.getDates();
                }
            } catch (Exception e) {
                // readFields may have filled part of the lists before throwing, for example on a
                // day text with no '(' for option 3 or 6, so refuse empties them.
                refuse();
            } catch (TokenMgrError e) {
                // TokenMgrError is caught apart from Exception, and it gives the same PARSE_ERROR.
                refuse();
            }
        }
        Calendar begin = Calendar.getInstance();
        begin.set(Calendar.YEAR, referenceYear);
        // Without dates the begin date is the current month, day and time of day in the reference
        // year.
        range.add(dates.size() > 0 ? toCalendar((String) dates.elementAt(0)) : begin);
        // A single date gives a begin date only; the end stays null.
        range.add(dates.size() > 1 ? toCalendar((String) dates.elementAt(1)) : null);
    }

    private void refuse() {
        errorCode = PARSE_ERROR;
        periodField.clear();
        dayField.clear();
    }

    /**
     * Turns the parser's step and day texts into the editor's lists, e.g. step "1,*,2" gives
     * period "2"; days "MON,TUE" give weekday indexes "1","2"; "5,10" gives day indexes "4","9";
     * "MON -1,TUE -1" gives ordinal/weekday pairs "-1","1","-1","2"; "name@owner(2)" gives
     * "name@owner","2"; a year gives months "JAN","FEB" and days "2","3".
     */
    private void readFields(int option, String step, String day) {
        // Option 7 (yearly) keeps both lists whole: months "JAN,FEB" and days "2,3".
        if (option == 7) {
            periodField.addAll(split(step));
            dayField.addAll(split(day));
            return;
        }
        // Only the text after the last comma is kept. A step with no comma is kept whole, since
        // lastIndexOf gives -1 and +1 makes 0.
        periodField.add(step.substring(step.lastIndexOf(',') + 1));
        if (option == 3 || option == 6) {
            // The text is split at the last '(' and the final character is dropped. This assumes
            // the text ends with the count's closing bracket.
            int open = day.lastIndexOf('(');
            dayField.add(day.substring(0, open));
            dayField.add(day.substring(open + 1, day.length() - 1));
            return;
        }
        for (Object o : split(day)) {
            String element = (String) o;
            if (option == 2) {
                // An unknown day name gives "-1".
                dayField.add(String.valueOf(weekday(element)));
            } else if (option == 4) {
                // Dates count from 1 and the editor's indexes from 0, so "5" gives "4".
                dayField.add(String.valueOf(Integer.parseInt(element) - 1));
            } else if (option == 5) {
                // The ordinal after the blank is added before the weekday: "MON -1" gives "-1",
                // then "1".
                int blank = element.indexOf(' ');
                dayField.add(element.substring(blank + 1));
                dayField.add(String.valueOf(weekday(element.substring(0, blank))));
            }
        }
    }

    private static int weekday(String name) {
        return Arrays.asList(JFMessage.DAY_OF_WEEK).indexOf(name);
    }

    private static Vector split(String list) {
        Vector v = new Vector();
        StringTokenizer t = new StringTokenizer(list, ",");
        while (t.hasMoreTokens()) {
            v.add(t.nextToken());
        }
        return v;
    }

    /** "Y/M/D" as a Calendar at the start of that day. */
    private static Calendar toCalendar(String date) {
        StringTokenizer t = new StringTokenizer(date, "/");
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so the result is midnight. Calendar months count from 0,
        // hence the -1: "Y/3/D" sets month 2.
        c.clear();
        c.set(Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()) - 1,
              Integer.parseInt(t.nextToken()));
        return c;
    }

    /** Takes off one pair of brackets around the whole expression, as getCalendarDef adds. */
    private static String stripBrackets(String expression) {
        String s = expression.trim();
        if (!s.startsWith("(") || !s.endsWith(")")) {
            return s;
        }
        // The depth count tells one enclosing pair from two groups. "(A) (B)" starts and ends with
        // a bracket, but its first bracket closes early, so it is kept. The loop stops before the
        // last character.
        int depth = 0;
        for (int i = 0; i < s.length() - 1; i++) {
            if (s.charAt(i) == '(') {
                depth++;
            } else if (s.charAt(i) == ')' && --depth == 0) {
                // The first bracket closes before the end: the brackets are not one pair.
                return s;
            }
        }
        return s.substring(1, s.length() - 1);
    }

    /** [0] the begin date, [1] the end date or null when the expression has none. */
    public Vector getRange() {
        return range;
    }

    /** -1 when the expression does not parse, 0 when it is no recurrence, else page type + 1. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The interval, or for a yearly calendar the month of each date. */
    public Vector getPeriodField() {
        return periodField;
    }

    /** The days, in the form the page of getErrorCode() reads. */
    public Vector getDayField() {
        return dayField;
    }
}
