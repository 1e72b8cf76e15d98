/*
 * Holds an assistant record that Gson reads from snake_case JSON keys, plus a nested Usage with
 * time quotas counted in seconds. Both classes implement Serializable.
 */
package com.obsatix.qtwl.bean.ai

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * status has no SerializedName, so Gson matches it by the field name status, and it defaults to 1.
 */
data class AIAssistant(
    @SerializedName("id") var id: String? = null,
    @SerializedName("assistant_id") var assistantId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("price") var price: Int = 0,
    @SerializedName("usage_count") var usageCount: Int = 0,
    @SerializedName("usage") var usage: Usage? = null,
    @SerializedName("agent_id") var agentId: String? = null,
    var status: Int = 1 //可用状态
) : Serializable {

    data class Usage(
        @SerializedName("total_seconds") var totalSeconds: Int = 0, //总时长
        @SerializedName("used_seconds") var usedSeconds: Int = 0,   //已用时长
        @SerializedName("last_seconds") var lastSeconds: Int = 0,   //剩余时长
        @SerializedName("vip") var vip: Int = 0 //是否是VIP
    ) : Serializable {
        /**
         * Integer division drops the remainder, so 150 seconds gives 2 minutes; getUsedMinutes
         * rounds down the same way.
         */
        fun getLastMinutes() = lastSeconds / 60

        fun getUsedMinutes() = usedSeconds / 60
    }


}
