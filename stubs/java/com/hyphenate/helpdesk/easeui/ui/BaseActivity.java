package com.hyphenate.helpdesk.easeui.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Easemob customer-service UI library's base activity, which no registry serves:
 * a plain FragmentActivity that hosts the chat page.
 */
public class BaseActivity extends FragmentActivity {
}
