/*
 * Holds one earning-history entry as four strings set by the constructor and exposed through
 * getters; points stay text, so the earning adapter displays them without parsing.
 */
package com.raltetor.moneyking.activity.more.model;

public class Earning_History {
    String  id, points, type_earn, created_date;

    public Earning_History(String id, String points, String type_earn, String created_date) {
        this.id = id;

        this.points = points;
        this.type_earn = type_earn;
        this.created_date = created_date;
    }

    public String getId() {
        return id;
    }



    public String getPoints() {
        return points;

    }

    public String getType_earn() {
        return type_earn;
    }

    public String getCreated_date() {
        return created_date;
    }
}
