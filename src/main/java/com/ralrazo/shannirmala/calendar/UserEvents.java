/*
 * Carries one user event row, filled either all at once by the full constructor or field by field
 * through the setters after the empty one. The full constructor takes the texts before the date,
 * unlike Events, so argument order matters when calling it.
 */
package com.ralrazo.shannirmala.calendar;

/**
 * One row of the USER_EVENTS table, as DatabaseHelper reads it.
 */
public class UserEvents {

    private int id;
    private String title;
    private String description;
    private String info;
    private int year;
    private int month;
    private int day;
    private String time;
    private int eventgroupp;

    /**
     * Leaves every int at 0 and every string null until the setters run.
     */
    public UserEvents() {
    }

    public UserEvents(int id, String title, String description, String info, int year, int month, int day, String time, int eventgroupp) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.info = info;
        this.year = year;
        this.month = month;
        this.day = day;
        this.time = time;
        this.eventgroupp = eventgroupp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The name ends in a double p in both the field and the setter; callers must use it as spelt.
     */
    public void setEventgroupp(int eventgroupp) {
        this.eventgroupp = eventgroupp;
    }
}
