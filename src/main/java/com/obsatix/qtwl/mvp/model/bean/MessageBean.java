package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A notice in the user's message list. type: 1 reward, 2 refund, 3 service, 4 arrival,
 * 5 withdrawal; date in seconds. body holds the details of the notice.
 */
public class MessageBean {
    /**
     * The type decides which Body fields are filled. A value outside 1 to 5 matches none of the
     * listed notices.
     */
    private int type;
    private String title;
    /**
     * Seconds, like the other times in these beans.
     */
    private long date;
    /**
     * This is null when the reply has no body, so check it before reading the fields.
     */
    private Body body;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getDate() {
        return date;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Each notice type fills only the fields it shows; amount is in cents.
     */
    public static class Body {
        private String title;
        /**
         * Cents, e.g. 1999 shows as 19.99.
         */
        private int amount;
        private String desc;
        private String teacher;
        @SerializedName("refund_id")
        private String refundId;
        @SerializedName("class_name")
        private String className;
        private String channel;
        private String account;
        private String note;

        public String getTitle() {
            return title;
        }

        public int getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getRefundId() {
            return refundId;
        }

        public String getClassName() {
            return className;
        }

        public String getChannel() {
            return channel;
        }

        public String getAccount() {
            return account;
        }

        public String getNote() {
            return note;
        }
    }
}
