/*
 * Lets the user pick a place on a map and hands it back to the caller. On start the location
 * client centres the map on the device fix; each finished map move reverse-geocodes the new centre
 * into mapList, and each change of the search text runs a nearby keyword search around the centre
 * into addressList. Both lists are shown through poiAdapter, and a tap on either goes through
 * choose(), which stores the single picked place in `chosen`, fills the header texts and redraws
 * the marker. The detailed-address button sends chosen's address to the editing screen, and its
 * reply in onActivityResult builds the result from `chosen`.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: the map starts at the device's position; the places at the map centre (rvMaplist) or
 * found by the search text (rvAddresslist) can be chosen. The detailed address typed in
 * EditTextAddressActivity ends the screen with result code 4002: "value_1" address, "value_2"
 * longitude, "value_3" latitude, "value_4" city.
 */
public class AddressChooseActivity extends BaseSwipeBackActivity {

    LinearLayout rlAll;
    ImageView ivClear;
    LinearLayout llMap;
    FrameLayout llAddress;
    MapView mMapView;
    EditText locationSearch;
    RecyclerView rvMaplist;
    ProgressBar pbMapInLoad;
    TextView tvBabyName;
    TextView tvOrvis;
    RecyclerView rvAddresslist;
    ProgressBar pbAddressLoad;

    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    /**
     * Places around the map centre, refilled by each reverse-geocode answer; it is the list
     * rvMaplist shows.
     */
    private final List<PoiInfo> mapList = new ArrayList<>();
    /**
     * Places matching the search text, refilled by each nearby search; it is the list
     * rvAddresslist shows.
     */
    private final List<PoiInfo> addressList = new ArrayList<>();
    private BaseAdapter<PoiInfo> mapAdapter;
    private BaseAdapter<PoiInfo> addressAdapter;
    /**
     * The place the result is built from. It stays null until the first reverse-geocode answer or
     * a tap, and while it is null the detailed-address button stops with a toast.
     */
    private PoiInfo chosen;

    @Override
    public int getContentViewId() {
        return R.layout.activity_address_choose;
    }

