/*
 * Public fields: tag, modula_name, count and a CourseProBean courses list.
 */
package com.obsatix.qtwl.mvp.model.bean;

import java.util.ArrayList;

public class SubjectModularBean {
    public int tag;
    public String modula_name;
    public int count;
    public ArrayList<CourseProBean> courses;
}
