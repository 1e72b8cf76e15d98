/*
 * Inspects each result before handing it to onResult. A BaseResponse carrying a UserMO updates the
 * app's stored user and posts a get_user_info event. A BaseResponse with error 1001 logs the user
 * out through App.passOff with the current activity, and onResult is not called.
 */
package com.obsatix.qtwl.http;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public abstract class VerifyObserver<T> extends CommonObserver<T> {
    @Override
    public void onNext(T baseModel) {
        if (baseModel instanceof BaseResponse){
            BaseResponse response = (BaseResponse) baseModel;
            if (response.getData() instanceof UserMO) {
                App.getInstance().setUser((UserMO)response.getData());
                DevRing.busManager().postEvent(new CommonEvent<String>("get_user_info"));
            }
        }

        // 错误码1001时注销登录
        if (baseModel instanceof BaseResponse && ((BaseResponse) baseModel).getError()==1001) {
            // The user update above still runs for a 1001 response, because it comes before this
            // check.
            App.getInstance().passOff(DevRing.activityListManager().getCurrentActivity());
        } else {
            onResult(baseModel);
        }
    }
}
