/*
 * Binding a consult card reports either the mobile and card code or an error message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;

public interface IBindConsultCardView extends IBaseView {
    void onBindCardSuccess(String mobile, String cardCode);
    void onBindCardFailed(String message);
}
