// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: an address written from the coordinates (no place data).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ReverseGeoCodeResult {
    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
        this.address = String.format(Locale.US, "纬度%.5f 经度%.5f", location.latitude, location.longitude);
    }

    public List<PoiInfo> getPoiList() {
        return Collections.singletonList(new PoiInfo(address, address, "", location));
    }
}
