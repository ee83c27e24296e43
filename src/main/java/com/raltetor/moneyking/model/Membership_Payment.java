/*
 * Holds one membership payment option: id, name, amount, icon and an option value, all stored as
 * strings and set once by the constructor.
 */
package com.raltetor.moneyking.model;

public class Membership_Payment {
    String id;
    String payment_name;
    String payment_amount;
    String payment_icon,option;

    /**
     * payment_amount stays a string, so any arithmetic on it needs parsing by the caller first.
     */
    public Membership_Payment(String id, String payment_name, String payment_amount, String payment_icon, String option) {
        this.id = id;
        this.payment_name = payment_name;
        this.payment_amount = payment_amount;
        this.payment_icon = payment_icon;
        this.option = option;
    }

    public String getId() {
        return id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getPayment_amount() {
        return payment_amount;
    }

    public String getPayment_icon() {
        return payment_icon;
    }

    public String getOption() {
        return option;
    }
}
