/*
 * Lets the user pick a number of hours for a consultant session, shows the live total, and hands
 * the chosen hours to a callback that creates the order. onCreate inflates the layout, sizes the
 * window, binds views and wires listeners, then prints the first price. The +/- buttons change
 * selectedHours within 1 to 24 and refresh both the hour count and the price. Paying requires the
 * agreement box to be ticked; it then locks the pay button, invokes onCreateOrder and dismisses.
 * The price formula appears in both updatePrice and resetButtonState, so the two must be changed
 * together.
 */
package com.obsatix.qtwl.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.obsatix.qtwl.R

/**
 * 购买时长弹窗组件
 *
 * 功能：
 * - 时长选择 (1-24小时)
 * - 实时价格计算
 * - VIP用户7折优惠
 * - 协议确认
 */
class PurchaseTimeDialog(
    context: Context,
    private val consultantName: String = "咨询师",
    private val hourlyPrice: Int = 499,
    var vip: Int = 0,
    private val onCreateOrder: (Int) -> Unit
) : Dialog(context, R.style.CustomDialog) {

    /**
     * All lateinit views are bound in initView, so a public method that touches them, such as
     * resetButtonState, must not run before onCreate.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvConsultantInfo: TextView
    private lateinit var btnDecrease: ImageView
    private lateinit var btnIncrease: ImageView
    private lateinit var tvHours: TextView
    private lateinit var tvTotalPrice: TextView
    private lateinit var cbAgreement: CheckBox
    private lateinit var tvAgreement: TextView
    private lateinit var btnPay: Button

    /**
     * Kept within 1 to 24 by the click handlers; it is the only value passed to onCreateOrder.
     */
    private var selectedHours = 1 // 默认选择1小时

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the findViewById calls there search this
        // content.
        setContentView(R.layout.dialog_purchase_time)

        initWindow()
        initView()
        updatePrice()
    }

    private fun initWindow() {
        window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            // Full width with content height, so the layout decides the dialog's vertical size.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params

            // 设置动画
            setWindowAnimations(R.style.DialogAnimation)
        }
    }

    private fun initView() {
        // 绑定View
        tvTitle = findViewById(R.id.tv_title)
        tvConsultantInfo = findViewById(R.id.tv_consultant_info)
        btnDecrease = findViewById(R.id.btn_decrease)
        btnIncrease = findViewById(R.id.btn_increase)
        tvHours = findViewById(R.id.tv_hours)
        tvTotalPrice = findViewById(R.id.tv_total_price)
        cbAgreement = findViewById(R.id.cb_agreement)
        tvAgreement = findViewById(R.id.tv_agreement)
        btnPay = findViewById(R.id.btn_pay)

        // 设置标题
        tvTitle.text = "购买时长"

        // 设置咨询师信息
        tvConsultantInfo.text = "$consultantName（志愿填报咨询师）"

        // 减少按钮
        btnDecrease.setOnClickListener {
            // At the lower bound the click does nothing, so the price never drops below one hour.
            if (selectedHours > 1) {
                selectedHours--
                updateHoursDisplay()
                updatePrice()
            }
        }

        // 增加按钮
        btnIncrease.setOnClickListener {
            if (selectedHours < 24) {
                selectedHours++
                updateHoursDisplay()
                updatePrice()
            }
        }

        // 用户协议点击
        tvAgreement.setOnClickListener {
            Toast.makeText(context, "用户协议页面", Toast.LENGTH_SHORT).show()
        }

        // 支付按钮
        btnPay.setOnClickListener {
            if (cbAgreement.isChecked) {
                processPurchase()
            } else {
                Toast.makeText(context, "请先同意用户协议", Toast.LENGTH_SHORT).show()
            }
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 更新时长显示
     */
    private fun updateHoursDisplay() {
        tvHours.text = selectedHours.toString()

        // 控制按钮状态
        btnDecrease.alpha = if (selectedHours <= 1) 0.3f else 1f
        // At the limits the button is dimmed rather than disabled; the bound checks in the click
        // handlers are what actually stop the change.
        btnIncrease.alpha = if (selectedHours >= 24) 0.3f else 1f
    }

    /**
     * 更新价格显示
     */
    private fun updatePrice() {
        // Only vip == 1 gets the discount, and toInt truncates it: for 3 hours at 499, the VIP
        // total is 1497 * 0.7 = 1047.9, shown as 1047, while any other vip value gives 1497.
        val totalPrice = if (vip == 1) {
            // VIP用户7折
            (selectedHours * hourlyPrice * 0.7).toInt()
        } else {
            selectedHours * hourlyPrice
        }

        tvTotalPrice.text = "${totalPrice}元"
        // The pay button repeats the total so the confirmed amount matches what is displayed.
        btnPay.text = "确认协议并支付${totalPrice}元"
    }

    /**
     * 处理购买请求
     */
    private fun processPurchase() {
        val hours = selectedHours

        // 更新按钮状态为处理中
        btnPay.text = "创建订单中..."
        // Disabled before the callback so a second tap cannot create a duplicate order.
        btnPay.isEnabled = false

        // 调用回调，创建订单
        onCreateOrder(hours)

        // 关闭弹窗
        dismiss()
    }

    /**
     * 重置按钮状态
     */
    fun resetButtonState() {
        val totalPrice = if (vip == 1) {
            (selectedHours * hourlyPrice * 0.7).toInt()
        } else {
            selectedHours * hourlyPrice
        }
        // Repeats the formula from updatePrice to restore the label that processPurchase replaced,
        // then re-enables the button.
        btnPay.text = "确认协议并支付${totalPrice}元"
        btnPay.isEnabled = true
    }

    companion object {
        /**
         * 显示购买时长弹窗
         */
        fun show(
            context: Context,
            consultantName: String,
            hourlyPrice: Int,
            vip: Int,
            callback: (Int) -> Unit
        ) {
            // No reference to the dialog is returned, so a caller of this helper cannot later call
            // resetButtonState on it.
            val dialog = PurchaseTimeDialog(context, consultantName, hourlyPrice, vip, callback)
            dialog.show()
        }
    }
}
