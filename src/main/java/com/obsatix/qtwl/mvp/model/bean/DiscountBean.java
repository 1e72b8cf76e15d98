package com.obsatix.qtwl.mvp.model.bean;

/**
 * A discount row; CourseDiscountAdapter binds nothing from it.
 */
public class DiscountBean {
}
