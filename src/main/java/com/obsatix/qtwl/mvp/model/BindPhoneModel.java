/*
 * Has no methods; any abstract method added to IBindPhoneModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IBindPhoneModel;

public class BindPhoneModel implements IBindPhoneModel {

    public BindPhoneModel(){
        super();
    }

    //这是一个空的model
}
