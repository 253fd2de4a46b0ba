/*
 * Offers a list of places to attach to a post and returns the tapped one. After a location fix,
 * the places around it come from reverse geocoding; a keyword search around the same fix replaces
 * them with its matches. showPlaces rebuilds two parallel lists each time: `rows` for the adapter,
 * starting with a fixed no-location row, and `pois` with the places in the same order one step
 * behind, so row n maps to pois[n-1].
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.utils.CommonUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所在位置: lists places near the current position (or matching a typed keyword). A tap returns
 * name, address, latitude and longitude in "value_1".."value_4" under result code 4002; the first
 * row "不显示位置" returns empty texts and 0.
 */
public class PositioningActivity extends BaseSwipeBackActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    private EditText etKeyword;
    private LocationClient mLocationClient;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;
    /**
     * Device position from the first usable fix; null until then, which blocks keyword searches.
     */
    private LatLng mLatLng;
    /**
     * Places in display order; row 0 of `rows` has no entry here.
     */
    private final List<PoiInfo> pois = new ArrayList<>();
    /**
     * Name and address maps for the SimpleAdapter; always one entry longer than pois.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_positioning;
    }

    @Override
    protected String getTitleText() {
        return "所在位置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        etKeyword = getView(R.id.et_keyword);
        ListView lvPlaces = getView(R.id.lv_places);
        adapter = new SimpleAdapter(this, rows, R.layout.item_positioning, new String[]{"name", "address"}, new int[]{R.id.tv_name, R.id.tv_address});
        lvPlaces.setAdapter(adapter);
        // Before any answer the list holds only the no-location row.
        showPlaces(null);
        lvPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position 0 is the no-location row; position 3, for example, reads pois.get(2).
                if (position > 0) {
                    PoiInfo poi = pois.get(position - 1);
                    intent.putExtra("value_1", poi.name);
                    intent.putExtra("value_2", poi.address);
                    intent.putExtra("value_3", poi.location.latitude);
                    intent.putExtra("value_4", poi.location.longitude);
                } else {
                    intent.putExtra("value_1", "");
                    intent.putExtra("value_2", "");
                }
                setResult(4002, intent);
                finish();
            }
        });
        getView(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search needs both text and a fix, and a toast names whichever is missing
                // first.
                String keyword = CommonUtil.getEditText(etKeyword);
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入地点");
                } else if (mLatLng == null) {
                    showToast("未获取到当前位置");
                } else {
                    mPoiSearch.searchNearby(new PoiNearbySearchOption().location(mLatLng).keyword(keyword));
                }
            }
        });
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped on the first answer, so the position is taken once each time the screen
                // opens.
                mLocationClient.stop();
                // Only TypeNone is treated as a failure; any other type is taken as a position.
                if (location.getLocType() == BDLocation.TypeNone) {
                    showToast("定位失败");
                    return;
                }
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The places around the fix arrive in onGetReverseGeoCodeResult.
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
            }
        });
        mLocationClient.start();
    }

    /**
     * Rebuilds both lists from scratch; null stands for no places and still leaves the no-location
     * row.
     */
    private void showPlaces(List<PoiInfo> list) {
        pois.clear();
        rows.clear();
        rows.add(row("不显示位置", ""));
        // A null list from either search is shown as no places.
        if (list != null) {
            for (PoiInfo poi : list) {
                pois.add(poi);
                rows.add(row(poi.name, poi.address));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private Map<String, String> row(String name, String address) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("address", address);
        return map;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Each answer replaces the whole list, so a keyword search drops the nearby places and the
        // reverse.
        showPlaces(result.getPoiList());
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        showPlaces(result.getAllPoi());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        mGeoCoder.destroy();
        mPoiSearch.destroy();
    }
}
