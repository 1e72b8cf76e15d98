/*
 * Callback that reports a bank card binding result with its data and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;

public interface IWithdrawEditView extends IBaseView {
    void onBindBankCard(boolean success, Object data, String msg);
}
