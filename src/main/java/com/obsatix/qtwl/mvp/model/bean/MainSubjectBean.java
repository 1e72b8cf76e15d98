/*
 * Public fields match their JSON keys: cate, id, sort and tag are ints, and the rest are strings.
 */
package com.obsatix.qtwl.mvp.model.bean;

public class MainSubjectBean {

    public int cate;
    public  int id;
    public int sort;
    public String name;
    public String ctime;
    public int tag;
    public String thumb;
    public String state;
}
