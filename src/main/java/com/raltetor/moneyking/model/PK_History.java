/*
 * Holds one history record with id, payment name, amount, created date, status and package name,
 * each a string fixed by the constructor and read through getters.
 */
package com.raltetor.moneyking.model;

public class PK_History {
    String id;
    String payment_name;
    String payment_amount;
    String created_date,status,package_name;

    /**
     * created_date is raw text, so sorting or comparing records by date needs parsing first; plain
     * string order need not match date order.
     */
    public PK_History(String id, String payment_name, String payment_amount, String created_date, String status, String package_name) {
        this.id = id;
        this.payment_name = payment_name;
        this.payment_amount = payment_amount;
        this.created_date = created_date;
        this.status = status;
        this.package_name = package_name;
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

    public String getCreated_date() {
        return created_date;
    }

    public String getStatus() {
        return status;
    }

    public String getPackage_name() {
        return package_name;
    }
}
