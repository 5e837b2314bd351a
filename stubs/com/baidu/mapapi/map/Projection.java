// Stand-in for the Baidu map SDK's Projection: turns screen points of the map view into map
// points and back, at the map's centre and zoom (256 pixels span the world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    /**
     * This stub spaces latitude linearly, while the SDK's map uses a Mercator projection, where
     * latitude spacing grows away from the equator.
     */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, status.zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        double d = degreesPerPixel();
        return new LatLng(status.target.latitude - (point.y - status.targetScreen.y) * d,
                status.target.longitude + (point.x - status.targetScreen.x) * d);
    }

    public Point toScreenLocation(LatLng latLng) {
        double d = degreesPerPixel();
        return new Point((int) Math.round(status.targetScreen.x + (latLng.longitude - status.target.longitude) / d),
                (int) Math.round(status.targetScreen.y - (latLng.latitude - status.target.latitude) / d));
    }
}
