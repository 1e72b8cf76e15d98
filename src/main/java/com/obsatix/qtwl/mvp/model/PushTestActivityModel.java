/*
 * Has no methods; any abstract method added to IPushTestActivityModel must be implemented in this
 * class.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IPushTestActivityModel;

public class PushTestActivityModel implements IPushTestActivityModel {

    public PushTestActivityModel(){
        super();
    }

    //这是一个空的model
}
