/*
 * Adapts the RTM SDK's login ResultCallback into a (Boolean, String?) callback: success passes
 * true with no message, while failure logs diagnostics drawn from the manager's settings and
 * passes false with a readable error message.
 */
package com.obsatix.qtwl.convoai.manager

import android.util.Log
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * RTM登录回调处理器
 */
class RtmLoginCallback(
    private val callback: (Boolean, String?) -> Unit,
    private val manager: ConvoAIManager
) : ResultCallback<Void?> {

    override fun onSuccess(responseInfo: Void?) {
        Log.i("ConvoAIManager", "✅ RTM登录成功")
        callback.invoke(true, null)
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        // A null errorInfo or a null reason both fall back to the default text, so the branches
        // below never see null.
        val errorMessage = errorInfo?.errorReason ?: "未知错误"
        
        // 🔥 详细的错误诊断日志
        Log.e("ConvoAIManager", "═══════════════════════════════════════")
        Log.e("ConvoAIManager", "❌❌❌ RTM登录失败 - 错误详情 ❌❌❌")
        Log.e("ConvoAIManager", "═══════════════════════════════════════")
        Log.e("ConvoAIManager", "【错误信息】$errorMessage")
        Log.e("ConvoAIManager", "【错误码】${errorInfo?.errorCode}")
        // Only the token's length is logged, not its value.
        Log.e("ConvoAIManager", "【使用的Token长度】${manager.rtcToken.length}")
        Log.e("ConvoAIManager", "【使用的userId】'${manager.userId}'")
        Log.e("ConvoAIManager", "【使用的appId】'${manager.appId}'")
        Log.e("ConvoAIManager", "")
        Log.e("ConvoAIManager", "【排查建议】")
        Log.e("ConvoAIManager", "  1. 检查 Token 是否是为 userId='${manager.userId}' 生成的")
        Log.e("ConvoAIManager", "  2. 检查 Token 是否是为 appId='${manager.appId}' 生成的")
        Log.e("ConvoAIManager", "  3. 检查 Token 是否已过期")
        Log.e("ConvoAIManager", "  4. 检查后端返回的是 rtcToken 还是 agentRtcToken")
        Log.e("ConvoAIManager", "  5. 如果项目未开启 Token 鉴权，传空字符串或null")
        Log.e("ConvoAIManager", "═══════════════════════════════════════")
        
        // 提供更友好的错误信息
        val friendlyError = when {
            errorMessage.contains("Invalid App id", ignoreCase = true) -> {
                "APP_ID无效。请检查：\n1. APP_ID是否正确\n2. 是否在声网控制台启用了RTM服务\n3. APP_ID对应的项目是否支持RTM 2.x SDK"
            }
            errorMessage.contains("token", ignoreCase = true) -> {
                "Token验证失败。请检查：\n1. Token是否为当前userId生成\n2. Token是否为当前appId生成\n3. Token是否过期\n4. 是否错用了agentRtcToken"
            }
            else -> errorMessage
        }
        
        callback.invoke(false, friendlyError)
    }
}
