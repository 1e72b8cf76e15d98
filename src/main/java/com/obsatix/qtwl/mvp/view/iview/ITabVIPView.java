/*
 * VIP tab receives a VipInfoBean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.VipInfoBean;

public interface ITabVIPView extends IBaseView {
    void onGetVIPInfo(boolean success, VipInfoBean data, String msg);
}
