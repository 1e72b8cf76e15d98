/*
 * Has no methods; any abstract method added to IUserGroupModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IUserGroupModel;

public class UserGroupModel implements IUserGroupModel {

    public UserGroupModel(){
        super();
    }

    //这是一个空的model
}
