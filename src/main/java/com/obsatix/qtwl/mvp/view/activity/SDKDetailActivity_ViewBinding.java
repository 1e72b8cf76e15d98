/*
 * Fills the five view fields of a SDKDetailActivity with views found by id, then sets them back to
 * null on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root view. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails when the id is missing or the view has a different type.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * 第三方SDK详情页绑定
 */
public class SDKDetailActivity_ViewBinding implements Unbinder {
    private SDKDetailActivity target;

    public SDKDetailActivity_ViewBinding(SDKDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SDKDetailActivity_ViewBinding(SDKDetailActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleLayoutView.class);
        target.tvSdkName = Utils.findRequiredViewAsType(source, R.id.tv_sdk_name, "field 'tvSdkName'", TextView.class);
        target.tvCollectInfo = Utils.findRequiredViewAsType(source, R.id.tv_collect_info, "field 'tvCollectInfo'", TextView.class);
        target.tvUsagePurpose = Utils.findRequiredViewAsType(source, R.id.tv_usage_purpose, "field 'tvUsagePurpose'", TextView.class);
        target.tvPrivacyLink = Utils.findRequiredViewAsType(source, R.id.tv_privacy_link, "field 'tvPrivacyLink'", TextView.class);
    }

    @Override
    public void unbind() {
        SDKDetailActivity target = this.target;
        // The target is cleared before the fields are, so unbind can run only once; a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvSdkName = null;
        target.tvCollectInfo = null;
        target.tvUsagePurpose = null;
        target.tvPrivacyLink = null;
    }
}
