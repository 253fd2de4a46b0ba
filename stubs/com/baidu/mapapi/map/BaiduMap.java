// Stand-in for the Baidu map SDK's BaiduMap: keeps the centre/zoom; markers are taken and not kept; no tiles, no rendering.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = update.applyTo(mapStatus);
        if (listener != null) {
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /**
     * Nothing is drawn or kept, so clear() has no marker to remove, unlike the SDK's map, which
     * draws and clears overlays.
     */
    public void addOverlay(MarkerOptions options) {
    }

    public void clear() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
