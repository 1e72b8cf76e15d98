/*
 * Has no methods; any abstract method added to IVideoPlayModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IVideoPlayModel;

public class VideoPlayModel implements IVideoPlayModel {

    public VideoPlayModel(){
        super();
    }

    //这是一个空的model
}
