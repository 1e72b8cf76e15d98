/*
 * Queries consult cards and their consumption records through CardApiService. Unlike the order
 * presenters, each request reports through separate success and failure view callbacks, so the
 * view gets only the list on success or only a message on failure. Both subscriptions are bound
 * until the activity DESTROY event. The model is typed as the generic IBaseModel, and the code
 * shown never uses it.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CardApiService;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardBean;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardConsumeBean;
import com.obsatix.qtwl.mvp.view.iview.IQueryConsultCardView;

import io.reactivex.Observable;

import java.util.List;

public class QueryConsultCardPresenter extends BasePresenter<IQueryConsultCardView, IBaseModel> {

    public QueryConsultCardPresenter(IQueryConsultCardView iView, IBaseModel iModel) {
        super(iView, iModel);
    }

    /**
     * Takes no arguments, so each call requests the same card list.
     */
    public void getMyCardList() {
        Observable<BaseResponse<List<ConsultCardBean>>> observable = DevRing.httpManager().getService(CardApiService.class).getMyCardList();
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<ConsultCardBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<ConsultCardBean>> response) {
                        // When the view reference is null, the callback does nothing.
                        if (mIView == null) {
                            return;
                        }
                        // Only error code 0 hands the list to the view. With a code such as 1,
                        // only the server message goes to onGetCardListFailed and any data is
                        // dropped.
                        if (response.getError() == 0) {
                            mIView.onGetCardListSuccess(response.getData());
                        } else {
                            mIView.onGetCardListFailed(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Transport failures share onGetCardListFailed with server-side errors, so
                        // the view cannot tell them apart by which callback fires.
                        mIView.onGetCardListFailed(throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * consultCardId is a boxed Integer that is passed straight to the service; this method
     * performs no null check on it.
     */
    public void getCardConsumeRecords(Integer consultCardId) {
        Observable<BaseResponse<List<ConsultCardConsumeBean>>> observable = DevRing.httpManager().getService(CardApiService.class).getCardConsumeRecords(consultCardId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<ConsultCardConsumeBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<ConsultCardConsumeBean>> response) {
                        if (mIView == null) {
                            return;
                        }
                        // The same split applies: error 0 delivers the records list, and any other
                        // code delivers only the server message.
                        if (response.getError() == 0) {
                            mIView.onGetConsumeRecordsSuccess(response.getData());
                        } else {
                            mIView.onGetConsumeRecordsFailed(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures also go to onGetConsumeRecordsFailed, carrying the
                        // throwable's message.
                        mIView.onGetConsumeRecordsFailed(throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
}
