/*
 * Custom view that draws seven dots in a row and, while attached to a window, loops an integer
 * animation that colours them one by one from the left until all are active, then drops back to
 * none and repeats. The animator's update listener writes activeDotCount and invalidates; onDraw
 * reads that count to pick each dot's colour, and onMeasure sizes the view to fit the row.
 */
package com.obsatix.qtwl.mvp.view.tool;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 用于显示流动效果的指示器视图
 * 具有七个圆点，按顺序激活并保持激活状态
 */
public class IndicatorView extends View {

    private static final int DOT_COUNT = 7;
    private static final int ACTIVE_COLOR = Color.parseColor("#00B96B");
    private static final int INACTIVE_COLOR = Color.parseColor("#E0E0E0");
    private static final long ANIMATION_DURATION = 1400;

    private Paint paint;
    private float dotRadius;
    private float dotSpacing;
    private int activeDotCount = 0; // 当前被激活的圆点数量
    private ValueAnimator animator;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 根据像素密度设置圆点半径和间距
        float density = getResources().getDisplayMetrics().density;
        // Dots are 8 dp across with centres 12 dp apart, leaving a 4 dp gap between neighbours.
        dotRadius = 4f * density;
        dotSpacing = 12f * density;

        // 初始化动画器
        setupAnimator();
    }

    private void setupAnimator() {
        // 创建一个从0到DOT_COUNT + 1的ValueAnimator（总移动步数）
        animator = ValueAnimator.ofInt(0, DOT_COUNT + 1); // 0到8，包括7个点+结束点
        // IntEvaluator truncates, so each value from 0 to 7 lasts about 1400 / 8 = 175 ms, and 8
        // is reached only at a cycle's end.
        animator.setDuration(ANIMATION_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(animation -> {
            // 对于0到8的步骤，激活点的数量根据动画值变化
            int animValue = (Integer) animation.getAnimatedValue();

            // 激活点的数量不超过圆点总数
            activeDotCount = Math.min(animValue, DOT_COUNT);
            invalidate(); // 重新绘制视图
        });
    }

    /**
     * Preferred size is six spacings plus one diameter wide and one diameter high, plus padding:
     * 12 × 6 + 8 = 80 dp by 8 dp; resolveSize lets an EXACTLY or AT_MOST spec override it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算所需的总宽度
        int totalWidth = (int) (dotSpacing * (DOT_COUNT - 1) + dotRadius * 2
                + getPaddingLeft() + getPaddingRight());
        int totalHeight = (int) (dotRadius * 2 + getPaddingTop() + getPaddingBottom());

        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算位置以居中排列点
        float totalDotsWidth = dotSpacing * (DOT_COUNT - 1);
        // Centres the row on the full view width; in an 80 dp wide view startX is 4 dp, so the
        // first dot's edge touches the left side.
        float startX = (getWidth() - totalDotsWidth) / 2f;
        float centerY = getHeight() / 2f;

        // 绘制圆点
        for (int i = 0; i < DOT_COUNT; i++) {
            float centerX = i * dotSpacing + startX;

            if (i < activeDotCount) {
                // 此索引的圆点被激活 - 通过颜色更改表示
                paint.setColor(ACTIVE_COLOR);
            } else {
                // 此索引的圆点未激活 - 灰色
                paint.setColor(INACTIVE_COLOR);
            }
            canvas.drawCircle(centerX, centerY, dotRadius, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Start the animation when view is attached
        if (animator != null && !animator.isStarted()) {
            // The loop runs only while attached, so a detached view does no animation work.
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop the animation when view is detached
        if (animator != null && animator.isStarted()) {
            // cancel leaves activeDotCount at its last value until the next attach starts a fresh
            // cycle.
            animator.cancel();
        }
    }

}
