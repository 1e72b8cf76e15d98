/*
 * Finds the privacy list screen's title bar and RecyclerView by id and assigns them to the
 * activity's fields. unbind sets both fields back to null and may be called only once.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * 个人信息收集清单列表页绑定
 */
public class PrivacyListActivity_ViewBinding implements Unbinder {
    private PrivacyListActivity target;

    public PrivacyListActivity_ViewBinding(PrivacyListActivity target) {
        // Defaults the search root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyListActivity_ViewBinding(PrivacyListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PrivacyListActivity target = this.target;
        // Throws when the bindings were already cleared by an earlier unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvList = null;
    }
}
