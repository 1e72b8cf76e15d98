/*
 * Has no methods; any abstract method added to IQRCodeModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IQRCodeModel;

public class QRCodeModel implements IQRCodeModel {

    public QRCodeModel(){
        super();
    }

    //这是一个空的model
}
