/*
 * SVIP tab contract: the share resource list and the reward info arrive through separate
 * callbacks, each with a success flag, payload and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.model.bean.ShareResBean;

import java.util.List;

public interface ITabSVIPView extends IBaseView {

    void onGetShareResList(boolean success, List<ShareResBean> data, String msg);

    void onGetRewardInfo(boolean success, RewardInfoBean data, String msg);

}
