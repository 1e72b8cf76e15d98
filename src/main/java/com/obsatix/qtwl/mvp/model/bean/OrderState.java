/*
 * Wraps a single public int state read from the payload.
 */
package com.obsatix.qtwl.mvp.model.bean;

public class OrderState {
    public int state;
}
