/*
 * Receives drawing data and page-change data, both as strings.
 */
package com.bokecc.ccimlib.socket.listener;

/**
 * 白板相关
 */
public interface CCPracticeListener {

    void onDraw(String data);

    void pageChange(String data);

}
