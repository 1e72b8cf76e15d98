package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCoursewareInfo;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface CCOnCoursewareListener {
    void receiveCoursewareItem(CCCoursewareInfo courseware);

    void loadCourseware(String courseId, String url, boolean isClean);
}
