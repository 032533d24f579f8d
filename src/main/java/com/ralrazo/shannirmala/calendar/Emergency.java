package com.ralrazo.shannirmala.calendar;

/**
 * One row of the EMERGENCY table: a service's title and its phone number.
 */
public class Emergency {

    private int id;
    private String title;
    private String number;

    public Emergency(int id, String title, String number) {
        this.id = id;
        this.title = title;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }
}
