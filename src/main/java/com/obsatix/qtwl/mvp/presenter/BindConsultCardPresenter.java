/*
 * Binds a consult card from a card id and password, and answers the view with either
 * onBindCardSuccess (server message plus an expiry string) or onBindCardFailed (a message).
 * Success is error code 0. In that case the untyped data payload is turned into CardBindResponse
 * by serializing it back to JSON with Gson and parsing it again. Server rejections and transport
 * errors both end in onBindCardFailed, so the view cannot tell them apart from the callback alone.
 * The request is tied to the view until DESTROY.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CardApiService;
import com.obsatix.qtwl.mvp.model.bean.CardBindRequest;
import com.obsatix.qtwl.mvp.model.bean.CardBindResponse;
import com.obsatix.qtwl.mvp.view.iview.IBindConsultCardView;

import io.reactivex.Observable;

/**
 * 绑定咨询卡 Presenter
 */
public class BindConsultCardPresenter extends BasePresenter<IBindConsultCardView, IBaseModel> {

    public BindConsultCardPresenter(IBindConsultCardView iView, IBaseModel iModel) {
        super(iView, iModel);
    }

    /**
     * 绑定卡片
     * @param cardId 卡号
     * @param password 卡密码
     */
    public void bindCard(String cardId, String password) {
        CardBindRequest request = new CardBindRequest(cardId, password);
        Observable<BaseResponse<Object>> observable = DevRing.httpManager()
                .getService(CardApiService.class)
                .bindCard(request);

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<Object>>() {
            @Override
            public void onResult(BaseResponse<Object> result) {
                // Skips all callbacks when no view is set, so a late response is dropped.
                if (mIView == null) {
                    return;
                }

                if (result.getError() == 0) {
                    // 绑定成功
                    // 解析 data 获取 expiredAt
                    String expiredAt = "";
                    // The response is typed BaseResponse<Object>, so data has no concrete type.
                    // Round-tripping it through JSON reshapes whatever object it is into
                    // CardBindResponse.
                    Object data = result.getData();
                    if (data != null) {
                        // Any exception during the conversion is logged and swallowed, so
                        // expiredAt stays "" and the bind is still reported as a success.
                        try {
                            Gson gson = new Gson();
                            String dataJson = gson.toJson(data);
                            CardBindResponse bindResponse = gson.fromJson(dataJson, CardBindResponse.class);
                            // If the parsed object has no expiry value, whatever getExpiredAt
                            // returns, possibly null, replaces the "" default.
                            expiredAt = bindResponse.getExpiredAt();
                        } catch (Exception e) {
                            Log.e("BindConsultCard", "解析绑卡响应失败: " + e.getMessage());
                        }
                    }
                    // The view receives "" as the expiry when data was null or could not be
                    // parsed.
                    mIView.onBindCardSuccess(result.getMessage(), expiredAt);
                } else {
                    // 绑定失败
                    mIView.onBindCardFailed(result.getMessage());
                }
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // Transport failures reuse the same failure callback as a non-zero server code,
                // passing the throwable's message.
                mIView.onBindCardFailed(throwable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
}
