// Stand-in for the Baidu map SDK's MapView: a plain placeholder view (a coloured area saying
// "地图" with the centre's coordinates) that holds a BaiduMap; child views given MapViewLayoutParams
// are laid out at their map point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView placeholder;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
        placeholder = new TextView(context);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle and control methods do nothing in this stub, while in the SDK they resume or
     * pause map drawing and show or place the zoom and scale controls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void setZoomControlsPosition(Point point) {
    }

    public void setScaleControlPosition(Point point) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = map.getMapStatus();
        placeholder.setText(String.format(Locale.US, "地图\n%.4f, %.4f", status.target.latitude, status.target.longitude));
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof MapViewLayoutParams) {
                MapViewLayoutParams params = (MapViewLayoutParams) child.getLayoutParams();
                Point point = params.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && params.position != null
                        ? projection.toScreenLocation(params.position) : params.point;
                int x = point.x - child.getMeasuredWidth() / 2;
                int y = point.y - child.getMeasuredHeight() + params.yOffset;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }
}
