/*
 * Callback that delivers reward info to the view, with a success flag and message text.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;

public interface IWithdrawAccountView extends IBaseView {
    void onGetRewardInfo(boolean success, RewardInfoBean data, String msg);
}
