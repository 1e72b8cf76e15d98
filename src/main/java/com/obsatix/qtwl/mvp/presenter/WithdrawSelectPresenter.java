/*
 * Holds the view and model for the withdrawal-selection view and adds no requests or logic of its
 * own beyond the base presenter.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.mvp.model.imodel.IWithdrawSelectModel;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawSelectView;

public class WithdrawSelectPresenter
        extends BasePresenter<IWithdrawSelectView, IWithdrawSelectModel> {

    public WithdrawSelectPresenter(IWithdrawSelectView iView, IWithdrawSelectModel iModel) {
        super(iView, iModel);
    }

}
