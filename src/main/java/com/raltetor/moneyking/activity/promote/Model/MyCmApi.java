/*
 * Holds one promoted web entry for MyWebAdapter. The constructor sets all eight string fields, and
 * the class exposes them publicly only through getters.
 */
package com.raltetor.moneyking.activity.promote.Model;

public class MyCmApi {
    /**
     * Every value is kept as text, counts and the status code included. MyWebAdapter parses views
     * and number_of_view with Integer.parseInt, so both must hold whole numbers, and it compares
     * status with "0", "1" and "2".
     */
    String id,uploader_id,views,web_title,web_lanp,created_at,number_of_view,status;

    /**
     * All eight parameters are Strings, so a call that swaps two arguments still compiles and
     * silently stores values in the wrong fields.
     */
    public MyCmApi(String id, String uploader_id, String views, String web_title, String web_lanp, String created_at, String number_of_view, String status) {
        this.id = id;
        this.uploader_id = uploader_id;
        this.views = views;
        this.web_title = web_title;
        this.web_lanp = web_lanp;
        this.created_at = created_at;
        this.number_of_view = number_of_view;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getUploader_id() {
        return uploader_id;
    }

    public String getViews() {
        return views;
    }

    public String getWeb_title() {
        return web_title;
    }

    public String getWeb_lanp() {
        return web_lanp;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getNumber_of_view() {
        return number_of_view;
    }

    public String getStatus() {
        return status;
    }
}
