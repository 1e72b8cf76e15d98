/*
 * Has no methods; any abstract method added to IVideoListModel must be implemented here.
 */
package com.obsatix.qtwl.mvp.model;

import com.obsatix.qtwl.mvp.model.imodel.IVideoListModel;

public class VideoListModel implements IVideoListModel {

    public VideoListModel(){
        super();
    }

    //这是一个空的model
}
