/*
 * Passes the consult-card confirmation result to the view as a success flag, the confirmation data
 * and a message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.bean.ai.ConsultCardConfirmResponse;

public interface IAIConsultantPaymentView extends IBaseView {
    void onGetPaymentInfo(boolean success, ConsultCardConfirmResponse.ConfirmData data, String msg);
}
