package com.raltetor.moneyking.activity;

/** A gift card's packages: redeemed as RedeemA redeems a reward method's. */
public class GiftCardPk extends RedeemA {
}
