/*
 * Holds one card record filled by Gson from JSON: each private field takes its value from the key
 * in its @SerializedName annotation, and the getters and setters only read and write those fields.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class ConsultCardBean {
    /**
     * Each Java field name differs from its snake_case JSON key, so renaming a field does not
     * affect parsing, but editing an annotation string breaks that value's mapping.
     */
    @SerializedName("card_id")
    private int cardId;
    @SerializedName("card_name")
    private String cardName;
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("expired_at")
    private String expiredAt;
    @SerializedName("used_at")
    private String usedAt;
    /**
     * Both second counts are long, and a key absent from the JSON leaves its field at 0, so 0
     * cannot be told apart from a missing value.
     */
    @SerializedName("quota_seconds")
    private long quotaSeconds;
    @SerializedName("last_seconds")
    private long lastSeconds;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public String getUsedAt() {
        return usedAt;
    }

    public void setUsedAt(String usedAt) {
        this.usedAt = usedAt;
    }

    public long getQuotaSeconds() {
        return quotaSeconds;
    }

    public void setQuotaSeconds(long quotaSeconds) {
        this.quotaSeconds = quotaSeconds;
    }

    public long getLastSeconds() {
        return lastSeconds;
    }

    public void setLastSeconds(long lastSeconds) {
        this.lastSeconds = lastSeconds;
    }
}
