/*
 * Lists past trips. Each row shows the date and time, the fare and the driver's name, and a small
 * map with the first leg's two ends marked and every route's polyline drawn. Each view holder
 * starts its own MapView once, when it is created, and the map arrives later in onMapReady. bind
 * stores the trip as the MapView's tag, and setMapLocation draws from whichever of bind and
 * onMapReady runs with both map and tag present, so a row bound before its map is ready is drawn
 * when the map arrives. Rows are added and removed one at a time, each with its own notification.
 */
package com.dralefen.myrider.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MovieViewHolder> implements Filterable {

    private Context context;
    /**
     * Backing list in display order; positions given to notify calls and click callbacks index
     * into it.
     */
    private ArrayList<HistoryModel> historyModelList;
    private ClickListner clickListner;

    public HistoryAdapter(Context context, ClickListner clickListner) {
        this.context = context;
        this.historyModelList = new ArrayList<>();
        this.clickListner = clickListner;
    }

    private void add(HistoryModel r) {
        historyModelList.add(r);
        // Notifies the index just appended, so a list of 2 items notifies position 2.
        notifyItemInserted(historyModelList.size() - 1);
    }

    public void addAll(List<HistoryModel> results) {
        for (HistoryModel result : results) {
            add(result);
        }
    }

    public void remove(HistoryModel r) {
        // equals decides the match; with duplicates only the first is removed, and an absent trip
        // changes nothing.
        int position = historyModelList.indexOf(r);
        if (position > -1) {
            historyModelList.remove(position);
            notifyItemRemoved(position);
        }

    }

    public void clear() {

        // Removes from the front until empty, one notification per row.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public HistoryModel getItem(int position) {
        return historyModelList.get(position);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_adapter, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {

        // The trip is captured for the click, but the position is read again when the click
        // happens.
        final HistoryModel historyModel = historyModelList.get(position);

        holder.bind(historyModel);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound trip and its position now, read at click time.
                clickListner.onItemClick(historyModel, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {

        return historyModelList.size();
    }

    /**
     * Holds one MapView per row, so recycled holders keep and reuse their map rather than creating
     * a new one per bind.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
        View view;
        TextView txtTime;
        TextView txtDriverName;
        TextView txtPrice;

        MapView mapView;
        /**
         * Null until this holder's onMapReady runs; until then setMapLocation returns without
         * drawing.
         */
        GoogleMap map;

        public MovieViewHolder(View v) {
            super(v);
            view = v;
            txtTime = view.findViewById(R.id.txt_drive_time);
            txtDriverName = view.findViewById(R.id.txt_drive_rider_name);
            txtPrice = view.findViewById(R.id.txt_price);

            mapView = view.findViewById(R.id.lite_listrow_map);
            if (mapView != null) {
                // Started once per holder with no saved state; later binds only change the tag and
                // redraw.
                mapView.onCreate(null);
                mapView.getMapAsync(this);
            }
        }

        public void bind(final HistoryModel historyModel) {
            txtTime.setText(historyModel.getDate() + " at " + historyModel.getTime());
            // A naira sign (U+20A6) followed by the fare, e.g. "₦2000".
            txtPrice.setText("\u20a6" + historyModel.getFarePrice());

            // Requires a non-null driver on every trip or bind throws NullPointerException.
            txtDriverName.setText(historyModel.getDriver().getName());

            // The row view's tag points back to its holder.
            view.setTag(this);
            // Replaced on every bind, so a recycled holder draws its newest trip.
            mapView.setTag(historyModel);
            // Does nothing while map is null; onMapReady later draws the trip from the tag set
            // just above.
            setMapLocation();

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

            // A recycled holder's map still shows the trip bound before, so it is cleared first.
            // Zoom 13 on the destination is only a starting view. Drawing the route then animates
            // the camera to the route bounds.
            map.clear();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(endLocation, 13));
            map.addMarker(new MarkerOptions().position(endLocation));
            map.addMarker(new MarkerOptions().position(startLocation));

            drawRouteOnMap(trip, map);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Initialises the Maps SDK with the adapter's context before this holder's map is
            // stored and used.
            MapsInitializer.initialize(context);
            map = googleMap;
            setMapLocation();
        }

    }

    private void drawRouteOnMap(HistoryModel trip, GoogleMap map) {
        Gson gson = new Gson();

        // The route is turned back into JSON so the raw "routes", "overview_polyline" and "points"
        // keys can be read. Those keys must match the names Gson writes for the route model's
        // fields.
        String json = gson.toJson(trip.getRoute());

        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("routes");
            // Each route is drawn, and each draw replaces the map's loaded callback, so the camera
            // ends on the last route's bounds. A missing key throws JSONException, which stops the
            // remaining routes and is only logged.
            for (int i = 0; i < array.length(); i++) {
                JSONObject route = array.getJSONObject(i);
                JSONObject overviewPolyline = route.getJSONObject("overview_polyline");
                String points = overviewPolyline.getString("points");

                List<LatLng> decodedPath = MapUtils.decodePoly(points);
                drawPolyLineOnMap(decodedPath, map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blue 5px line, then, once the map has loaded (and so been laid out), the camera fits every
     * point with 100px padding. An empty list makes the bounds builder throw.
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
        // A map has one loaded callback, so setting it here replaces the one set for any earlier
        // route or earlier bind.
        googleMap.setOnMapLoadedCallback(() -> googleMap.animateCamera(cu));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface ClickListner {
        void onItemClick(HistoryModel historyModel, int pos);
    }
}
