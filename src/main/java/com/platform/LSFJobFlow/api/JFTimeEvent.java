package com.platform.LSFJobFlow.api;

/**
 * An event at a time: the months, dates, hours and minutes given by
 * scheduling expressions ("*", numbers, ranges "a-b" and lists "a,b"), in a
 * time zone (type 0 client, 1 server, 2 UTC, 3 the zone with the given ID),
 * at most the given number of times (-1 for no limit).
 */
public class JFTimeEvent extends JFEvent {

    private String month;
    private String date;
    private String hour;
    private String minute;
    private int occurrence;
    private String timeZoneType;
    private String timeZoneID;

    public JFTimeEvent(String month, String date, String hour, String minute, int occurrence,
                       String timeZoneType, String timeZoneID) {
        this.month = month;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
        this.occurrence = occurrence;
        this.timeZoneType = timeZoneType;
        this.timeZoneID = timeZoneID;
    }

    public String getMonth() {
        return month;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    /** The most times the event occurs; -1 for no limit. */
    public int getOccurrence() {
        return occurrence;
    }

    /** "0" client, "1" server, "2" UTC, "3" the zone of getTimeZoneID(). */
    public String getTimeZoneType() {
        return timeZoneType;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    /** Time events are plugin events of this type. */
    public String getEventGeneratorType() {
        return "TimeEvent";
    }

    Object[] key() {
        // Every field is in the key, so two events that differ only in occurrence or time zone are
        // different events.
        return new Object[] {month, date, hour, minute, occurrence, timeZoneType, timeZoneID};
    }

    /** e.g. "time(*:1-15:8:30)". */
    public String toString() {
        // Occurrence and time zone are not in the text, so two events with equal text can still
        // have different keys.
        return expression("time", month + ":" + date + ":" + hour + ":" + minute, null, null);
    }
}
