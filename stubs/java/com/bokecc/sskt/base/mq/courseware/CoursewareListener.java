package com.bokecc.sskt.base.mq.courseware;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface CoursewareListener {
    void onCoursewareMessage(String strJson);

    void onError(int code, String msg);
}
