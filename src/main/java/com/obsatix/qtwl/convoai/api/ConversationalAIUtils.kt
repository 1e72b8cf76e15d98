package com.obsatix.qtwl.convoai.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * JSON 转换与日志工具类
 */
object ConversationalAIUtils {

    private val gson = Gson()
    private const val TAG = "ConvoAI"

    /**
     * 将 JSON 字符串转换为 Map 对象
     * @param jsonString JSON 字符串
     * @return 转换后的 Map 对象，如果转换失败则返回 null
     */
    fun parseJson(jsonString: String): Map<String, Any>? {
        return try {
            val jsonElement = JsonParser().parse(jsonString)
            // Only a top-level JSON object passes the cast; arrays or primitives at the root yield
            // null, as do parse errors.
            convertJsonElement(jsonElement) as? Map<String, Any>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 递归转换 JsonElement 为 Java 对象
     */
    private fun convertJsonElement(element: JsonElement): Any? {
        return when {
            element.isJsonObject -> {
                val obj = element.asJsonObject
                val map = mutableMapOf<String, Any?>()
                // Null JSON values are kept as null entries, so the map may hold nulls despite the
                // Map<String, Any> return type.
                for ((key, value) in obj.entrySet()) {
                    map[key] = convertJsonElement(value)
                }
                map
            }
            element.isJsonArray -> {
                val array = element.asJsonArray
                val list = mutableListOf<Any?>()
                for (item in array) {
                    list.add(convertJsonElement(item))
                }
                list
            }
            element.isJsonPrimitive -> {
                val primitive: JsonPrimitive = element.asJsonPrimitive
                when {
                    primitive.isBoolean -> primitive.asBoolean
                    primitive.isNumber -> {
                        val number = primitive.asNumber
                        // Numbers are split by textual form: "3" becomes Long 3 and "3.0" becomes
                        // Double 3.0, so callers must handle both types.
                        if (number.toString().contains(".")) number.toDouble() else number.toLong()
                    }
                    primitive.isString -> primitive.asString
                    else -> null
                }
            }
            element.isJsonNull -> null
            else -> null
        }
    }

    /**
     * 将对象转换为 JSON 字符串
     * @param obj 要转换的对象
     * @return JSON 字符串
     */
    fun toJson(obj: Any?): String {
        return gson.toJson(obj)
    }

    /**
     * 将 JSON 字符串转换为指定类型的对象
     * @param json JSON 字符串
     * @return 转换后的对象，如果转换失败则返回 null
     */
    inline fun <reified T> fromJson(json: String): T? {
        return try {
            // The reified type is erased of its own type arguments, so generic targets like
            // List<Foo> deserialize element types loosely.
            getGson().fromJson(json, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取 Gson 实例
     * @return Gson 实例
     */
    fun getGson(): Gson {
        // Public because the inline fromJson is expanded at call sites and cannot reach the
        // private gson field.
        return gson
    }

    /**
     * 从 Map 中安全地获取字符串值
     * @param map 源 Map
     * @param key 键名
     * @return 字符串值，如果不存在或类型不匹配则返回 null
     */
    fun getStringFromMap(map: Map<String, Any>?, key: String): String? {
        return map?.get(key) as? String
    }

    /**
     * 从 Map 中安全地获取整数值
     * @param map 源 Map
     * @param key 键名
     * @return 整数值，如果不存在或类型不匹配则返回 null
     */
    fun getIntFromMap(map: Map<String, Any>?, key: String): Int? {
        // Long and Double are narrowed with toInt, so 3.9 becomes 3 and values beyond Int range
        // wrap; strings must be plain integers like "42".
        return when (val value = map?.get(key)) {
            is Int -> value
            is Long -> value.toInt()
            is Double -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    /**
     * 从 Map 中安全地获取 Map 值
     * @param map 源 Map
     * @param key 键名
     * @return Map 值，如果不存在或类型不匹配则返回 null
     */
    fun getMapFromMap(map: Map<String, Any>?, key: String): Map<String, Any>? {
        // The cast is unchecked on key and value types; any JSON object passes.
        return map?.get(key) as? Map<String, Any>
    }

    // ========== 日志工具方法 ==========

    /**
     * 打印调试日志
     * @param message 日志消息
     */
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * 打印信息日志
     * @param message 日志消息
     */
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    /**
     * 打印警告日志
     * @param message 日志消息
     */
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    /**
     * 打印错误日志
     * @param message 日志消息
     * @param throwable 异常信息（可选）
     */
    fun logError(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Log.e(TAG, message, throwable)
        } else {
            Log.e(TAG, message)
        }
    }
}
