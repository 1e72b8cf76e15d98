/*
 * Callback that reports the outcome, data and message of a withdrawal request.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;

public interface IWithdrawView extends IBaseView {

    void onWithdrawApply(boolean success, Object data, String msg);
}
