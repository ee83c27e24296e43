/*
 * Holds one promoted video entry for YtVideoAdapter. The constructor sets ten string fields, which
 * the class exposes publicly only through getters.
 */
package com.raltetor.moneyking.activity.promote.Model;

public class YtMYVideo {
    /**
     * YtVideoAdapter parses views and number_of_view as integers, maps status to a label, and
     * inserts video_id into the thumbnail address. The remaining fields are not read anywhere in
     * this code.
     */
    String id,video_title,video_id,play_time,number_of_view,created_date,uploader_id,video_reward,status,views;

    /**
     * The parameter order is not the order the adapter reads the values in: number_of_view comes
     * before created_date, and views comes last. Because all ten parameters are Strings, a
     * misordered call still compiles.
     */
    public YtMYVideo(String id, String video_title, String video_id, String play_time, String number_of_view, String created_date, String uploader_id, String video_reward, String status, String views) {
        this.id = id;
        this.video_title = video_title;
        this.video_id = video_id;
        this.play_time = play_time;
        this.number_of_view = number_of_view;
        this.created_date = created_date;
        this.uploader_id = uploader_id;
        this.video_reward = video_reward;
        this.status = status;
        this.views = views;
    }

    public String getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getNumber_of_view() {
        return number_of_view;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getUploader_id() {
        return uploader_id;
    }

    public String getVideo_reward() {
        return video_reward;
    }

    public String getStatus() {
        return status;
    }

    public String getViews() {
        return views;
    }
}
