/*
 * Settings contract for version info and the device binding result. The device binding payload is
 * typed only as Object.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.VersionBean;

public interface ISettingView extends IBaseView {
    void onGetVersion(boolean success    , VersionBean data , String msg);

    void onBindDevice(boolean success, Object data, String msg);

}
