/*
 * View type with no callbacks of its own beyond those of IBaseView.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;

public interface IWithdrawSelectView extends IBaseView {
}
