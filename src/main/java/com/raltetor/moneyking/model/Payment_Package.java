/*
 * Holds one package entry: id, a payment id, amount, coin count and a symbol, all strings fixed at
 * construction and read through getters.
 */
package com.raltetor.moneyking.model;

public class Payment_Package {
    String id;
    String payment_id;
    String amount;
    String coins,symbol;

    /**
     * coins and amount are strings; callers parse them before doing arithmetic.
     */
    public Payment_Package(String id, String payment_id, String amount, String coins, String symbol) {
        this.id = id;
        this.payment_id = payment_id;
        this.amount = amount;
        this.coins = coins;
        this.symbol = symbol;
    }

    public String getId() {
        return id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoins() {
        return coins;
    }

    public String getSymbol() {
        return symbol;
    }
}
