/*
 * Tells the user that the free trial time is used up and offers a way to buy more. The dialog
 * sizes itself to its content and cannot be closed with the back key or by touching outside it, so
 * only its two buttons close it. Cancel just dismisses the dialog. Purchase runs the caller's
 * callback and then dismisses. The companion helper builds the dialog and shows it in one call.
 */
package com.obsatix.qtwl.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.obsatix.qtwl.R

/**
 * 免费体验时长用完弹窗
 *
 * @property isFreeUser 是否免费用户
 * @property onPurchaseClick 点击购买按钮的回调
 */
class TimeExpiredDialog(
    context: Context,
    private val isFreeUser: Boolean = true,
    private val onPurchaseClick: () -> Unit
) : Dialog(context, R.style.CustomDialog) {

    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnCancel: Button
    private lateinit var btnPurchase: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_time_expired)

        initWindow()
        initView()
    }

    private fun initWindow() {
        window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
        }

        // Together with setCancelable(false), this makes the buttons the only way out, so the user
        // must make a choice.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView() {
        // 绑定View
        tvTitle = findViewById(R.id.tv_title)
        tvMessage = findViewById(R.id.tv_message)
        btnCancel = findViewById(R.id.btn_cancel)
        btnPurchase = findViewById(R.id.btn_purchase)

        // 设置内容
        tvTitle.text = "免费体验已结束"
        // The title and message are fixed text set here and do not depend on the constructor
        // arguments.
        tvMessage.text = "您的免费体验时长已用完\n购买时长后可继续使用"

        // 取消按钮
        btnCancel.setOnClickListener {
            dismiss()
        }

        // 购买按钮
        btnPurchase.setOnClickListener {
            // The callback runs while the dialog is still showing; dismiss follows right after it
            // in the same click.
            onPurchaseClick()
            dismiss()
        }
    }

    companion object {
        /**
         * 显示时长用完弹窗
         */
        fun show(
            context: Context,
            isFreeUser: Boolean = true,
            onPurchaseClick: () -> Unit
        ) {
            val dialog = TimeExpiredDialog(context, isFreeUser, onPurchaseClick)
            dialog.show()
        }
    }
}
