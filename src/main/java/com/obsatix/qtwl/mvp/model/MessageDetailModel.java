/*
 * Has no methods; any abstract method added to IMessageDetailModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IMessageDetailModel;

public class MessageDetailModel implements IMessageDetailModel {

    public MessageDetailModel(){
        super();
    }

    //这是一个空的model
}
