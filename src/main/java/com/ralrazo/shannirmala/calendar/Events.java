/*
 * Holds one event row: its date as separate year, month and day ints, three text fields and a
 * group number, all set once through the constructor.
 */
package com.ralrazo.shannirmala.calendar;

/**
 * One row of the EVENTS / USER_EVENTS union that DatabaseHelper reads.
 */
public class Events {

    private int id;
    private int year;
    /**
     * 1-based, as the stored rows use it: month 4 is April.
     */
    private int month;
    private int day;
    private String title;
    private String description;
    private String info;
    private int eventgroup;

    public Events(int id, int year, int month, int day, String title, String description, String info, int eventgroup) {
        this.id = id;
        this.year = year;
        this.month = month;
        this.day = day;
        this.title = title;
        this.description = description;
        this.info = info;
        this.eventgroup = eventgroup;
    }
}
