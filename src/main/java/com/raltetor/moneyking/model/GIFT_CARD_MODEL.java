package com.raltetor.moneyking.model;

/**
 * A gift card: redeemed like a reward method, with the same fields.
 */
public class GIFT_CARD_MODEL extends Reward_model {

    /**
     * Adds nothing, so a gift card can go wherever a Reward_model is expected.
     */
    public GIFT_CARD_MODEL(String id, String name, String symbol, String image, String hint, String details) {
        super(id, name, symbol, image, hint, details);
    }
}
