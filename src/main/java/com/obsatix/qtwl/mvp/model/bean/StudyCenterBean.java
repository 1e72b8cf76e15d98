/*
 * Gathers courses and exclusives as CourseBean lists, evaluations as ToolBean items and today as
 * LessonBean items, each keyed by its field name.
 */
package com.obsatix.qtwl.mvp.model.bean;

import java.util.List;

public class StudyCenterBean {
    private List<CourseBean> courses;
    private List<CourseBean> exclusives;
    /**
     * evaluations holds ToolBean items, not courses, and like every list here it stays null when
     * its key is absent.
     */
    private List<ToolBean> evaluations;
    private List<LessonBean> today;

    public List<LessonBean> getToday() {
        return today;
    }

    public void setToday(List<LessonBean> today) {
        this.today = today;
    }

    public List<CourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseBean> courses) {
        this.courses = courses;
    }

    public List<CourseBean> getExclusives() {
        return exclusives;
    }

    public void setExclusives(List<CourseBean> exclusives) {
        this.exclusives = exclusives;
    }

    public List<ToolBean> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<ToolBean> evaluations) {
        this.evaluations = evaluations;
    }
}
