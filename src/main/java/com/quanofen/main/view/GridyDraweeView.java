package com.quanofen.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView 加上设置图层 (占位图, 失败图, 圆角, 按下遮罩) 的简便方法.
 * 静态 initialize 继承自 SimpleDraweeView.
 */
public class GridyDraweeView extends SimpleDraweeView {

    public GridyDraweeView(Context context) {
        super(context);
    }

    public GridyDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridyDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Drawable placeholder;
    private Drawable failure;
    private ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    private ScalingUtils.ScaleType failureScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
    private StateListDrawable pressedOverlay;

    private RoundingParams roundingParams() {
        RoundingParams params = getHierarchy().getRoundingParams();
        return params != null ? params : new RoundingParams();
    }

    public void setPlaceholderId(int resId) {
        placeholder = getResources().getDrawable(resId);
        getHierarchy().setPlaceholderImage(placeholder, placeholderScaleType);
    }

    public void setFailureImageId(int resId) {
        failure = getResources().getDrawable(resId);
        getHierarchy().setFailureImage(failure, failureScaleType);
    }

    public void setPlaceholderScaleType(ScalingUtils.ScaleType scaleType) {
        placeholderScaleType = scaleType;
        if (placeholder != null) {
            getHierarchy().setPlaceholderImage(placeholder, scaleType);
        }
    }

    public void setFailureImageScaleType(ScalingUtils.ScaleType scaleType) {
        failureScaleType = scaleType;
        if (failure != null) {
            getHierarchy().setFailureImage(failure, scaleType);
        }
    }

    /**
     * 按下时盖在图上的一层.
     */
    public void setPressedStateOverlayId(int resId) {
        pressedOverlay = new StateListDrawable();
        pressedOverlay.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(resId));
        pressedOverlay.addState(new int[]{}, new ColorDrawable(0));
        pressedOverlay.setState(getDrawableState());
        getHierarchy().setControllerOverlay(pressedOverlay);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (pressedOverlay != null && pressedOverlay.setState(getDrawableState())) {
            invalidate();
        }
    }

    public void setBackgroundId(int resId) {
        setBackgroundResource(resId);
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        getHierarchy().setRoundingParams(roundingParams().setRoundAsCircle(roundAsCircle));
    }

    public void setRoundedCornerRadius(float radius) {
        getHierarchy().setRoundingParams(roundingParams().setRoundAsCircle(false).setCornersRadius(radius));
    }

    public void setRoundingBorderWidth(float width) {
        RoundingParams params = roundingParams();
        getHierarchy().setRoundingParams(params.setBorder(params.getBorderColor(), width));
    }

    public void setRoundingBorderColor(int color) {
        RoundingParams params = roundingParams();
        getHierarchy().setRoundingParams(params.setBorder(color, params.getBorderWidth()));
    }

    /**
     * 布局里定的高度, 未定 (wrap/match) 时为测量高度.
     */
    public int getLayoutHeight() {
        if (getLayoutParams() != null && getLayoutParams().height > 0) {
            return getLayoutParams().height;
        }
        return getMeasuredHeight();
    }
}
