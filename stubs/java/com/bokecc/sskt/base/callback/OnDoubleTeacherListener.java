package com.bokecc.sskt.base.callback;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the callback the code
 * implements or calls.
 */
public interface OnDoubleTeacherListener {
    void isDoubleTeacher(boolean doubleTeacher);
}
