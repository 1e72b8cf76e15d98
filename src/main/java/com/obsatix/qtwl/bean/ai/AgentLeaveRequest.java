package com.obsatix.qtwl.bean.ai;

/**
 * Request body for leaving an agent session; nothing in the app fills it yet.
 */
public class AgentLeaveRequest {
}
