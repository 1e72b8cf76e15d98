/*
 * Consult-card query contract with split success and failure callbacks. The card list and the
 * consume records each either succeed with their list or fail with a message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardBean;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardConsumeBean;

import java.util.List;

public interface IQueryConsultCardView extends IBaseView {
    void onGetCardListSuccess(List<ConsultCardBean> cards);
    void onGetCardListFailed(String message);
    void onGetConsumeRecordsSuccess(List<ConsultCardConsumeBean> records);
    void onGetConsumeRecordsFailed(String message);
}
