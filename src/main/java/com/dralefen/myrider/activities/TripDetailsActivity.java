/*
 * Shows one past trip on its own screen. onCreate parses the trip from the intent into model,
 * binds the views, then fills in the time, the price and the start and end addresses from the
 * first leg of the first route, and starts the MapView. The map arrives later through onMapReady.
 * setMapLocation only draws once both map and the trip stored as the MapView's tag are present. It
 * centres on the destination, marks both ends, then draws each route's decoded overview polyline,
 * and the camera moves to the route bounds when the map has loaded.
 */
package com.dralefen.myrider.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.MapUtils;
import com.dralefen.myrider.models.HistoryModel;
import com.dralefen.myrider.models.driving.LegsItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one past trip. The trip arrives as HistoryModel JSON in the "model" extra, or in
 * "receipt" from openTripReceipts, and its first route leg is shown as text and on a map.
 */
public class TripDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {


    private TextView tripDestination;
    private TextView tripPickup;
    private TextView tripPrice;
    private TextView tripTime;

    private MapView mapView;
    /**
     * Null until onMapReady, and setMapLocation does nothing while it is null.
     */
    private GoogleMap map;
    /**
     * Null when the intent carried neither extra; setUpView then leaves every view empty.
     */
    private HistoryModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);

        // The order matters: setUpView reads model, set by getData, and writes to the views found
        // by initView.
        getData();
        initView();
        setUpView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given a
        // toolbar.
        getSupportActionBar().setTitle(getResources().getString(R.string.trip_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // If this lookup returns null, setUpView skips every field, text included, not just the
        // map.
        mapView = findViewById(R.id.lite_listrow_map);
        tripDestination = findViewById(R.id.destination_tv);
        tripPickup = findViewById(R.id.current_location_tv);
        tripPrice = findViewById(R.id.price);
        tripTime = findViewById(R.id.trip_time);

    }

    private void getData() {
        Gson gson = new Gson();
        // openTripReceipts sends the trip as "receipt"; with neither extra, model stays null and
        // setUpView shows nothing.
        String str = getIntent().getStringExtra("model");
        if (str == null) {
            str = getIntent().getStringExtra("receipt");
        }
        // The anonymous TypeToken subclass carries HistoryModel's type to Gson; malformed JSON
        // throws JsonSyntaxException out of onCreate.
        model = gson.fromJson(str, new TypeToken<HistoryModel>() {
        }.getType());
    }


    private void setUpView() {
        if (model != null)
            if (mapView != null) {
                // The MapView must get onCreate before getMapAsync; it is given no saved state.
                mapView.onCreate(null);
                mapView.getMapAsync(this);

                // setMapLocation reads the trip back from this tag rather than from model.
                mapView.setTag(model);

                tripTime.setText(model.getDate() + " at " + model.getTime());
                // The text is a naira sign (U+20A6) followed by the fare's string form, e.g. fare
                // 1500 shows as "₦1500".
                tripPrice.setText("\u20a6" + model.getFarePrice());


                // Assumes at least one route with at least one leg. An empty list throws
                // IndexOutOfBoundsException, and a null route throws NullPointerException.
                LegsItem legsItem =
                        model.getRoute().getRoutes().get(0).getLegs().get(0);
                tripPickup.setText(legsItem.getStartAddress());
                tripDestination.setText(legsItem.getEndAddress());

                // Returns at once while map is still null; onMapReady makes the same call when the
                // map arrives.
                setMapLocation();

            }

    }


    private void setMapLocation() {

        if (map == null) {
            return;
        }

        HistoryModel trip = (HistoryModel) mapView.getTag();
        if (trip == null) {
            return;
        }

        LegsItem legsItem =
                trip.getRoute().getRoutes().get(0).getLegs().get(0);
        LatLng endLocation = new LatLng(legsItem.getEndLocation().getLat(),
                legsItem.getEndLocation().getLng());
        LatLng startLocation = new LatLng(legsItem.getStartLocation().getLat(),
                legsItem.getStartLocation().getLng());

        // Zoom 13 on the destination is only a starting view; the route drawn below animates the
        // camera to its own bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(endLocation, 13));
        map.addMarker(new MarkerOptions().position(endLocation));
        map.addMarker(new MarkerOptions().position(startLocation));

        drawRouteOnMap(trip, map);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    private void drawRouteOnMap(HistoryModel trip, GoogleMap map) {
        Gson gson = new Gson();

        // The route is turned back into JSON so its "routes", "overview_polyline" and "points"
        // keys can be read. Those keys must match the names Gson writes for the route model's
        // fields.
        String json = gson.toJson(trip.getRoute());

        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("routes");
            // Every route is drawn, and each draw replaces the pending camera fit, so the view ends
            // on the last route's bounds. A missing key throws JSONException, which stops the remaining
            // routes and is only logged.
            for (int i = 0; i < array.length(); i++) {
                JSONObject route = array.getJSONObject(i);
                JSONObject overviewPolyline = route.getJSONObject("overview_polyline");
                String points = overviewPolyline.getString("points");

                // MapUtils.decodePoly turns the encoded points string into the LatLng list that
                // the polyline and its bounds are built from.
                List<LatLng> decodedPath = MapUtils.decodePoly(points);
                drawPolyLineOnMap(decodedPath, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a blue 5px line and, once the map has loaded (and so been laid out), animates the
     * camera to fit all its points with 100px padding. An empty list makes
     * LatLngBounds.Builder.build throw IllegalStateException.
     */
    public void drawPolyLineOnMap(List<LatLng> list, GoogleMap googleMap) {
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(Color.BLUE);
        polyOptions.width(5);
        polyOptions.addAll(list);

        googleMap.addPolyline(polyOptions);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        final LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
        googleMap.setOnMapLoadedCallback(() -> googleMap.animateCamera(cu));
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialises the Maps SDK with this activity before the map is stored and drawn on.
        MapsInitializer.initialize(TripDetailsActivity.this);
        map = googleMap;
        setMapLocation();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initView, does the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