    @Override
    protected String getTitleText() {
        return "选择地址";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setHeadViewPadding(this, rlAll);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // Each adapter holds the same list object that the listeners later clear and refill in
        // place, so notifyDataSetChanged is all a refresh needs.
        mapAdapter = poiAdapter(rvMaplist, mapList);
        addressAdapter = poiAdapter(rvAddresslist, addressList);

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The spinner shown before the location start and on each map move is hidden
                // whatever the answer holds.
                pbMapInLoad.setVisibility(View.GONE);
                mapList.clear();
                // A null place list is treated as no places, leaving mapList empty.
                if (result.getPoiList() != null) {
                    mapList.addAll(result.getPoiList());
                }
                mapAdapter.notifyDataSetChanged();
                // Only the first centre picks a place by itself; later ones keep the user's choice.
                if (chosen == null && !mapList.isEmpty()) {
                    choose(mapList.get(0));
                }
            }
        });
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                pbAddressLoad.setVisibility(View.GONE);
                addressList.clear();
                if (result.getAllPoi() != null) {
                    addressList.addAll(result.getAllPoi());
                }
                addressAdapter.notifyDataSetChanged();
            }
        });

        baiduMap = mMapView.getMap();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Each time a map move finishes, the centre it ends on is reverse-geocoded; the
                // answer arrives in onGetReverseGeoCodeResult above.
                pbMapInLoad.setVisibility(View.VISIBLE);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
            }
        });

        locationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so text of spaces alone counts as empty and only clears the results.
                search(editable.toString().trim());
            }
        });

        // Without a fix the map stays on its own centre.
        locationClient = new LocationClient(this);
        // The client is stopped on its first answer, so the map is positioned from one fix only.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationClient.stop();
                // Only GPS or network fixes count as a position; any other location type keeps the
                // map's current centre.
                boolean located = location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation;
                LatLng target = located ? new LatLng(location.getLatitude(), location.getLongitude())
                        : baiduMap.getMapStatus().target;
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
            }
        });
        // This spinner stays up until the first reverse-geocode answer hides it.
        pbMapInLoad.setVisibility(View.VISIBLE);
        locationClient.start();
    }

    /**
     * Builds an adapter for one of the two lists, with two-line rows showing name over address,
     * and attaches it to its RecyclerView. The list parameter is compared by identity in the click
     * handler to tell the search list from the map list.
     */
    private BaseAdapter<PoiInfo> poiAdapter(RecyclerView recyclerView, final List<PoiInfo> list) {
        BaseAdapter<PoiInfo> adapter = new BaseAdapter<PoiInfo>(this, android.R.layout.simple_list_item_2, list) {
            @Override
            protected void convert(CommonHolder holder, PoiInfo item, int position) {
                holder.setText(android.R.id.text1, item.name);
                holder.setText(android.R.id.text2, item.address);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                PoiInfo poi = (PoiInfo) o;
                choose(poi);
                // A search result also closes the search and moves the map there.
                if (list == addressList) {
                    llAddress.setVisibility(View.GONE);
                    hideKeyboard(AddressChooseActivity.this, locationSearch.getWindowToken());
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poi.location));
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Records the place, shows its name, address and, when known, its city in the header, then
     * replaces the map marker with one at the place.
     */
    private void choose(PoiInfo poi) {
        chosen = poi;
        tvBabyName.setText(poi.name);
        tvOrvis.setText(poi.address);
        // An empty or null city leaves the city text as it was.
        if (!TextUtils.isEmpty(poi.city)) {
            ((TextView) getView(R.id.city)).setText(poi.city);
        }
        // Clearing all overlays first keeps a single marker on the map however many times a place
        // is chosen.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(poi.location)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_current_address)));
    }

    /**
     * Runs on every text change. Old results are dropped at once so a stale list never shows under
     * new text; an empty keyword hides the clear icon and the spinner and stops there, while any
     * other keyword opens the search panel and sends a nearby search.
     */
    private void search(String keyword) {
        ivClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        addressList.clear();
        addressAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(keyword)) {
            pbAddressLoad.setVisibility(View.GONE);
            return;
        }
        llAddress.setVisibility(View.VISIBLE);
        pbAddressLoad.setVisibility(View.VISIBLE);
        // Centred on where the map is now, not on the device position, so moving the map changes
        // the area searched.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(baiduMap.getMapStatus().target)
                .keyword(keyword));
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps are ignored.
        if (beFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.pre_vb_back:
                finish();
                break;
            // Tapping the city or the search box opens the search panel and focuses the input.
            case R.id.city:
            case R.id.location_search:
                llAddress.setVisibility(View.VISIBLE);
                locationSearch.requestFocus();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, so search() also clears the result
                // list and hides the clear icon.
                locationSearch.setText("");
                // falls through: clearing also closes the search
            case R.id.ll_address:
                llAddress.setVisibility(View.GONE);
                hideKeyboard(this, locationSearch.getWindowToken());
                break;
            case R.id.detailedaddress:
                // The editing screen is only opened once a place is chosen, since its address is
                // passed on.
                if (chosen == null) {
                    showToast("请选择地址");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("value_1", chosen.address);
                // Request code 4001 is the one onActivityResult below checks for.
                startActivityForResult(EditTextAddressActivity.class, 4001, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditTextAddressActivity answers 4001 with the address in "value_1".
        if (requestCode != 4001 || resultCode != 4001 || data == null) return;
        Intent intent = new Intent();
        intent.putExtra("value_1", data.getStringExtra("value_1"));
        // Longitude goes in value_2 and latitude in value_3, the reverse of the order
        // PositioningActivity uses.
        intent.putExtra("value_2", chosen.location.longitude);
        intent.putExtra("value_3", chosen.location.latitude);
        // A missing city is sent as an empty string rather than null.
        intent.putExtra("value_4", TextUtils.isEmpty(chosen.city) ? "" : chosen.city);
        setResult(4002, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is driven through the activity's resume, pause and destroy calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped and both search objects released before the map view itself
        // is destroyed.
        locationClient.stop();
        geoCoder.destroy();
        poiSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
