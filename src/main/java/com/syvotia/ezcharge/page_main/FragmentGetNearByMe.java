/*
 * Shows nearby charging shops on one of two maps, an AMap TextureMapView or a Google MapView,
 * which share the LinearLayout map container. The useAmap flag decides which map every drawing,
 * clearing and camera method acts on. switchToGmsMap and resumeAmap move between the two by
 * reading the current camera target and building the other view there. Position fixes come from
 * the AMap location client (onLocationChanged) or from the platform LocationManager
 * (requestMyLocation). Each fix is saved in prefs under myCurrentLatitude and myCurrentLongitude,
 * which buildMyLocationBounds and fallbackLocation read back. Clicking a shop marker clears the
 * map, redraws every other shop, adds a highlighted copy of the clicked one and opens a bottom
 * dialog.
 */
package com.syvotia.ezcharge.page_main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.framework.AppFrameworkFragment;
import com.syvotia.ezcharge.batteryinfo.BatteryInfo;
import com.syvotia.ezcharge.dialog.BottomDialogBuilder;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.utils.CoordinateConverter;
import com.syvotia.ezcharge.utils.view.LoadingDialog;
import app.net.ApiRequests;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fragment is its own marker click listener for both maps, its own AMap location listener and
 * its own Google map-ready callback; both camera change callbacks are empty.
 */
