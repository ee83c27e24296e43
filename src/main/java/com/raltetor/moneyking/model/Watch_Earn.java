/*
 * Holds one watch-to-earn video: id, title, video id, play time and reward as strings set once by
 * the constructor.
 */
package com.raltetor.moneyking.model;

public class Watch_Earn {
    String id,video_title,video_id,play_time,video_reward;

    /**
     * play_time and video_reward are text; callers must parse them before using them as numbers.
     */
    public Watch_Earn(String id, String video_title, String video_id, String play_time, String video_reward) {
        this.id = id;
        this.video_title = video_title;
        this.video_id = video_id;
        this.play_time = play_time;
        this.video_reward = video_reward;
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

    public String getVideo_reward() {
        return video_reward;
    }
}
