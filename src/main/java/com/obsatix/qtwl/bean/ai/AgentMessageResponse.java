package com.obsatix.qtwl.bean.ai;

import com.obsatix.qtwl.http.BaseResponse;

/**
 * Server reply to a message sent to an agent; callers only look at the error code.
 */
public class AgentMessageResponse extends BaseResponse<Object> {
}
