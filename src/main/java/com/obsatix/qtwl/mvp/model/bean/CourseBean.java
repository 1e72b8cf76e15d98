package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course the user studies: its current lesson (lesson), all its lessons and its teachers.
 * classType 1 is a live course.
 */
public class CourseBean {
    private String cid;
    private String title;
    /**
     * A missing key leaves 0, which is not the live type 1.
     */
    @SerializedName("class_type")
    private int classType;
    /**
     * The current lesson, kept apart from the full list below; it is null when the reply has none.
     */
    private LessonBean lesson;
    private List<LessonBean> lessons;
    private List<TeacherBean> teachers;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public int getClassType() {
        return classType;
    }

    public LessonBean getLesson() {
        return lesson;
    }

    public List<LessonBean> getLessons() {
        return lessons;
    }

    public List<TeacherBean> getTeachers() {
        return teachers;
    }
}
