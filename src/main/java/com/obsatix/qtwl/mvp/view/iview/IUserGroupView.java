/*
 * User group screen receives a GroupOnBean list with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.GroupOnBean;

import java.util.List;

public interface IUserGroupView extends IBaseView {
    void onGetGroupList(boolean success, List<GroupOnBean> data, String msg);
}
