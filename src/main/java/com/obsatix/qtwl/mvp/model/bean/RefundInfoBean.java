package com.obsatix.qtwl.mvp.model.bean;

import java.util.List;

/**
 * What a refund request covers: the order's goods.
 */
public class RefundInfoBean {
    /**
     * This is null, not empty, when the reply has no goods key.
     */
    private List<ProductBean> goods;

    public List<ProductBean> getGoods() {
        return goods;
    }
}