public class FragmentGetNearByMe extends AppFrameworkFragment implements
        AMap.OnMarkerClickListener, AMapLocationListener, OnMapReadyCallback, AMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {
    /**
     * Z-index given to every shop marker on both maps; static, so it is shared by all instances.
     */
    public static float markerZIndex = (float) 10.0;
    /**
     * Static gate for refreshMarkers: only the value 2 allows a redraw, which sets it to 1, and
     * onResume sets it back to 2.
     */
    public static int refreshState = 2;
    /**
     * 发送附近人请求Code码
     */
    private final int nearByRequestCode = 1000;
    /**
     * Converts each shop's LatLonPoint into an AMap LatLng before it is added to the AMap camera
     * bounds.
     */
    CoordinateConverter converter;
    /**
     * The AMap view; resumeAmap replaces it with a new instance, after which initMap must fetch
     * aMap again.
     */
    TextureMapView textureMapView;

    /**
     * Holds both map views; each one is added with containerParams.
     */
    LinearLayout mapContainer;
    /**
     * Google markers store a shop's getIndex() as their title, and clicks look it up with
     * shops.get(title). That lookup needs each shop's index to equal its position in this list.
     */
    List<BatteryInfo> shops = new ArrayList<>();
    private View rootView;
    /**
     * AMap shop markers keyed by shop id; emptied every time the AMap overlays are cleared. A
     * repeated id replaces the earlier entry.
     */
    public Map<String, Marker> markersById = new ConcurrentHashMap<>();
    /**
     * Google shop markers keyed by shop id; emptied together with googleMap.clear().
     */
    public Map<String, com.google.android.gms.maps.model.Marker> gmsMarkersById = new ConcurrentHashMap<>();
    /**
     * Drawn once per fix cycle; the draw methods skip drawing while these are non-null, and the
     * clear methods set them back to null.
     */
    Marker locationMarker;
    Circle locationCircle;
    private MyLocationStyle locationStyle;
    Context context;
    private AMap aMap;
    /**
     * Last fix, or the camera target read while switching maps. drawGmsCircle centres its circle
     * on these fields.
     */
    double latitude = 0, longitude = 0;
    /**
     * Outline of the accuracy circle, alpha 180 of 255.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Circle fill at alpha 10 of 255, so the map shows through almost unchanged.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Set once in setupMap to MATCH_PARENT in both directions and reused whenever a map view is
     * added.
     */
    private LinearLayout.LayoutParams containerParams;
    NearByResponseHandler responseHandler;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;
    MapView mapView;
    /**
     * Coordinates of the shop selected last on either map.
     */
    private double lastLat = 0;
    private double lastLng = 0;
    boolean useAmap = true;
    int mode = 0;
    /**
     * Created once and kept between calls, so each moveCameraToShops call adds its points to those
     * already included.
     */
    LatLngBounds.Builder boundsBuilder;
    int counter = 0;
    int retries = 0;

    /**
     * When false, the next fix draws a new location marker and circle; when true, it moves the
     * existing ones, so both overlays must then exist.
     */
    boolean amapMarkerAdded = false;
    boolean gmsMarkerAdded = false;

    /**
     * Replaces whatever is in containerId with a new instance. commit() runs later, so the views
     * of the returned fragment do not exist yet when this returns.
     */
    public static FragmentGetNearByMe attachTo(AppCompatFrameworkActivity act, int containerId) {
        FragmentGetNearByMe instance = new FragmentGetNearByMe();
        FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, instance);
        transaction.commit();
        return instance;
    }

    /**
     * Registered on the AMap view in setupMap and resumeAmap, but has no effect.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    LocationManager locationManager;
    /**
     * Public, so code outside the fragment can also set the warning text and show the bar;
     * showError uses them too.
     */
    public TextView batteryLifeText;
    public LinearLayout warningLayout;
    ImageButton debugButton;
    ImageButton locateButton;
    ImageButton refreshButton;
    ImageView dismissWarning;
    com.syvotia.ezcharge.dialog.BatteryInfo listParser;

    /**
     * String store for the uid, the saved coordinates, dialog text measuring and shop images.
     */
    PreferenceStore prefs;
    /**
     * Created and shown only on the first request; later requests reuse it without showing it
     * again.
     */
    LoadingDialog loadingDialog;

    /**
     * Google location overlays, the counterparts of locationCircle and locationMarker.
     */
    com.google.android.gms.maps.model.Circle gmsCircle;
    com.google.android.gms.maps.model.Marker gmsMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setupMap must run before initViews: it sets context and textureMapView, which initMap
        // and NearByResponseHandler need.
        rootView = inflater.inflate(R.layout.activity_get_near_by_me, container, false);

        initHelpers(rootView);
        setupMap(container, savedInstanceState);

        initViews();

        // When AppConfig.autoUpdate is false, the Google map is added straight away, starting from
        // the AMap camera target created above.
        if (!AppConfig.autoUpdate) {
            switchToGmsMap();
        }

        return rootView;
    }

    private void initViews() {
        // prefs must exist before initMap, because initMap calls moveCameraToMyLocation, which
        // reads the saved coordinates from prefs.
        prefs = new PreferenceStore(getActivity());
        initMap();
        responseHandler = new NearByResponseHandler(this, context);

        listParser = new com.syvotia.ezcharge.dialog.BatteryInfo();
        batteryLifeText = (TextView) rootView.findViewById(R.id.tv_batteryLife);
        warningLayout = (LinearLayout) rootView.findViewById(R.id.layout_warning);
        // The bar stays hidden until showError makes it visible.
        warningLayout.setVisibility(View.GONE);
        dismissWarning = (ImageView) rootView.findViewById(R.id.iv_dismissWarning);
        dismissWarning.setOnClickListener(new NearByMapHideClickListener(this));

        debugButton = (ImageButton) rootView.findViewById(R.id.ib_debug_mode);
        debugButton.setOnClickListener(new ToggleLocationClickListener(this));
        // showDebug starts false, so the button stays invisible unless that field is changed
        // first.
        debugButton.setVisibility(showDebug ? View.VISIBLE : View.INVISIBLE);

        locateButton = (ImageButton) rootView.findViewById(R.id.ib_location);
        locateButton.setOnClickListener(new ReLocateClickListener(this));

        refreshButton = (ImageButton) rootView.findViewById(R.id.ib_refresh);
        refreshButton.setOnClickListener(new ResetNearByClickListener(this));

        // 发送请求附近人请求
        handleRequestCode(nearByRequestCode);
    }

    private boolean showDebug = false;

    /**
     * Both branches configure the map the same way. Only the first creates locationStyle; the
     * second reuses it after resumeAmap has swapped in a new view.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = textureMapView.getMap();
            locationStyle = new MyLocationStyle();

            aMap.setMyLocationStyle(locationStyle);
            aMap.setMyLocationStyle(locationStyle.myLocationType(1));

            aMap.setOnMarkerClickListener(this);
            // disable zoom buttons;
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // disable scale controls;
            aMap.getUiSettings().setScaleControlsEnabled(false);
            // disable map rotation;
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // disable my location button;
            aMap.getUiSettings().setMyLocationButtonEnabled(false);

            moveCameraToMyLocation();

        } else {
            // After resumeAmap, textureMapView is a new view, so aMap must be fetched again or
            // later drawing would go to the old map.
            aMap = textureMapView.getMap();

            aMap.setMyLocationStyle(locationStyle);
            aMap.setMyLocationStyle(locationStyle.myLocationType(1));

            // bind listener;
            aMap.setOnMarkerClickListener(this);
            // disable zoom buttons;
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // disable scale controls;
            aMap.getUiSettings().setScaleControlsEnabled(false);
            // disable map rotation;
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // disable my location button;
            aMap.getUiSettings().setMyLocationButtonEnabled(false);

            moveCameraToMyLocation();
        }
    }

    /**
     * Draws only on AMap, and only while no circle exists. The radius is the fix accuracy in
     * metres, so a 35 m accuracy gives a 35 m circle.
     */
    private void drawLocationCircle(LatLng latLng, double accuracy) {

        if (locationCircle != null) {
            return;
        }
        // apply the location circle if using amap;
        if (useAmap) {
            CircleOptions opt = new CircleOptions();

            opt.strokeWidth((float) 1.0);
            opt.fillColor(FILL_COLOR);
            opt.strokeColor(STROKE_COLOR);
            opt.center(latLng);
            opt.radius(accuracy);
            locationCircle = aMap.addCircle(opt);
        }
    }

    /**
     * The centre comes from the latitude and longitude fields, not from latLng. requestMyLocation
     * sets both fields to the same fix just before calling this. There is no null guard, so
     * callers draw only while gmsMarkerAdded is false.
     */
    private void drawGmsCircle(com.google.android.gms.maps.model.LatLng latLng, double accuracy) {
        if (!useAmap) {
            com.google.android.gms.maps.model.LatLng latlng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
            com.google.android.gms.maps.model.CircleOptions options = new com.google.android.gms.maps.model.CircleOptions();
            options.strokeWidth(1.0f);
            options.fillColor(FILL_COLOR);
            options.strokeColor(STROKE_COLOR);
            options.center(latlng);
            options.radius(accuracy);

            gmsCircle = googleMap.addCircle(options);

        }
    }

    /**
     * Draws at most one Google location marker, with its icon centred on the fix through anchor
     * (0.5, 0.5).
     */
    private void drawGmsLocationMarker(com.google.android.gms.maps.model.LatLng latLng) {
        if (gmsMarker != null) {
            return;
        }
        com.google.android.gms.maps.model.BitmapDescriptor bd = com.google.android.gms.maps.model.BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_marker));

        MarkerOptions options = new MarkerOptions();
        options.icon(bd);
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        gmsMarker = googleMap.addMarker(options);
        gmsMarkerAdded = true;
    }

    private void onGmsMarkerSelected(com.google.android.gms.maps.model.Marker marker) {
        // The title is the shop's list index as a string. clearExcept passes it on, and the Google
        // branch of addMarkersExcept parses it as an index.
        clearExcept(marker.getTitle());
        BatteryInfo myShop = shops.get(Integer.valueOf(marker.getTitle()));
        // The highlighted copy has no title, so onMarkerClick ignores it, and it is not stored in
        // gmsMarkersById.
        MarkerOptions options = new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(myShop.getLatitude(),
                myShop.getLongitude())).icon(getGmsMarkerIcon());
        googleMap.addMarker(options).setSnippet("");
        lastLat = myShop.getLatitude();
        lastLng = myShop.getLongitude();
    }

    /**
     * Draws the AMap location marker once, centred on the fix.
     */
    private void drawLocationMarker(LatLng latLng) {

        if (locationMarker != null) {
            return;
        }
        // the icon
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.location_marker));

        // the location
        com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions();
        options.icon(bd);
        options.anchor(0.5f, 0.5f);
        options.position(latLng);

        // add to map
        locationMarker = aMap.addMarker(options);
        amapMarkerAdded = true;
    }

    /**
     * @param marker the amap marker clicked
     */
    private void onAmapMarkerSelected(Marker marker) {
        // first, clear
        String shopId = ((BatteryInfo) marker.getObject()).getShid();
        // On AMap the key is the shop id, compared by equals in addMarkersExcept.
        clearExcept(shopId);
        // and replace with the new marker
        BatteryInfo myShop = (BatteryInfo) marker.getObject();

        com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions()
                .position(new LatLng(myShop.getLatitude(), myShop.getLongitude()))
                .icon(getMarkerIcon());

        // The highlighted copy is not stored in markersById.
        Marker m = aMap.addMarker(options);
        // Attaching the shop makes onMarkerClick treat the highlighted copy as a shop, so clicking
        // it again repeats the selection.
        m.setObject(myShop);
        lastLat = myShop.getLatitude();
        lastLng = myShop.getLongitude();
    }

    /**
     * Registered by requestMyLocation and removed in onPause.
     */
    LocationListener locationListener = new NearByLocationListener(this);
    Location lastLocation = null;
    private AMap.OnCameraChangeListener cameraChangeListener = new NearByCameraChangeListener(this);

    /**
     * Turns the AMap back on. If the Google camera is known, the new AMap view starts at its
     * target at zoom 15; otherwise it starts at the default camera. The Google view then fades to
     * alpha 0 over 500 ms, and NearByOverlayRemover gets the animation events.
     */
    final void resumeAmap() {
        useAmap = true;
        // The new AMap view has no location overlays, so the next fix must draw them, not move
        // them.
        amapMarkerAdded = false;
        gmsMarker = null;
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            latitude = googleMap.getCameraPosition().target.latitude;
            longitude = googleMap.getCameraPosition().target.longitude;
            AMapOptions options = new AMapOptions()
                    .camera(new CameraPosition(new LatLng(latitude, longitude),
                            Float.valueOf(String.valueOf(15)), 0, 0));
            textureMapView = new TextureMapView(context, options);
            // Each startLocation gives one fix, because the option is set to a single location in
            // setupMap.
            locationClient.startLocation();
        } else {
            locationClient.startLocation();

            textureMapView = new TextureMapView(context);
        }

        // Created without saved state, since it is a new view rather than a restored one.
        textureMapView.onCreate(null);
        textureMapView.onResume();

        mapContainer.addView(textureMapView, containerParams);
        mapView.animate().alpha(0.0f).setDuration(500).setListener(new NearByOverlayRemover(this));

        textureMapView.getMap().setOnCameraChangeListener(this);

        // Takes the else branch of initMap, because aMap is already set, and binds aMap to the new
        // view.
        initMap();
    }

    /**
     * The AMap camera target must be read before the Google view exists, because it becomes that
     * view's starting position at zoom 15. googleMap stays null until onMapReady runs.
     */
    final void switchToGmsMap() {
        useAmap = false;
        gmsMarkerAdded = false;
        locationMarker = null;
        latitude = textureMapView.getMap().getCameraPosition().target.latitude;
        longitude = textureMapView.getMap().getCameraPosition().target.longitude;
        GoogleMapOptions options = new GoogleMapOptions().camera(new com.google.android.gms.maps.model.CameraPosition(
                new com.google.android.gms.maps.model.LatLng(latitude, longitude),
                Float.valueOf(String.valueOf(15)), 0, 0));
        // Uses the context saved by setupMap, so setupMap must have run first.
        mapView = new MapView(context, options);
        mapView.onCreate(null);
        mapView.onResume();
        mapContainer.addView(mapView, containerParams);
        mapView.getMapAsync(this);

        // After 500 ms, NearByLoadingHandler receives message 0.
        handler.sendEmptyMessageDelayed(MESSAGE_SHOW_GMS_MAP, 500);
    }

    /**
     * Message code that switchToGmsMap posts to the handler.
     */
    private static final int MESSAGE_SHOW_GMS_MAP = 0;
    private Handler handler = new NearByLoadingHandler(this);

    /**
     * Fits the camera to all shops with 15 px padding. The AMap path converts each point through
     * the converter; the Google path uses the raw coordinates. With no shops, it centres on the
     * user instead.
     */
    final void moveCameraToShops() {
        if (shops.size() > 0) {
            if (useAmap) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(shops), 15));
            } else {
                if (boundsBuilder == null) {
                    boundsBuilder = new LatLngBounds.Builder();
                }
                for (int i = 0; i < shops.size(); i++) {
                    BatteryInfo item = shops.get(i);
                    com.google.android.gms.maps.model.LatLng latlng = new com.google.android.gms.maps.model.LatLng(item.getLatitude(), item.getLongitude());
                    boundsBuilder.include(latlng);
                }

                LatLngBounds latLngBounds = boundsBuilder.build();
                // The rootView's current width and height are passed as the map size for the fit.
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(latLngBounds, rootView.getWidth(), rootView
                        .getHeight(), 15)); // 左右上下的间距值
            }
        } else {
            moveCameraToMyLocation();
        }
    }

    /**
     * Clears the active map, resets its location overlays and starts a new fix so they are drawn
     * again, then redraws every shop. Despite its name, addAmapMarkers draws on whichever map is
     * active.
     */
    final synchronized void clearAndRedraw() {
        if (useAmap) {
            if (aMap != null && markersById != null) {
                // 清除原有的所有可用的覆盖物；
                aMap.clear();
                markersById.clear();

                // aMap.clear() has already removed both overlays. The references are reset only
                // when both are set; if only one is set, it still points at a removed overlay.
                // A new fix draws them again.
                if (locationMarker != null && locationCircle != null) {
                    locationMarker = null;
                    locationCircle = null;
                    amapMarkerAdded = false;
                }
                if (locationClient != null) {
                    // With the single-location option, this yields one new fix, which redraws the
                    // location marker and circle just cleared.
                    locationClient.startLocation();
                }
                System.gc();
            }
        } else {
            if (googleMap != null && gmsMarkersById != null) {
                googleMap.clear();
                gmsMarkersById.clear();

                if (gmsMarker != null && gmsCircle != null) {
                    gmsMarker = null;
                    gmsCircle = null;
                    gmsMarkerAdded = false;
                }
                // Redraws the Google location overlays from the last known location, if there is
                // one.
                requestMyLocation();
                System.gc();
            }
        }
        addAmapMarkers(shops);
    }


    /**
     * Redraws at most once per refreshState cycle. After onResume, a first call with shops redraws
     * and sets the state to 1, and a second call only runs gc. With no shops, it reloads instead.
     */
    final synchronized void refreshMarkers() {
        if (shops != null && shops.size() > 0) {
            if (refreshState == 2) {
                refreshState = 1;
                clearAndRedraw();
            }
            System.gc();
        } else {
            reloadNearBy();
        }
    }

    /**
     * The permission dialog does not stop the reload. Only the AMap overlays are cleared here,
     * whichever map is in use; the Google flag keeps following the Google marker.
     */
    final void reloadNearBy() {
        if (prefs.hasLocationPermission(context) == false) {
            ((AppCompatFrameworkActivity) context).showLocationPermissionDialog();
        }

        if (aMap != null && markersById != null) {
            // 清除原有的所有可用的覆盖物；
            aMap.clear();
            markersById.clear();

            if (locationMarker != null && locationCircle != null) {

                locationMarker = null;
                locationCircle = null;

                amapMarkerAdded = false;
                gmsMarkerAdded = gmsMarker != null;
            }
            System.gc();
        }

        // On AMap this restarts the location client, so the next fix draws the overlays that were
        // just cleared.
        moveCameraToMyLocation();
    }


    /**
     * Clears like clearAndRedraw, then redraws every shop except one. shopId is the shop id on
     * AMap but the list index as text on the Google map.
     */
    private synchronized void clearExcept(String shopId) {
        if (useAmap) {
            if (aMap != null && markersById != null) {
                // 清除原有的所有可用的覆盖物；
                aMap.clear();
                markersById.clear();

                if (locationMarker != null && locationCircle != null) {
                    locationMarker = null;
                    locationCircle = null;
                    amapMarkerAdded = false;
                }
                System.gc();
            }
        } else {
            if (googleMap != null && gmsMarkersById != null) {
                googleMap.clear();
                gmsMarkersById.clear();

                if (gmsMarker != null && gmsCircle != null) {
                    gmsMarker = null;
                    gmsCircle = null;
                    gmsMarkerAdded = false;
                }
                requestMyLocation();
                System.gc();
            }
        }

        addMarkersExcept(shops, shopId);
    }

    /**
     * 弹出底部对话框
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showShopDialog(Marker marker) {
        // The marker object must be a shop; onMarkerClick has already returned early for markers
        // without one.
        final BatteryInfo item = (BatteryInfo) marker.getObject();

        // Promotion text longer than 30 as the dialog measures it (after the space), by
        // prefs.getTextLength, gets a dialog with an extra right-hand action and its own listeners.
        if (prefs.getTextLength(" " + item.getPromotion()) > 30) {
            new BottomDialogBuilder(context, prefs).setRestaurantName(item.getShopName())
                    .setSubtitle(item.getShopAddress()).setImage(prefs.getImage(context, item.getCoid()))
                    .setOpeningTime(getString(R.string.openingtime) + prefs.formatTime(item.getOpeningHour()) + "-" + prefs.formatTime
                            (item.getClosingHour()))
                    .setAvailableCount(getString(R.string.available_device_count) + ":" + item.getAvailableDevice())
                    .setTotalCount(getString(R.string.device_count_in_shop) + ":" + item.getHoldDevice())
                    .setPromotion(getString(R.string.promotion) + " " + item.getPromotion())
                    .setLeftListener(new NearByChargeStarter(this, item))
                    .setCancelListener(new NearByShopOpener(this, item))
                    .setRightListener(new NearByShopOpenerAlt(this, item))
                    .setDismissListener(new NearByRefreshListener(this))
                    .show();
        } else {
            // Shorter promotion text gives a dialog with only the left and cancel actions, each
            // with its own listener class.
            new BottomDialogBuilder(context, prefs).setRestaurantName(item.getShopName())
                    .setSubtitle(item.getShopAddress()).setImage(prefs.getImage(context, item.getCoid()))
                    .setOpeningTime(getString(R.string.openingtime) + prefs.formatTime(item.getOpeningHour()) + "-" + prefs.formatTime
                            (item.getClosingHour()))
                    .setAvailableCount(getString(R.string.available_device_count) + ":" + item.getAvailableDevice())
                    .setTotalCount(getString(R.string.device_count_in_shop) + ":" + item.getHoldDevice())
                    .setPromotion(getString(R.string.promotion) + " " + item.getPromotion())
                    .setLeftListener(new NearByChargeStarterAlt(this, item))
                    .setCancelListener(new NearByShopOpenerThird(this, item))
                    .setDismissListener(new NearByRefreshListenerAlt(this))
                    .show();
        }
    }

    private void setupMap(ViewGroup container, Bundle savedInstanceState) {
        // The container passed to onCreateView supplies the context used everywhere else, so a
        // null container would fail here.
        context = container.getContext();
        mapContainer = (LinearLayout) rootView.findViewById(R.id.map_container);
        textureMapView = new TextureMapView(context);
        containerParams= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mapContainer.addView(textureMapView, containerParams);
        // Gets the state that onSaveInstanceState stored for the AMap view.
        textureMapView.onCreate(savedInstanceState);

        textureMapView.getMap().setOnCameraChangeListener(this);

        converter = new CoordinateConverter(context);

        // init location client
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation; every caller that wants a fresh position calls startLocation
        // again.
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // Platform location service, used only on the Google map path.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The shop list could not be loaded: the warning bar says so. Called off the UI thread.
     */
    final void showError() {
        // Posting to rootView runs the view updates on the UI thread.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                batteryLifeText.setText(getString(R.string.loading_fail));
                warningLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Icon for a highlighted AMap shop; the Google version below uses the same drawable.
     */
    protected com.amap.api.maps.model.BitmapDescriptor getMarkerIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.img_047);
    }

    protected com.google.android.gms.maps.model.BitmapDescriptor getGmsMarkerIcon() {
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.img_047);
    }

    /**
     * @param list the shops
     */
    private void addAmapMarkers(List<BatteryInfo> list) {
        // A null or empty list leaves the map unchanged, and so does a Google map not ready yet
        // (onMapReady draws the shops then).
        if (list == null || list.size() == 0 || (!useAmap && googleMap == null)) {
            return;
        }
        // Each shop gets one marker. On AMap the marker carries the shop object; on Google the
        // title holds the shop index that click handling looks up.
        for (int i = 0; i < list.size(); i++) {
            final BatteryInfo myShop = list.get(i);

            // use custom markers for amap;
            if (useAmap) {
                com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions();
                // Anchor (0.5, 1.0) puts the bottom centre of the icon on the shop's coordinate.
                options.anchor(0.5f, 1.0f);
                options.position(new LatLng(myShop.getLatitude(), myShop.getLongitude()));

                styleAmapMarker(options, myShop);

                // add to map
                Marker m = aMap.addMarker(options);
                m.setObject(myShop);
                m.setZIndex(markerZIndex);

                // A repeated shop id replaces the earlier map entry, but both markers stay on the
                // map.
                markersById.put(myShop.getShid(), m);
            } else { // add on gms map;
                com.google.android.gms.maps.model.MarkerOptions options = new MarkerOptions();
                options.anchor(0.5f, 1.0f);
                options.position(new com.google.android.gms.maps.model.LatLng(myShop.getLatitude(), myShop.getLongitude()));
                styleGmsMarker(options, myShop);
                com.google.android.gms.maps.model.Marker m = googleMap.addMarker(options);
                // onMarkerClick and addMarkersExcept read this title back as an index into shops.
                m.setTitle(String.valueOf(myShop.getIndex()));
                m.setZIndex(markerZIndex);
                gmsMarkersById.put(myShop.getShid(), m);
            }
        }
    }

    /**
     * @param list    the shops
     * @param shopKey the id of the shop whose marker is left out
     */
    private void addMarkersExcept(List<BatteryInfo> list, String shopKey) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Rebuilds each marker like addAmapMarkers, but leaves out the selected shop.
        for (int i = 0; i < list.size(); i++) {
            BatteryInfo myShop = list.get(i);
            String myKey = myShop.getShid();

            if (useAmap) {
                // the location
                com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions();
                options.anchor(0.5f, 1.0f);
                options.position(new LatLng(myShop.getLatitude(), myShop.getLongitude()));


                if (!myKey.equals(shopKey)) {
                    styleAmapMarker(options, myShop);

                    // add to map;
                    Marker m = aMap.addMarker(options);
                    m.setObject(myShop);
                    m.setZIndex(markerZIndex);

                    markersById.put(myShop.getShid(), m);
                }
            } else {
                com.google.android.gms.maps.model.MarkerOptions options = new MarkerOptions();
                options.anchor(0.5f, 1.0f);
                options.position(new com.google.android.gms.maps.model.LatLng(myShop.getLatitude(), myShop.getLongitude()));

                // Parses shopKey as a list index and compares by identity. For example, "3" leaves
                // out shops.get(3); a non-numeric key throws NumberFormatException.
                if (myShop != list.get(Integer.valueOf(shopKey))) {
                    styleGmsMarker(options, myShop);
                    com.google.android.gms.maps.model.Marker m = googleMap.addMarker(options);
                    m.setTitle(String.valueOf(myShop.getIndex()));
                    m.setZIndex(markerZIndex);
                    gmsMarkersById.put(myShop.getShid(), m);
                }
            }
        }
    }

    /**
     * Every Google shop marker gets the same img_128 drawable as its icon.
     */
    private void styleGmsMarker(MarkerOptions options, BatteryInfo info) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.map_marker_layout, null);
        ImageView marker = (ImageView) layout.findViewById(R.id.iv_marker);
        ImageView photo = (ImageView) layout.findViewById(R.id.imageView);
        marker.setImageResource(R.drawable.img_128);
        photo.setImageResource(R.drawable.img_257);
        options.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.img_128));
    }

    /**
     * The AMap icon is a bitmap drawn from the inflated layout, with the marker and photo images
     * set on it.
     */
    private void styleAmapMarker(com.amap.api.maps.model.MarkerOptions options, BatteryInfo info) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.map_marker_layout, null);

        ImageView marker = (ImageView) layout.findViewById(R.id.iv_marker);
        ImageView photo = (ImageView) layout.findViewById(R.id.imageView);
        marker.setImageResource(R.drawable.img_128);
        photo.setImageResource(R.drawable.img_257);
        options.icon(BitmapDescriptorFactory.fromView(layout));
    }

    /**
     * Each shop's coordinate goes through the converter before inclusion. moveCameraToShops calls
     * this only when there is at least one shop.
     */
    private com.amap.api.maps.model.LatLngBounds buildBounds(List<BatteryInfo> list) {
        com.amap.api.maps.model.LatLngBounds.Builder builder = com.amap.api.maps.model.LatLngBounds.builder();
        for (int i = 0; i < list.size(); i++) {
            BatteryInfo item = list.get(i);
            LatLonPoint loc = new LatLonPoint(item.getLatitude(), item.getLongitude());
            builder.include(converter.convert(loc));
        }
        return builder.build();
    }

    /**
     * Uses the coordinates saved from an earlier fix, with 0 for any empty value, and a fixed 35 m
     * circle. For example, saved "12.5" and "45.0" place the marker and circle at (12.5, 45.0).
     */
    private void fallbackLocation(AMapLocation amapLocation) {
        Double latValue = !prefs.get("myCurrentLatitude").isEmpty() ? Double.valueOf(prefs.get
                ("myCurrentLatitude").toString()) : 0;
        Double lngValue = !prefs.get("myCurrentLongitude").isEmpty() ? Double.valueOf(prefs.get
                ("myCurrentLongitude").toString()) : 0;
        LatLng loc = new LatLng(latValue, lngValue);
        if (!amapMarkerAdded) {
            drawLocationMarker(loc);
            drawLocationCircle(loc, 35);
        } else {
            // amapMarkerAdded is set only after both overlays have been drawn, so both exist here.
            locationCircle.setCenter(loc);
            locationCircle.setRadius(35);
            locationMarker.setPosition(loc);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success in the AMap location client; any other code falls back to
            // the saved position.
            if (aMapLocation.getErrorCode() == 0) {
                Log.d("amap", "onLocationChange 定位成功， lat: " + aMapLocation.getLatitude()
                        + " lon: " + aMapLocation.getLongitude());

                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();

                // Saved as strings so that buildMyLocationBounds and fallbackLocation can reuse
                // the fix later.
                prefs.put("myCurrentLatitude", String.valueOf(latitude));
                prefs.put("myCurrentLongitude", String.valueOf(longitude));

                LatLng loc = new LatLng(latitude, longitude);

                if (!amapMarkerAdded) {
                    // The circle radius is the reported accuracy in metres.
                    drawLocationCircle(loc, aMapLocation.getAccuracy());
                    drawLocationMarker(loc);
                } else {
                    locationCircle.setCenter(loc);
                    locationCircle.setRadius(aMapLocation.getAccuracy());
                    locationMarker.setPosition(loc);
                }
            } else {
                // error;
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                ((AppCompatFrameworkActivity) context).showNotice(getString(R.string.title_gps_locating_failure));
                // Shows the last saved position after the failure notice.
                fallbackLocation(aMapLocation);
            }
        }
    }

    /**
     * 根据不同的requestCode执行不同的业务操作
     */
    final void handleRequestCode(int requestCode) {
        // Shows the loading dialog before sending the request for the one supported code.
        switch (requestCode) {
            case nearByRequestCode:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
                requestShopList(requestCode);
                break;
        }
    }

    /**
     * 发送自己具体的业务请求，并得到请求结果
     */
    private void requestShopList(int requestCode) {
        switch (requestCode) {
            case nearByRequestCode:
                try {
                    // The body carries the stored uid and the fixed cid "1". NearByResultCallback
                    // gets the request code with the result.
                    org.a.a_2 bodyObj = new org.a.a_2();
                    bodyObj.s("uid", prefs.get("uid"));
                    bodyObj.s("cid", "1");
                    ApiRequests.sendUr0007(bodyObj, new NearByResultCallback(this, requestCode));
                } catch (Exception e) {
                    // A failure while building or sending is only printed; no request is made.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * On AMap it restarts the location client, then fits the camera to the single saved point.
     * zoomTo(15) follows because bounds around one point do not set a useful zoom level. Nothing
     * happens on AMap after onDestroy has set locationClient to null.
     */
    final void moveCameraToMyLocation() {
        if (useAmap) {
            if (locationClient != null) {
                locationClient.startLocation();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildMyLocationBounds(), 15));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            }
        } else {
            requestMyLocation();
        }
    }

    /**
     * Includes the saved point only when both strings are non-empty and both parse to non-zero
     * values. A saved latitude of "0" leaves the bounds empty. A non-numeric value throws
     * NumberFormatException.
     */
    private com.amap.api.maps.model.LatLngBounds buildMyLocationBounds() {
        com.amap.api.maps.model.LatLngBounds.Builder b = com.amap.api.maps.model.LatLngBounds.builder();
        if (!"".equals(prefs.get("myCurrentLatitude").toString()) && !"".equals(prefs.get("myCurrentLongitude").toString())) {
            if (Double.valueOf(prefs.get("myCurrentLatitude").toString()) != 0 && Double.valueOf(prefs.get("myCurrentLongitude")
                    .toString()) != 0) {
                b.include(converter.convert(new LatLonPoint(Double.valueOf(prefs.get("myCurrentLatitude").toString()), Double
                        .valueOf(prefs.get("myCurrentLongitude").toString()))));
            }
        } else {
            Log.e("FragmentGetNearByMe", "cant get my Location ");
        }

        return b.build();
    }

    /**
     * Null until onMapReady runs, and null again after onDestroy.
     */
    private GoogleMap googleMap;

    /**
     * Either fine or coarse permission is enough to continue; updates come from GPS, or with coarse
     * alone from the network provider: at most every 5000 ms or 10 m. Registering the same listener
     * again replaces its earlier request.
     */
    private void requestMyLocation() {
        // the Google map arrives in onMapReady, which comes back here
        if (googleMap == null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest
                .permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            ((AppCompatFrameworkActivity) context).showLocationPermissionDialog();
            return;
        }
        String provider = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestLocationUpdates(provider, 5000, 10, locationListener);
        // Gives an immediate cached fix if the provider has one; later fixes go to
        // locationListener.
        lastLocation = locationManager.getLastKnownLocation(provider);
        // no fix yet; the registered listener receives later updates
        if (lastLocation == null) {
            return;
        }

        latitude = lastLocation.getLatitude();
        longitude = lastLocation.getLongitude();

        prefs.put("myCurrentLatitude", String.valueOf(latitude));
        prefs.put("myCurrentLongitude", String.valueOf(longitude));
        // Google shop markers respond to clicks only after this line has run, which needs a last
        // known location.
        googleMap.setOnMarkerClickListener(this);

        com.google.android.gms.maps.model.LatLng latlng = new com.google.android.gms.maps.model.LatLng(lastLocation.getLatitude(),
                lastLocation.getLongitude());

        // Centres on the fix at zoom 15.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latlng, Float.valueOf
                (String.valueOf(15))));
        // While gmsMarkerAdded is true, both Google overlays exist and are moved rather than
        // redrawn.
        if (!gmsMarkerAdded) {
            drawGmsCircle(latlng, lastLocation.getAccuracy());
            drawGmsLocationMarker(latlng);
        } else {
            gmsCircle.setCenter(latlng);
            gmsCircle.setRadius(lastLocation.getAccuracy());
            gmsMarker.setPosition(latlng);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Drawing the shops here catches up on any addAmapMarkers call that returned early while
        // the map was not ready.
        this.googleMap = googleMap;
        addAmapMarkers(shops);
        if (ActivityCompat.checkSelfPermission(context, Manifest
                .permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            ((AppCompatFrameworkActivity) context).showLocationPermissionDialog();
            return;
        }

        // initial location;
        requestMyLocation();
    }

    /**
     * A click on a shop highlights it, then opens the dialog on Lollipop or later; older versions
     * only highlight. Returning true tells the Google map to skip its default info window and
     * camera move.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // my own position and the highlighted shop carry no shop index
        if (marker.getTitle() == null) {
            return true;
        }
        onGmsMarkerSelected(marker);
        // The title is read again after onGmsMarkerSelected; it is still the shop's index into
        // shops.
        BatteryInfo item = shops.get(Integer.valueOf(marker.getTitle()));

        // build a bottom sheet over the map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new BottomDialogBuilder(context, prefs).setRestaurantName(item.getShopName())
                    .setSubtitle(item.getShopAddress()).setImage(prefs.getImage(context, item.getCoid()))
                    .setOpeningTime(getString(R.string.openingtime) + prefs.formatTime(item.getOpeningHour()) + "-" + prefs.formatTime
                            (item.getClosingHour()))
                    .setAvailableCount(getString(R.string.available_device_count) + ":" + item.getAvailableDevice())
                    .setTotalCount(getString(R.string.device_count_in_shop) + ":" + item.getHoldDevice())
                    .setPromotion(getString(R.string.promotion) + " " + item.getPromotion())
                    .setLeftListener(new NearByChargeStarterThird(this, item))
                    .setRightListener(new NearByShopOpenerCidKey(this, item))
                    .setDismissListener(new NearByReloadListener(this))
                    .show();
        }

        return true;
    }

    /**
     * Returns true for every click after handling it; markers without a shop are ignored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onMarkerClick(Marker marker) {
        // my own position marker carries no shop
        if (marker.getObject() == null) {
            return true;
        }
        onAmapMarkerSelected(marker);
        // build a bottom sheet over the map;
        showShopDialog(marker);
        return true;
    }


    /**
     * locationClient and googleMap are set to null so that moveCameraToMyLocation and a late shop
     * list skip both maps afterwards. Failures from the Google MapView are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // The location client is stopped before it is destroyed.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                // no op;
            }
        }
        googleMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (textureMapView != null) {
            // Resumes whichever map views exist; a failure from the Google view is ignored.
            textureMapView.onResume();
        }
        if (mapView != null) {
            try {
                mapView.onResume();
            } catch (Exception e) {
                // no op;
            }
        }

        // The AMap flag is cleared after reloadNearBy has wiped the AMap overlays, so the next
        // location fix draws a new marker and circle instead of updating removed ones. The Google
        // overlays still stand, so the Google flag follows its marker and the next fix moves them.
        refreshState = 2;
        reloadNearBy();
        amapMarkerAdded = false;
        gmsMarkerAdded = gmsMarker != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (textureMapView != null) {
            textureMapView.onPause();
        }
        if (mapView != null) {
            try {
                // Stops the updates that requestMyLocation registered, so the listener gets no
                // fixes while paused.
                locationManager.removeUpdates(locationListener);
                mapView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (textureMapView != null) {
            // Stores the AMap view state, which setupMap passes back to onCreate when the fragment
            // is recreated.
            textureMapView.onSaveInstanceState(outState);
        }
        if (mapView != null) {
            try {
                mapView.onSaveInstanceState(outState);
            } catch (Exception e) {
                //no op;
            }
        }
    }


}
