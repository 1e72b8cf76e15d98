/*
 * Request body for creating consult cards, serialized by Gson into "quantity", "agent_id" and
 * "assistant_id". The two-argument constructor leaves assistantId null.
 */
package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;

public class ConsultCardCreateRequest {

    // 创建卡片数量
    @SerializedName("quantity")
    private int quantity;

    // 对应的顾问 ID
    @SerializedName("agent_id")
    private int agentId;

    @SerializedName("assistant_id")
    private String assistantId;

    public ConsultCardCreateRequest(int quantity, int agentId) {
        this.quantity = quantity;
        this.agentId = agentId;
    }
    /**
     * Use this constructor when the cards are also tied to an assistant; agentId stays numeric
     * while assistantId is a string.
     */
    public ConsultCardCreateRequest(int quantity, int agentId, String assistantId) {
        this.quantity = quantity;
        this.agentId = agentId;
        this.assistantId = assistantId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }
}
