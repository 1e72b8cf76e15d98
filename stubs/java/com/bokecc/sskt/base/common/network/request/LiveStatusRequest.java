package com.bokecc.sskt.base.common.network.request;

import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCStandInServer;

/**
 * Stand-in for the CC live SDK's live-status request, which no registry serves: the stand-in CC
 * service does not start classes (it refuses "live/start"), so every room answers "not started".
 */
public class LiveStatusRequest {
    public LiveStatusRequest(String roomId, CCRequestCallback<CCStartBean> callback) {
        CCStartBean bean = new CCStartBean();
        bean.setStart(false);
        CCStandInServer.answer(callback, bean);
    }
}
