/*
 * User reward screen receives RewardInfoBean data in the same callback shape as ITabSVIPView's
 * onGetRewardInfo.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;

public interface IUserRewardView extends IBaseView {

    void onGetRewardInfo(boolean success, RewardInfoBean data, String msg);
}
