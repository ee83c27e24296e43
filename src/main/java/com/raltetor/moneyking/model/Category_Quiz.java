/*
 * Holds one quiz category's id, title and image as strings; the constructor sets all three and
 * only getters read them back.
 */
package com.raltetor.moneyking.model;

public class Category_Quiz {
    String id,cat_title,cat_image;

    public Category_Quiz(String id, String cat_title, String cat_image) {
        this.id = id;
        this.cat_title = cat_title;
        this.cat_image = cat_image;
    }

    public String getId() {
        return id;
    }

    public String getCat_title() {
        return cat_title;
    }

    public String getCat_image() {
        return cat_image;
    }
}
