/*
 * Shows one image from a URL in a full-screen popup where the user can pinch-zoom and pan it, and
 * any tap closes the popup. The constructor inflates the layout and sets up the window once, so
 * one instance can be shown many times. Each show method starts a Glide load into the PhotoView
 * and then shows the popup centred on the activity's decor view. Every close path goes through the
 * overridden dismiss, which fades the content to alpha 0 before the real dismissal. The two show
 * methods reset alpha so that a popup faded out earlier becomes visible again.
 */
package com.obsatix.qtwl.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.obsatix.qtwl.R

/**
 * 全屏图片查看器PopupWindow组件
 *
 * 功能：
 * - 支持双指拖动缩放
 * - 支持单指拖动平移
 * - 点击其他区域关闭
 *
 * 使用方式：
 * ```kotlin
 * val popup = ImageViewerPopupWindow(this)
 * popup.show(imageUrl)
 * // 或者自定义位置
 * popup.showAsDropDown(anchorView)
 * // 或者带动画
 * popup.showWithTransition(imageUrl, anchorView)
 * ```
 */
class ImageViewerPopupWindow(private val activity: Activity) : PopupWindow() {

    /**
     * Glide loads into this view, and both show methods target it; its own click listener is
     * needed because PhotoView takes the touches that would otherwise reach the root view's
     * listener.
     */
    private var photoView: PhotoView
    private var ivClose: ImageView

    init {
        // 加载布局
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_image_viewer, null)

        // 初始化View
        photoView = view.findViewById(R.id.photo_view)
        ivClose = view.findViewById(R.id.iv_close)

        // 设置内容视图
        this.contentView = view

        // 设置PopupWindow属性
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With focus, key events go to the popup rather than the activity underneath.
        this.isFocusable = true
        this.isOutsideTouchable = false // 禁用外部触摸，我们通过contentView自己处理
        // A transparent window background means that only the inflated layout decides what is
        // drawn around the image.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.animationStyle = android.R.style.Animation_Dialog

        // 关闭按钮点击事件
        ivClose.setOnClickListener {
            // Goes through the overridden dismiss, so the close button also fades out.
            dismiss()
        }

        // 整个popup的点击事件（关闭）
        view.setOnClickListener {
            dismiss()
        }

        // 图片点击时也关闭
        photoView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 显示图片（居中显示）
     */
    fun show(imageUrl: String) {
        // Glide.with(activity) ties the request to the activity's lifecycle; the same drawable
        // serves as the placeholder while loading and as the fallback on failure.
        Glide.with(activity)
            .load(imageUrl)
            .placeholder(R.mipmap.img_self_header)
            .error(R.mipmap.img_self_header)
            .into(photoView)

        // 使用 showAtLocation 显示在窗口中心
        contentView.alpha = 1f
        // Alpha is set back to 1 before showing because an earlier dismiss leaves it at 0; without
        // this a reused popup would appear invisible.
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * 显示图片（带动画效果）
     */
    fun showWithTransition(imageUrl: String, anchorView: View?) {
        Glide.with(activity)
            .load(imageUrl)
            .placeholder(R.mipmap.img_self_header)
            .error(R.mipmap.img_self_header)
            .into(photoView)

        // 动画效果：淡入
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        // Alpha is reset after showing, so the view starts invisible and fades to 1 over 200 ms.
        // show() sets alpha to 1 and relies only on animationStyle.
        contentView.alpha = 0f
        contentView.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    /**
     * 关闭时自动执行淡出动画
     */
    override fun dismiss() {
        // The popup stays attached and touchable for the 150 ms fade, and super.dismiss runs only
        // in the end action, so it is removed only if the fade finishes.
        contentView.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                super.dismiss()
            }
            .start()
    }
}
