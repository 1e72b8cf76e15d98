/*
 * Plain holder for seven nullable strings; package is backticked because it is a Kotlin keyword.
 */
package com.obsatix.qtwl.bean.ai

class WxAiInfo(
    var appId: String? = null,
    var prepayId: String? = null,
    var partnerId: String? = null,
    var timeStamp: String? = null,
    var nonceStr: String? = null,
    var `package`: String? = null,
    var sign: String? = null
)
