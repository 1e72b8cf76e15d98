/*
 * Has no methods; any abstract method added to ITabAIConsultantModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.ITabAIConsultantModel;

public class TabAIConsultantModel implements ITabAIConsultantModel {

    public TabAIConsultantModel(){
        super();
    }

    //这是一个空的model
}
