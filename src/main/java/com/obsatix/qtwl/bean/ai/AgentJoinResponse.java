/*
 * Holds the data part of the server's reply when an agent session is joined: RTC and RTM tokens,
 * user, agent and channel ids, a token expiry and a remaining-seconds count, carried inside
 * BaseResponse. Gson fills each field from the JSON key named in its @SerializedName.
 */
package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

public class AgentJoinResponse extends BaseResponse<AgentJoinResponse.AgentJoinData> {

    public static class AgentJoinData {

        /**
         * The caller's own RTC token; the agent's tokens are held separately in agentRtcToken and
         * agentRtmToken.
         */
        @SerializedName("rtc_token")
        private String rtcToken;

        /**
         * Parsed as a number, while the agent's counterpart agentRtcUId is kept as a string.
         */
        private int uid;
        private  String channel_id;
        @SerializedName("id")
        private String id;

        @SerializedName("agent_id")
        private String agentId;

        @SerializedName("agent_rtc_token")
        private String agentRtcToken;

        @SerializedName("agent_rtc_uid")
        private String agentRtcUId;

        /**
         * Raw value from "token_expiration"; nothing here converts it or compares it with the
         * current time.
         */
        @SerializedName("token_expiration")
        private long tokenExpiration;

        @SerializedName("user_id")
        private String userId;

        @SerializedName("agent_rtm_token")
        private String agentRtmToken;

        @SerializedName("app_id")
        private String appId;

        public String getRtcToken() {
            return rtcToken;
        }
        public void setRtcToken(String rtcToken) {
            this.rtcToken = rtcToken;
        }
        public int getUid(){
            return uid;
        }
        public void setUid(int uid){
            this.uid=uid;
        }

        /**
         * Declared among the accessors but mapped like the others, from "last_seconds", and read
         * through getLastSeconds.
         */
        @SerializedName("last_seconds")
        private int lastSeconds;
        public String getId() {
            return id;
        }
        public String getChannel_id(){
            return channel_id;
        }
        public void setChannel_id(String channel_id){
            this.channel_id=channel_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAgentRtcToken() {
            return agentRtcToken;
        }

        public void setAgentRtcToken(String agentRtcToken) {
            this.agentRtcToken = agentRtcToken;
        }

        public String getAgentRtcUId() {
            return agentRtcUId;
        }

        public void setAgentRtcUId(String agentRtcUId) {
            this.agentRtcUId = agentRtcUId;
        }

        public long getTokenExpiration() {
            return tokenExpiration;
        }

        public void setTokenExpiration(long tokenExpiration) {
            this.tokenExpiration = tokenExpiration;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAgentRtmToken() {
            return agentRtmToken;
        }

        public void setAgentRtmToken(String agentRtmToken) {
            this.agentRtmToken = agentRtmToken;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getLastSeconds() {
            return lastSeconds;
        }

        public void setLastSeconds(int lastSeconds) {
            this.lastSeconds = lastSeconds;
        }
    }
}
