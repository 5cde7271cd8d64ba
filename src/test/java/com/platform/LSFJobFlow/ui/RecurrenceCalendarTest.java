/*
 * Sets recurrence options on the JFRecurrenceCalendar screen by clicking its private widgets, then
 * checks the expression it produces and that loading that expression back selects the same page
 * and produces the same text. Every step runs on the event thread through onEdt, and each case
 * opens a fresh screen stored in the shared field that the click and select helpers read. A second
 * test packs the screen in a frame and checks that the last buttons of the weekly and monthly
 * pages are not clipped.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.Test;

import com.platform.LSFJobFlow.api.JFCalendar;

public class RecurrenceCalendarTest {

    /**
     * Holds the "holidays" calendar owned by "admin"; business-day expressions refer to it as
     * holidays@admin.
     */
    private static final Vector SHARED = new Vector();
    static {
        SHARED.add(new JFCalendar("holidays", "", "admin", null));
    }

    /**
     * Replaced by every case; click and select always act on the current one.
     */
    private JFRecurrenceCalendar screen;

    /** Clicks the named button, or element i of the named button array. */
    private void click(String name, int... i) {
        // With no index the field is the button itself; with an index it is an array, and
        // Array.get picks element i[0].
        Object w = field(screen, name);
        ((AbstractButton) (i.length == 0 ? w : Array.get(w, i[0]))).doClick();
    }

    private void select(String comboBox, int index) {
        ((JComboBox) field(screen, comboBox)).setSelectedIndex(index);
    }

    private static JFRecurrenceCalendar open(String expression) {
        // Each call builds a new screen from a new calendar, so no state carries over between
        // cases.
        return new JFRecurrenceCalendar(new JFCalendar("work", expression, "admin", "d"), SHARED, true);
    }

    /**
     * Today's date moved by yearsOn years, as year/month/day with the month made 1-based and no
     * zero padding.
     */
    private static String date(int yearsOn) {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.YEAR) + yearsOn) + "/" + (c.get(Calendar.MONTH) + 1) + "/"
            + c.get(Calendar.DATE);
    }

    /** The screen gives the expression; loaded back, it shows the same page and gives it again. */
    private void assertRoundTrip(String expected, String pageButton) {
        assertEquals(expected, screen.outputExpression());
        JFCalendar cal = screen.getCalendarDef();
        // The stored calendar wraps the expression in parentheses.
        assertEquals("(" + expected + ")", cal.getExpression());
        JFRecurrenceCalendar loaded = new JFRecurrenceCalendar(cal, SHARED, true);
        // The expected expression doubles as the failure message, naming the case whose page was
        // not reselected.
        assertTrue(expected, ((AbstractButton) field(loaded, pageButton)).isSelected());
        assertEquals(expected, loaded.outputExpression());
    }

    @Test
    public void recurrencesSetOnTheScreenLoadBack() throws Throwable {
        onEdt(() -> {
            String today = "RANGE(" + date(0) + ")";

            screen = open("");
            click("dailyUpButton");
            click("dailyUpButton");
            // Two clicks raise the interval from 1 to 3, which gives day(1,*,3).
            assertRoundTrip(today + ":day(1,*,3)", "dailyButton");

            screen = open("");
            click("weeklyButton");
            // Button indices 1 and 5 give MON and FRI in the expression.
            click("dayButton", 1);
            click("dayButton", 5);
            // Turning on the end date adds a second RANGE date one year from today.
            click("untilBox");
            assertRoundTrip("RANGE(" + date(0) + "," + date(1) + "):week(1,*,1):MON,FRI", "weeklyButton");

            screen = open("");
            click("weeklyButton");
            click("selectBusinessDays");
            // Selects the choice that gives the (-3) offset on the business-day calendar.
            select("weeklyBox", 4);
            assertRoundTrip(today + ":week(1,*,1):holidays@admin(-3)", "weeklyButton");

            screen = open("");
            click("monthlyButton");
            click("monthdays", 0);
            // Day buttons are 0-based, so indices 0 and 14 give days 1 and 15.
            click("monthdays", 14);
            click("monthlyUpButton");
            // One click on the up button makes the interval 2, giving month(1,*,2).
            assertRoundTrip(today + ":month(1,*,2):1,15", "monthlyButton");

            screen = open("");
            click("monthlyButton");
            click("selectMonthlyDays");
            select("monthlyBox1", 6);
            click("monthlyDayButton", 1);
            click("monthlyDayButton", 5);
            assertRoundTrip(today + ":month(1,*,1):MON(-1),FRI(-1)", "monthlyButton");

            screen = open("");
            click("monthlyButton");
            click("selectMonthlyBusinessDays");
            select("monthlyBox2", 1);
            assertRoundTrip(today + ":month(1,*,1):holidays@admin(2)", "monthlyButton");

            screen = open("");
            click("monthlyButton");
            click("selectMonthlyBusinessDays");
            click("untilBox");
            click("untilYearUpButton");
            // The year up button moves the end date from one year on to two.
            assertRoundTrip("RANGE(" + date(0) + "," + date(2) + "):month(1,*,1):holidays@admin(1)", "monthlyButton");

            screen = open("");
            click("yearlyButton");
            click("yearlyUpButton");
            click("yearlyAdd");
            select("yearlyMonthBox", 1);
            click("yearlyAdd");
            // The up click sets the day to 2; each add stores one entry for the selected month,
            // and entries are joined with "||", so January then February give two parts.
            assertRoundTrip(today + ":JAN:2||" + today + ":FEB:2", "yearlyButton");
        });
    }

    /** At the screen's preferred size, the last buttons of the widest pages are not cut off. */
    @Test
    public void everyPageFitsTheScreen() throws Throwable {
        onEdt(() -> {
            // Packing gives each widget its real size at the screen's preferred size.
            JFrame frame = new JFrame();
            frame.add(screen = open(""));
            frame.pack();
            try {
                click("weeklyButton");
                // Index 6 is the last weekday button and index 30 the last day button.
                assertFits(((AbstractButton[]) field(screen, "dayButton"))[6]);
                click("monthlyButton");
                assertFits(((AbstractButton[]) field(screen, "monthdays"))[30]);
                assertFits(((AbstractButton[]) field(screen, "monthlyDayButton"))[6]);
            } finally {
                // The frame is disposed even when an assertion fails.
                frame.dispose();
            }
        });
    }

    private static void assertFits(AbstractButton button) {
        // A button that was never laid out has width 0 and would pass the size check trivially.
        assertTrue(button.getText(), button.getWidth() > 0);
        // A visible rectangle smaller than the button's size means part of it is cut off.
        assertEquals(button.getText(), button.getSize(), button.getVisibleRect().getSize());
    }
}
