/*
 * Finds the privacy detail screen's title bar and its four text views by id and stores them in the
 * activity's fields. unbind clears those fields once and refuses a second call.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * 个人信息收集情况详情页绑定
 */
public class PrivacyDetailActivity_ViewBinding implements Unbinder {
    private PrivacyDetailActivity target;

    public PrivacyDetailActivity_ViewBinding(PrivacyDetailActivity target) {
        // With no source view given, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyDetailActivity_ViewBinding(PrivacyDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is absent or not of the requested
        // type, so the layout must hold every one of these views.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
        target.tvInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_info_content, "field 'tvInfoContent'", TextView.class);
        target.tvUsagePurpose = Utils.findRequiredViewAsType(source, R.id.tv_usage_purpose, "field 'tvUsagePurpose'", TextView.class);
        target.tvUsageScene = Utils.findRequiredViewAsType(source, R.id.tv_usage_scene, "field 'tvUsageScene'", TextView.class);
        target.tvCollectStatus = Utils.findRequiredViewAsType(source, R.id.tv_collect_status, "field 'tvCollectStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyDetailActivity target = this.target;
        // The target is nulled after the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvInfoContent = null;
        target.tvUsagePurpose = null;
        target.tvUsageScene = null;
        target.tvCollectStatus = null;
    }
}
