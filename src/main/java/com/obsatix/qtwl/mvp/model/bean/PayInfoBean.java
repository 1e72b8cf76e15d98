/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.obsatix.qtwl.mvp.model.bean;

public class PayInfoBean {
}
