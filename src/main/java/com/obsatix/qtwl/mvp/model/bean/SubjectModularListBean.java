/*
 * Public fields: an int kn, category and tag names, and a CourseProBean list.
 */
package com.obsatix.qtwl.mvp.model.bean;

import java.util.ArrayList;

public class SubjectModularListBean {

    public int kn;
    public String category_name;
    public String tag_name;
    public ArrayList<CourseProBean> list;

}
