/*
 * Holds one transaction as six strings passed to the constructor and returned unchanged by the
 * getters. Status and package amount stay text, so the transaction adapter matches the status code
 * as a string from "0" to "3" and prints the amount exactly as stored.
 */
package com.raltetor.moneyking.activity.more.model;

public class Transaction_Histroy {

    String id, payment_method, payment_coin, package_amount, created_date, status;

    public Transaction_Histroy(String id, String payment_method, String payment_coin, String package_amount, String created_date, String status) {
        this.id = id;
        this.payment_method = payment_method;
        this.payment_coin = payment_coin;
        this.package_amount = package_amount;
        this.created_date = created_date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_coin() {
        return payment_coin;
    }

    public String getPackage_amount() {
        return package_amount;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getStatus() {
        return status;
    }
}
