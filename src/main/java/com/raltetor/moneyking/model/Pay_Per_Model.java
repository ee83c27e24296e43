/*
 * Holds one pay-per-view listing with eleven string fields, including title, reward, view counts,
 * uploader id, status and creation time, all set together by the constructor and read only through
 * getters.
 */
package com.raltetor.moneyking.model;

public class Pay_Per_Model {
    /**
     * Numeric-looking values such as web_reward, views and number_of_view are strings, so callers
     * must parse them before comparing or adding.
     */
    String id, web_title, web_lanp, web_waitingt, web_reward, views, uploader_id, info, number_of_view, status, created_at;

    /**
     * Eleven String parameters in a fixed order; a swapped pair compiles silently, so arguments
     * must follow the order of the field declarations.
     */
    public Pay_Per_Model(String id, String web_title, String web_lanp, String web_waitingt, String web_reward, String views
    , String uploader_id, String info, String number_of_view, String status, String created_at) {
        this.id = id;
        this.web_title = web_title;
        this.web_lanp = web_lanp;
        this.web_waitingt = web_waitingt;
        this.web_reward = web_reward;
        this.views = views;
        this.uploader_id = uploader_id;
        this.info = info;
        this.number_of_view = number_of_view;
        this.status = status;
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public String getWeb_title() {
        return web_title;
    }

    public String getWeb_lanp() {
        return web_lanp;
    }

    public String getWeb_waitingt() {
        return web_waitingt;
    }

    public String getWeb_reward() {
        return web_reward;
    }

    public String getViews() {
        return views;
    }

    public String getUploader_id() {
        return uploader_id;
    }

    public String getInfo() {
        return info;
    }

    public String getNumber_of_view() {
        return number_of_view;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }
}
