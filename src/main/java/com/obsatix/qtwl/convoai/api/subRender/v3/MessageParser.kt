package com.obsatix.qtwl.convoai.api.subRender.v3

import com.obsatix.qtwl.convoai.api.AgentState
import com.obsatix.qtwl.convoai.api.ChatMessageType
import com.obsatix.qtwl.convoai.api.ConversationalAIUtils
import com.obsatix.qtwl.convoai.api.ImageMessage
import com.obsatix.qtwl.convoai.api.InterruptEvent
import com.obsatix.qtwl.convoai.api.InterruptType
import com.obsatix.qtwl.convoai.api.MessageError
import com.obsatix.qtwl.convoai.api.MessageReceipt
import com.obsatix.qtwl.convoai.api.ModuleError
import com.obsatix.qtwl.convoai.api.ModuleType
import com.obsatix.qtwl.convoai.api.TextMessage
import com.obsatix.qtwl.convoai.api.Transcript
import com.obsatix.qtwl.convoai.api.Word

/**
 * Central message parser.
 * Parses JSON messages and converts them to structured data models.
 */
object MessageParser {
    
    /**
     * Parse agent state message.
     * @param jsonString JSON string containing state information
     * @return Parsed AgentState or null if parsing fails
     */
    fun parseAgentState(jsonString: String): AgentState? {
        return try {
            val jsonObject = jsonParser.parse(jsonString).asJsonObject
            // This returns null when "state" is absent. It also returns whatever fromValue gives
            // for an unrecognised value.
            jsonObject.get("state")?.asString?.let { stateString ->
                AgentState.fromValue(stateString)
            }
        } catch (e: Exception) {
            ConversationalAIUtils.logError("Failed to parse agent state", e)
            null
        }
    }

    /**
     * Parse transcript message.
     * @param jsonString JSON string containing transcript data
     * @return Parsed Transcript or null if parsing fails
     */
    fun parseTranscript(jsonString: String): Transcript? {
        return try {
            val jsonObject = jsonParser.parse(jsonString).asJsonObject

            val text = jsonObject.get("text")?.asString ?: ""
            val isFinal = jsonObject.get("isFinal")?.asBoolean ?: false
            // A missing timestamp takes the local parse time, so order follows arrival rather than
            // the sender's clock.
            val timestamp = jsonObject.get("timestamp")?.asLong ?: System.currentTimeMillis()
            // This defaults to "transcript" when the sender omits the field.
            val dataType = jsonObject.get("dataType")?.asString ?: "transcript"

            val words = mutableListOf<Word>()
            // A non-object entry in "words" throws, and the catch then discards the whole
            // transcript, not just that word.
            jsonObject.get("words")?.asJsonArray?.forEach { wordElement ->
                val wordObj = wordElement.asJsonObject
                // Missing word fields default to an empty text, zero duration, non-final and a
                // start time of 0.
                words.add(Word(
                    text = wordObj.get("text")?.asString ?: "",
                    duration = wordObj.get("duration")?.asInt ?: 0,
                    isFinal = wordObj.get("isFinal")?.asBoolean ?: false,
                    startTime = wordObj.get("startTime")?.asLong ?: 0L
                ))
            }

            Transcript(
                text = text,
                words = words,
                isFinal = isFinal,
                timestamp = timestamp,
                dataType = dataType
            )
        } catch (e: Exception) {
            ConversationalAIUtils.logError("Failed to parse transcript", e)
            null
        }
    }

    /**
     * Parse interrupt event message.
     * @param jsonString JSON string containing interrupt information
     * @return Parsed InterruptEvent or null if parsing fails
     */
    fun parseInterruptEvent(jsonString: String): InterruptEvent? {
        return try {
            val jsonObject = jsonParser.parse(jsonString).asJsonObject
            
            // A message without a string "type" gives null without logging, while malformed JSON
            // is logged and also gives null.
            jsonObject.get("type")?.asString?.let { typeString ->
                val type = InterruptType.fromValue(typeString)
                val timestamp = jsonObject.get("timestamp")?.asLong ?: System.currentTimeMillis()
                
                InterruptEvent(
                    type = type,
                    timestamp = timestamp
                )
            }
        } catch (e: Exception) {
            ConversationalAIUtils.logError("Failed to parse interrupt event", e)
            null
        }
    }

