/*
 * Holds one home banner slide: id, a URL-control value, name, image and an open URL, all strings
 * set by the constructor and exposed only through getters.
 */
package com.raltetor.moneyking.model;

public class HOME_BANNER {        // banner section

    String id;
    String slide_url_control;
    String slide_name;
    String image;
    String slide_open_url;

    /**
     * Five String parameters; argument order matters because the compiler cannot catch two swapped
     * strings.
     */
    public HOME_BANNER(String id, String slide_url_control, String slide_name, String image, String slide_open_url) {
        this.id = id;
        this.slide_url_control = slide_url_control;
        this.slide_name = slide_name;
        this.image = image;
        this.slide_open_url = slide_open_url;
    }

    public String getId() {
        return id;
    }

    public String getSlide_url_control() {
        return slide_url_control;
    }

    public String getSlide_name() {
        return slide_name;
    }

    public String getImage() {
        return image;
    }

    public String getSlide_open_url() {
        return slide_open_url;
    }
}
