/*
 * Edits time events through JFTimeEventBean with helpers from JobDialogTestSupport. A new event is
 * built from the four expression fields, the occurrence and the zone. An existing event with a
 * zone missing from the list is shown, the occurrence is turned off, and three bad fields must
 * each be refused with a message naming them. A second test checks that the zone list runs from
 * west to east.
 */
package com.platform.LSFJobFlow.ui;

import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.assertRefused;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.combo;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.edit;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.field;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.onEdt;
import static com.platform.LSFJobFlow.ui.JobDialogTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.LSFJobFlow.api.JFTimeEvent;

import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Time events through JFEventDialog and JFTimeEventBean, with the time zone picked in its
 * JFTimeZoneSelectionBean.
 */
public class TimeEventDialogTest {

    /**
     * exprFLDs holds month, date, hour and minute in that order, the same order as the JFTimeEvent
     * getters and constructor arguments used here.
     */
    static void fill(Object bean, String month, String date, String hour, String minute) {
        JTextField[] fields = field(bean, "exprFLDs");
        fields[0].setText(month);
        fields[1].setText(date);
        fields[2].setText(hour);
        fields[3].setText(minute);
    }

    @Test(timeout = 30000)
    public void timeEvent() throws Throwable {
        final JFTimeEventBean bean = new JFTimeEventBean();
        final JFTimeZoneSelectionBean zone = field(bean, "timeZoneBean");
        JFTimeEvent made = (JFTimeEvent) edit(bean, null, true, () -> {
            fill(bean, "*", "1-15", "8", "30");
            text(bean, "occurrenceFLD").setText("3");
            // The zone type goes in as a string; the selection bean later reports it as an int, as
            // the Oslo check reads it.
            zone.setTimeZone("3", "Asia/Tokyo");
        });
        assertEquals("*", made.getMonth());
        assertEquals("1-15", made.getDate());
        assertEquals("8", made.getHour());
        assertEquals("30", made.getMinute());
        assertEquals(3, made.getOccurrence());
        assertEquals("3", made.getTimeZoneType());
        assertEquals("Asia/Tokyo", made.getTimeZoneID());

        // a zone missing from the list is added when an event names it
        JFTimeEvent oslo = new JFTimeEvent("12", "24", "18", "0", -1, "3", "Europe/Oslo");
        // The callback reads the fields back. The event's occurrence of -1 shows as an empty
        // field, and edit returns null here.
        assertNull(edit(bean, oslo, false, () -> {
            assertEquals("24", ((JTextField[]) field(bean, "exprFLDs"))[1].getText());
            assertEquals("", text(bean, "occurrenceFLD").getText());
            assertEquals(3, zone.getTimeZoneType());
            assertEquals("Europe/Oslo", zone.getTimeZoneID());
        }));

        // the diagram turns the occurrence off: no limit then
        onEdt(() -> {
            // Occurrence is disabled before setEvent, so the 3 stored in made comes back as -1,
            // meaning no limit.
            bean.setEnableOccurrence(false);
            bean.setEvent(made);
            assertEquals(-1, ((JFTimeEvent) bean.getEvent()).getOccurrence());
        });

        // each refused field is named with its value
        String[][] refused = {{"13", "*", "0", "0", "Month_", "13"}, {"*", "*", "24", "0", "Hour_", "24"},
            {"*", "*", "0", "5-3", "Minute_", "5-3"}};
        // Each row holds the four field values, the resource key of the field's label and the
        // value the message names. For example, hour 24 is refused with the Hour_ label and 24.
        for (String[] r : refused) {
            assertRefused(bean, made, () -> fill(bean, r[0], r[1], r[2], r[3]), MessageFormat.format(
                JFResourceBundle.getString("TimeEventBean$ERR_invalidExpr"), JFResourceBundle.getString(r[4]), r[5]));
        }
    }

    @Test
    public void zonesAreOrderedWestToEast() {
        // The combo box is reached by its field name on a fresh selection bean.
        JComboBox zones = combo(new JFTimeZoneSelectionBean(), "m_timeZoneComboBox");
        assertTrue(((String) zones.getItemAt(0)).startsWith("(GMT-11:00)"));
        int newfoundland = -1, brasilia = -1, tonga = -1;
        for (int i = 0; i < zones.getItemCount(); i++) {
            String name = (String) zones.getItemAt(i);
            // Each check keeps the last index whose name starts with the given prefix.
            newfoundland = name.startsWith("(GMT-03:30)") ? i : newfoundland;
            brasilia = name.startsWith("(GMT-03:00) Brasilia") ? i : brasilia;
            tonga = name.startsWith("(GMT+13:00)") ? i : tonga;
        }
        // Newfoundland at -03:30 must precede Brasilia at -03:00, and both must precede +13:00, so
        // a half-hour offset is ordered by its full value and not only by the hour.
        assertTrue(newfoundland >= 0 && newfoundland < brasilia && brasilia < tonga);
        // names without an offset come after all others
        assertTrue(new GMTComparator().compare("(GMT+13:00) Tonga", "Europe/Oslo - Central European Time") < 0);
    }
}
