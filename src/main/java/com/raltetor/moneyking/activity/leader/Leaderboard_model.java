/*
 * A plain holder of one row's fields, set by the constructor and read through getters. Points stay
 * text and are bound as is by LeaderboardAdapter, while rank is an int converted there.
 */
package com.raltetor.moneyking.activity.leader;

/**
 * A leaderboard row below the podium.
 */
public class Leaderboard_model {
    String name;
    String points;
    String image;
    int rank;

    public Leaderboard_model(String name, String points, String image, int rank) {
        this.name = name;
        this.points = points;
        this.image = image;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getImage() {
        return image;
    }

    public int getRank() {
        return rank;
    }
}
