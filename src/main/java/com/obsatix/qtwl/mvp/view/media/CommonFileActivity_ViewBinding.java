/*
 * Binds the five views CommonFileActivity uses to its fields by resource id and clears them on
 * unbind. The activity reads these fields in initView and in later callbacks, so binding has to
 * happen first.
 */
package com.obsatix.qtwl.mvp.view.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.SuperFileView;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class CommonFileActivity_ViewBinding implements Unbinder {
    private CommonFileActivity target;

    @UiThread
    public CommonFileActivity_ViewBinding(CommonFileActivity target) {
        // Uses the window's decor view as the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonFileActivity_ViewBinding(CommonFileActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws instead of
        // leaving the field null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
        target.fileView = Utils.findRequiredViewAsType(source, R.id.file_view, "field 'fileView'", SuperFileView.class);
        target.tvFailTip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tvFailTip'", TextView.class);
        target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
        target.labelFailTip = Utils.findRequiredViewAsType(source, R.id.label_fail_tip, "field 'labelFailTip'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonFileActivity target = this.target;
        // A second unbind throws; target is cleared first so this binding cannot touch the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.fileView = null;
        target.tvFailTip = null;
        target.btnReload = null;
        target.labelFailTip = null;
    }
}
