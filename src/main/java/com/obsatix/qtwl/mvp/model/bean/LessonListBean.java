/*
 * Groups lessons into living, waiting and finished lists, plus attachments and an int error, each
 * filled by Gson from the key that matches its field name.
 */
package com.obsatix.qtwl.mvp.model.bean;

import java.util.List;

public class LessonListBean {

    /**
     * A list whose key is absent stays null rather than empty, so callers must check it before
     * iterating.
     */
    private List<LessonBean> living;
    private List<LessonBean> waiting;
    private List<LessonBean> finished;
    private List<AtachmentBean> attachments;
    /**
     * error stays 0 when its key is absent.
     */
    private int error;

    public List<LessonBean> getLiving() {
        return living;
    }

    public void setLiving(List<LessonBean> living) {
        this.living = living;
    }

    public List<LessonBean> getWaiting() {
        return waiting;
    }

    public void setWaiting(List<LessonBean> waiting) {
        this.waiting = waiting;
    }

    public List<LessonBean> getFinished() {
        return finished;
    }

    public void setFinished(List<LessonBean> finished) {
        this.finished = finished;
    }

    public List<AtachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AtachmentBean> attachments) {
        this.attachments = attachments;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
