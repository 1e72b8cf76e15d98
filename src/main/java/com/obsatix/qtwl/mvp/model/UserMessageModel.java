/*
 * Has no methods; any abstract method added to IUserMessageModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IUserMessageModel;

public class UserMessageModel implements IUserMessageModel {

    public UserMessageModel(){
        super();
    }

    //这是一个空的model
}
