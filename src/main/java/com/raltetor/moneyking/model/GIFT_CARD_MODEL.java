package com.raltetor.moneyking.model;

/**
 * Redeem method row: the extras its adapter hands to the redeem page come from these fields.
 */
public class GIFT_CARD_MODEL {
    String id;
    String name;
    String symbol;
    String image;
    String hint;
    String details;

    public GIFT_CARD_MODEL(String id, String name, String symbol, String image, String hint, String details) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.image = image;
        this.hint = hint;
        this.details = details;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getImage() {
        return image;
    }

    public String getHint() {
        return hint;
    }

    public String getDetails() {
        return details;
    }
}
