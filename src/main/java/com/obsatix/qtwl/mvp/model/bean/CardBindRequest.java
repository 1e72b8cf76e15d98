package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for binding a consult card: the card number and its password as the user typed
 * them.
 */
public class CardBindRequest {
    /**
     * Sent as card_no, while password goes out under its own name.
     */
    @SerializedName("card_no")
    private String cardNo;
    private String password;

    public CardBindRequest(String cardNo, String password) {
        this.cardNo = cardNo;
        this.password = password;
    }
}
