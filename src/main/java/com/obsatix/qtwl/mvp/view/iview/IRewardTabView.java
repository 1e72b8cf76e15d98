/*
 * Reward tab contract: invitation, withdrawal and reward lists each arrive through their own
 * callback with a success flag, list and message, so each list can update separately.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.InvitationBean;
import com.obsatix.qtwl.mvp.model.bean.RewardBean;
import com.obsatix.qtwl.mvp.model.bean.WithdrawsBean;

import java.util.List;

public interface IRewardTabView extends IBaseView {

    void onGetInvitationList(boolean success, List<InvitationBean> data, String msg);
    void onGetWithdrawsList(boolean success, List<WithdrawsBean> data, String msg);
    void onGetRewardList(boolean success, List<RewardBean> data, String msg);
}
