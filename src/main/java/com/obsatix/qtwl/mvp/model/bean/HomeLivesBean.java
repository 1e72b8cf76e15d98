/*
 * Public fields hold a category name, a tag name and a CourseProBean list.
 */
package com.obsatix.qtwl.mvp.model.bean;

import java.util.ArrayList;

public class HomeLivesBean {
    public String category_name;
    public String tag_name;
    public ArrayList<CourseProBean> list;
}
