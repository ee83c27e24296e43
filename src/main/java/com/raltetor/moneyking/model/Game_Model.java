/*
 * Holds one game entry: id, title, image, reward, game value and time, all strings set once by the
 * constructor and read back through getters, with no setters.
 */
package com.raltetor.moneyking.model;

public class Game_Model {
    String id;
    private String title;
    private String image;
    private String game_reward;
    private String game;
    private String game_time;

    /**
     * Six String parameters in a row, so a swapped argument still compiles; call sites must keep
     * this exact order.
     */
    public Game_Model(String id, String title,  String image, String game_reward,String game,String game_time) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.game_reward = game_reward;
        this.game = game;
        this.game_time = game_time;

    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getGame_reward() {
        return game_reward;
    }

    public String getGame() {
        return game;
    }

    public String getGame_time() {
        return game_time;
    }
}
