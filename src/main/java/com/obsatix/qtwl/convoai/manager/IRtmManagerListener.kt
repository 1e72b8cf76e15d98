package com.obsatix.qtwl.convoai.manager

/**
 * Callbacks for RTM token expiry and connection failure, delivered to the manager's owner.
 */
interface IRtmManagerListener{
    /**
     * token 即将失效
     */
    fun onTokenPrivilegeWillExpire(channelName: String)

    /**
     * rtm 连接异常
     */
    fun onFailed()
}
