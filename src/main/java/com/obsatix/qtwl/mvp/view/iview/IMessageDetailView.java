/*
 * Message detail screen receives conversation detail items as a list, with a success flag and
 * message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.bean.ai.ConversationDetailResponse;

import java.util.List;

public interface IMessageDetailView extends IBaseView {
    void onGetConversationDetail(boolean success, List<ConversationDetailResponse.ConversationItem> data, String msg);
}
