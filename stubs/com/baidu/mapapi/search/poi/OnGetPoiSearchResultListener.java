// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener (place list only).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
