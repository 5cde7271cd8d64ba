package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import com.platform.LSFJobFlow.api.JFCalendar;

public class RecurrenceCalendarTest {

    private static final Vector SHARED = new Vector();
    static {
        SHARED.add(new JFCalendar("holidays", "", "admin", null));
    }

    private JFRecurrenceCalendar screen;

    private static Object widget(Object screen, String name) {
        try {
            Field f = JFRecurrenceCalendar.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the named button, or element i of the named button array. */
    private void click(String name, int... i) {
        Object w = widget(screen, name);
        ((AbstractButton) (i.length == 0 ? w : Array.get(w, i[0]))).doClick();
    }

    private void select(String comboBox, int index) {
        ((JComboBox) widget(screen, comboBox)).setSelectedIndex(index);
    }

    private static JFRecurrenceCalendar open(String expression) {
        return new JFRecurrenceCalendar(new JFCalendar("work", expression, "admin", "d"), SHARED, true);
    }

    private static String date(int yearsOn) {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.YEAR) + yearsOn) + "/" + (c.get(Calendar.MONTH) + 1) + "/"
            + c.get(Calendar.DATE);
    }

    /** The screen gives the expression; loaded back, it shows the same page and gives it again. */
    private void assertRoundTrip(String expected, String pageButton) {
        assertEquals(expected, screen.outputExpression());
        JFCalendar cal = screen.getCalendarDef();
        assertEquals("(" + expected + ")", cal.getExpression());
        JFRecurrenceCalendar loaded = new JFRecurrenceCalendar(cal, SHARED, true);
        assertTrue(expected, ((AbstractButton) widget(loaded, pageButton)).isSelected());
        assertEquals(expected, loaded.outputExpression());
    }

    @Test
    public void recurrencesSetOnTheScreenLoadBack() {
        String today = "RANGE(" + date(0) + ")";

        screen = open("");
        click("dailyUpButton");
        click("dailyUpButton");
        assertRoundTrip(today + ":day(1,*,3)", "dailyButton");

        screen = open("");
        click("weeklyButton");
        click("dayButton", 1);
        click("dayButton", 5);
        click("untilBox");
        assertRoundTrip("RANGE(" + date(0) + "," + date(1) + "):week(1,*,1):MON,FRI", "weeklyButton");

        screen = open("");
        click("weeklyButton");
        click("selectBusinessDays");
        select("weeklyBox", 4);
        assertRoundTrip(today + ":week(1,*,1):holidays@admin(-3)", "weeklyButton");

        screen = open("");
        click("monthlyButton");
        click("monthdays", 0);
        click("monthdays", 14);
        click("monthlyUpButton");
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
        click("yearlyButton");
        click("yearlyUpButton");
        click("yearlyAdd");
        select("yearlyMonthBox", 1);
        click("yearlyAdd");
        assertRoundTrip(today + ":JAN:2||" + today + ":FEB:2", "yearlyButton");
    }

    /** At the screen's preferred size, the last buttons of the widest pages are not cut off. */
    @Test
    public void everyPageFitsTheScreen() {
        JFrame frame = new JFrame();
        frame.add(screen = open(""));
        frame.pack();
        try {
            click("weeklyButton");
            assertFits(((AbstractButton[]) widget(screen, "dayButton"))[6]);
            click("monthlyButton");
            assertFits(((AbstractButton[]) widget(screen, "monthdays"))[30]);
            assertFits(((AbstractButton[]) widget(screen, "monthlyDayButton"))[6]);
        } finally {
            frame.dispose();
        }
    }

    private static void assertFits(AbstractButton button) {
        assertTrue(button.getText(), button.getWidth() > 0);
        assertEquals(button.getText(), button.getSize(), button.getVisibleRect().getSize());
    }

    @Test
    public void malformedExpressionsAreRefused() {
        String[] malformed = {
            "(RANGE(2004/2/30):day(1,*,4))",                      // no such date
            "(RANGE(2004/1/1):week(2,*,1):MON)",                  // the period must start at 1
            "(RANGE(2004/1/1):month(1,*,1):MON(1),TUE(2))",       // mixed ordinals
            "(RANGE(2004/1/1):JAN:2||RANGE(2004/1/2):FEB:3)",     // ranges differ
            "(RANGE(2004/1/1):day(1,*,1)"};                       // unbalanced
        for (String expression : malformed) {
            JFCalendarDefinition definition = new JFCalendarDefinition(expression, 2004);
            assertEquals(expression, JFCalendarDefinition.PARSE_ERROR, definition.getErrorCode());
            assertEquals(null, definition.getRange().elementAt(1));
        }
        // The screen then shows its default page: daily, every 1 day.
        screen = open(malformed[0]);
        assertTrue(((AbstractButton) widget(screen, "dailyButton")).isSelected());
        assertEquals("1", ((JTextField) widget(screen, "dailyField")).getText());
    }
}
