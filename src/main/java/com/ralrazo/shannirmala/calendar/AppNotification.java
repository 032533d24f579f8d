/*
 * Holds one stored notification; the private fields are set once by the constructor, whose
 * argument order is id, title, text, url, date, read flag, group.
 */
package com.ralrazo.shannirmala.calendar;

/**
 * One row of the NOTIFICATIONS table, as DatabaseHelper.listmynotification reads it.
 */
public class AppNotification {

    private int id;
    private String title;
    private String text;
    private String url;
    private String date;
    /**
     * The read state as an int; the upgrade test stores 0 for an unread row.
     */
    private int read;
    private int notificationgroup;

    public AppNotification(int id, String title, String text, String url, String date, int read, int notificationgroup) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.url = url;
        this.date = date;
        this.read = read;
        this.notificationgroup = notificationgroup;
    }
}
