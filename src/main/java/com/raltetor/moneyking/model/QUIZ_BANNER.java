/*
 * Holds one quiz banner: id, title, image, created date, status and category, all strings set by
 * the constructor and returned by getters.
 */
package com.raltetor.moneyking.model;

public class QUIZ_BANNER {
    String id;
    String title;
    String image;
    String created_date;
    String status;

    public QUIZ_BANNER(String id, String title, String image, String created_date, String status, String category) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.created_date = created_date;
        this.status = status;
        this.category = category;
    }

    /**
     * Declared after the constructor but still an ordinary instance field, so the constructor's
     * assignment to it works as for the others.
     */
    String category;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }
}
