/*
 * Holds an int eventId, a String eventData and an int version, alongside tab_name and the
 * constants EVENTID, EVENTDATA and VERSION, which spell out those three field names exactly.
 */
package com.pribefen.ybyuser.model;

public class DisplayUI {
    public static final String EVENTID = "eventId";
    public static final String EVENTDATA = "eventData";
    public static final String VERSION = "version";
    public static final String tab_name="DisplayUI";
    int eventId;
    String eventData;
    /**
     * version starts at 0 until setVersion is called.
     */
    int version;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
