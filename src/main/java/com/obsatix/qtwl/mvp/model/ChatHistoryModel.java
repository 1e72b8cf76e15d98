/*
 * Has no methods; any abstract method added to IChatHistoryModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IChatHistoryModel;

public class ChatHistoryModel implements IChatHistoryModel {

    public ChatHistoryModel(){
        super();
    }

    //这是一个空的model
}
