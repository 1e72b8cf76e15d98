/*
 * Has no methods; any abstract method added to IChatDetailModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IChatDetailModel;

public class ChatDetailModel implements IChatDetailModel {

    public ChatDetailModel(){
        super();
    }

    //这是一个空的model
}
