/*
 * Holds one notification's four strings, set once by the constructor. HistoryA fills it from the
 * row keys of the same names and shows the title and message in its tap dialog.
 */
package com.raltetor.moneyking.activity.more.model;

/**
 * One notification of the backend's list.
 */
public class Notification_Model {
    String id;
    String title;
    String message;
    String date;

    public Notification_Model(String id, String title, String message, String date) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
