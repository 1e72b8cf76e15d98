/*
 * Has no methods; any abstract method added to ILoginModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ILoginModel;

public class LoginModel implements ILoginModel {

    public LoginModel(){
        super();
    }

    //这是一个空的model
}