    /**
     * Parse message receipt.
     * @param jsonString JSON string containing receipt information
     * @return Parsed MessageReceipt or null if parsing fails
     */
    fun parseMessageReceipt(jsonString: String): MessageReceipt? {
        return try {
            val jsonObject = jsonParser.parse(jsonString).asJsonObject
            
            // Without "type" no receipt is built. A missing "chatMessageType" is passed to
            // fromValue as "unknown".
            jsonObject.get("type")?.asString?.let { typeString ->
                val type = ModuleType.fromValue(typeString)
                val chatMessageType = ChatMessageType.fromValue(
                    jsonObject.get("chatMessageType")?.asString ?: "unknown"
                )
                
                MessageReceipt(
                    type = type,
                    chatMessageType = chatMessageType,
                    turnId = jsonObject.get("turnId")?.asLong ?: 0L,
                    message = jsonObject.get("message")?.asString ?: ""
                )
            }
        } catch (e: Exception) {
            ConversationalAIUtils.logError("Failed to parse message receipt", e)
            null
        }
    }

    /**
     * Parse message error.
     * @param jsonString JSON string containing error information
     * @return Parsed MessageError or null if parsing fails
     */
    fun parseMessageError(jsonString: String): MessageError? {
        return try {
            val jsonObject = jsonParser.parse(jsonString).asJsonObject
            
            // Unlike module errors, a message error is always built, even from an empty object,
            // since every field has a fallback.
            val chatMessageType = ChatMessageType.fromValue(
                jsonObject.get("chatMessageType")?.asString ?: "unknown"
            )
            
            MessageError(
                chatMessageType = chatMessageType,
                code = jsonObject.get("code")?.asInt ?: 0,
                message = jsonObject.get("message")?.asString ?: "",
                timestamp = jsonObject.get("timestamp")?.asLong ?: System.currentTimeMillis()
            )
        } catch (e: Exception) {
            ConversationalAIUtils.logError("Failed to parse message error", e)
            null
        }
    }

    /**
     * Parse module error.
     * @param jsonString JSON string containing module error information
     * @return Parsed ModuleError or null if parsing fails
     */
    fun parseModuleError(jsonString: String): ModuleError? {
        return try {
            val jsonObject = jsonParser.parse(jsonString).asJsonObject
            
            // A module error needs "type" and otherwise gives null. The code falls back to 0 and
            // the message to an empty string.
            jsonObject.get("type")?.asString?.let { typeString ->
                val type = ModuleType.fromValue(typeString)
                
                ModuleError(
                    type = type,
                    code = jsonObject.get("code")?.asInt ?: 0,
                    message = jsonObject.get("message")?.asString ?: "",
                    timestamp = jsonObject.get("timestamp")?.asLong ?: System.currentTimeMillis()
                )
            }
        } catch (e: Exception) {
            ConversationalAIUtils.logError("Failed to parse module error", e)
            null
        }
    }

    /**
     * Build JSON for text message.
     * @param message TextMessage to convert
     * @return JSON string
     */
    fun buildTextMessageJson(message: TextMessage): String {
        val map = mutableMapOf<String, Any?>(
            "type" to "text"
        )

        // Only set fields are written, so absent options are left out of the JSON rather than sent
        // as null. The enum name is lowercased, so HIGH becomes "high".
        message.priority?.let { map["priority"] = it.name.lowercase() }
        message.responseInterruptable?.let { map["responseInterruptable"] = it }
        message.text?.let { map["text"] = it }

        return ConversationalAIUtils.toJson(map)
    }

    /**
     * Build JSON for image message.
     * @param message ImageMessage to convert
     * @return JSON string
     */
    fun buildImageMessageJson(message: ImageMessage): String {
        val map = mutableMapOf<String, Any?>(
            "type" to "picture",
            "uuid" to message.uuid
        )

        // Both image sources are written if both are set, and neither is required here.
        message.imageUrl?.let { map["imageUrl"] = it }
        message.imageBase64?.let { map["imageBase64"] = it }

        return ConversationalAIUtils.toJson(map)
    }
}
