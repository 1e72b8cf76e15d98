/*
 * Presenter for the QR-code screen. It passes its view and model to BasePresenter and defines no
 * requests.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.mvp.model.imodel.IQRCodeModel;
import com.obsatix.qtwl.mvp.view.iview.IQRCodeView;

public class QRCodePresenter extends BasePresenter<IQRCodeView, IQRCodeModel> {

    public QRCodePresenter(IQRCodeView iView, IQRCodeModel iModel) {
        super(iView, iModel);
    }

}
