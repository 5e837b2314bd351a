// Stand-in for the Baidu map SDK's MapViewLayoutParams: places a child view of the map view at a
// map point (mapMode: the view stands centred on the point, its bottom on it) or at a screen point.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {
    public enum ELayoutMode {mapMode, absoluteMode}

    public final ELayoutMode layoutMode;
    public final LatLng position;
    public final Point point;
    final int yOffset;

    MapViewLayoutParams(Builder builder) {
        super(builder.width, builder.height);
        layoutMode = builder.layoutMode;
        position = builder.position;
        point = builder.point;
        yOffset = builder.yOffset;
    }

    public static class Builder {
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        private LatLng position;
        private Point point = new Point();
        private int width = WRAP_CONTENT, height = WRAP_CONTENT;
        private int yOffset;

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Both arguments are ignored in this stub, so a child always stands centred on its point
         * with its bottom on it, while the SDK aligns the view to the point as asked.
         */
        public Builder align(int horizontal, int vertical) {
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
