/*
 * Shows a refund request form for one order and then a result panel in its place. initData reads
 * the order id from the intent and asks the presenter for refund info, and onGetRefundInfo stores
 * it and lists its goods. Submit sends the trimmed reason, and onRefundSubmit swaps the form for a
 * success or failure panel after a short delay. The shared state is refundInfoBean, the product
 * list the adapter reads, and applyResult, which sets the activity result when the user leaves by
 * back or Done. On success an event tagged with the order id is posted on the DevRing bus.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.OrderRefundApplyModel;
import com.obsatix.qtwl.mvp.model.bean.ProductBean;
import com.obsatix.qtwl.mvp.model.bean.RefundInfoBean;
import com.obsatix.qtwl.mvp.presenter.OrderRefundApplyPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.OrderProAdapter;
import com.obsatix.qtwl.mvp.view.iview.IOrderRefundApplyView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe:订单退款申请
 */
public class OrderRefundApplyActivity extends UIBaseActivity<OrderRefundApplyPresenter> implements IOrderRefundApplyView {

    /**
     * These view fields are package-private so OrderRefundApplyActivity_ViewBinding can assign
     * them by layout id and null them again in unbind.
     */
    TitleLayoutView titleBar;
    RecyclerView recycleOrderRefund;
    EditText etRefundReason;
    TextView btnSubmit;
    NestedScrollView labelRefundInfo;
    ImageView ivResult;
    TextView tvResult;
    TextView tvTips;
    TextView btnDone;
    TextView btnContact;
    LinearLayout labelRefundResult;


    /**
     * Taken from the "order_id_extra" intent extra and null when that extra is absent; the same
     * value is sent with the refund request and used as the tag of the success event.
     */
    private String orderId;
    private RefundInfoBean refundInfoBean;
    private OrderProAdapter mAdapter;
    /**
     * The adapter is given this instance, and setInfo refills it in place with clear and addAll
     * and then notifies the adapter, rather than creating a new list.
     */
    private List<ProductBean> productBeanList;
    /**
     * Outcome of the last submit; it stays false until onRefundSubmit's delayed runnable sets it,
     * and onBackPressed maps it to RESULT_OK or RESULT_CANCELED.
     */
    private boolean applyResult;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_refund_apply;
    }

    @Override
    protected OrderRefundApplyPresenter initPresenter() {
        return new OrderRefundApplyPresenter(this, new OrderRefundApplyModel());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("退款申请");
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setActionText("退款说明");
        titleBar.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://h5.shop.example/pages/refundbrief");
                go(CommonWebActivity.class, bundle);
            }
        });
        productBeanList = new ArrayList<>();
        mAdapter = new OrderProAdapter(this, productBeanList);
        mAdapter.setType(1);
        recycleOrderRefund.setLayoutManager(new LinearLayoutManager(this));
        recycleOrderRefund.addItemDecoration(new RecycleItemDecoration(this, 15, 15));
        recycleOrderRefund.setAdapter(mAdapter);

        // The screen starts in form mode; setApplyResult is the only place that hides this panel
        // and shows the result panel.
        labelRefundInfo.setVisibility(View.VISIBLE);
        labelRefundResult.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取订单id
        orderId = getIntent().getStringExtra("order_id_extra");
        // With no id the info request is skipped, so the goods list stays empty.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        mPresenter.getRefundInfo(orderId);
    }

    @Override
    protected void initEvent() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交申请
                String reason = etRefundReason.getText().toString().trim();
                // Because of the trim, a reason of only spaces becomes "" and is rejected with a
                // toast, and no request is sent.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.init().showToastCenter(getContext(), "请输入退款原因");
                    return;
                }
                // This loading indicator is dismissed only inside the delayed runnable in
                // onRefundSubmit.
                showLoading();
                mPresenter.refundSubmit(orderId, reason);
            }
        });
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //联系客服
                ToastUtils.init().showToastCenter(getContext(), "联系客服");
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                onBackPressed();
            }
        });
    }

    /**
     * The list is cleared first, so null or empty goods leave an empty list instead of the
     * previous items.
     */
    private void setInfo() {
        if (refundInfoBean == null) {
            return;
        }

        productBeanList.clear();
        if (refundInfoBean.getGoods() != null && refundInfoBean.getGoods().size() > 0) {
            productBeanList.addAll(refundInfoBean.getGoods());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On success only Done is shown and on failure only the contact button, so the user always has
     * exactly one action on the result panel.
     */
    private void setApplyResult(boolean result, String msg) {
        labelRefundInfo.setVisibility(View.GONE);
        labelRefundResult.setVisibility(View.VISIBLE);

        if (result) {
            ivResult.setImageResource(R.mipmap.icon_event_success);
            tvResult.setText("提交申请成功");
            tvTips.setText("将在核实后10个工作日内处理完结请保持电话短信畅通");
            btnDone.setVisibility(View.VISIBLE);
            btnContact.setVisibility(View.GONE);
        } else {
            ivResult.setImageResource(R.mipmap.icon_event_fail);
            tvResult.setText("提交申请失败");
            tvTips.setText("抱歉，由于您申请的退款金额异常，系统无法受理，如有疑问，请联系客服。");
            btnDone.setVisibility(View.GONE);
            btnContact.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed fetch shows msg and leaves refundInfoBean and the list as they were.
     */
    @Override
    public void onGetRefundInfo(boolean result, RefundInfoBean info, String msg) {
        if (result) {
            refundInfoBean = info;
            setInfo();
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    /**
     * Returns RESULT_OK only after a successful submit; any other exit, including before
     * submitting, returns RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (applyResult) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onRefundSubmit(boolean result, Object info, String msg) {
        // Posting to the result panel's view runs the update on the UI thread 500 ms later;
        // loading, applyResult and the panel all change together inside the runnable, so
        // applyResult stays false until the delay has passed.
        labelRefundResult.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                applyResult = result;
                setApplyResult(result, msg);
                if (result) {
                    // The event carries the name "order_pay_success" with orderId as its tag, so
                    // subscribers on the DevRing bus can tell which order it is about.
                    CommonEvent<String> event = new CommonEvent<String>("order_pay_success");
                    event.setTag(orderId);
                    DevRing.busManager().postEvent(event);
                } else {
                    ToastUtils.init().showToastCenter(getContext(), msg);
                }
            }
        }, 500);
    }

}
