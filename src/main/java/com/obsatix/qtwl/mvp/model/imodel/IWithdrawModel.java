/*
 * IWithdrawModel declares no methods; it only extends IBaseModel as a separate type.
 */
package com.obsatix.qtwl.mvp.model.imodel;

import com.jalletia.devring.base.mvp.IBaseModel;

public interface IWithdrawModel extends IBaseModel {
}
