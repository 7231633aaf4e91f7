/*
 * Checks trip history, trip details and route maps under Robolectric. Records built as JSON by
 * trip() are listed by RiderHistoryActivity and opened in TripDetailsActivity. Maps get FakeMap, a
 * dynamic proxy that counts markers and throws on camera animation until marked loaded, which
 * tests that the route is fitted only after load and that a reused list holder shows one trip's
 * markers.
 */
package com.dralefen.myrider.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.Db;
import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;
import com.dralefen.myrider.adapter.HistoryAdapter;
import com.dralefen.myrider.models.HistoryModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * One history record: date, a fixed time "08:15", fare, driver name, and one route leg with
     * start and end addresses, coordinates and a polyline. Screens should show "date at time", "₦"
     * plus the fare, the driver, the start as current location and the end as destination.
     */
    private static String trip(String date, int fare, String driver, String from, String to) {
        return "{\"date\":\"" + date + "\",\"time\":\"08:15\",\"farePrice\":" + fare + ",\"driver\":{\"name\":\"" + driver + "\"},"
                + "\"route\":{\"routes\":[{\"legs\":[{\"start_address\":\"" + from + "\",\"end_address\":\"" + to + "\","
                + "\"start_location\":{\"lat\":38.5,\"lng\":-120.2},\"end_location\":{\"lat\":43.252,\"lng\":-126.453}}],"
                + "\"overview_polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}}";
    }

    @Before
    public void setUp() throws Exception {
        Db.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTripsAndATapOpensItsDetails() {
        // The test expects keys t1 and t2 at positions 0 and 1, so position 1 is Chidi's trip.
        Db.put("History/rider-1/t1", trip("2026-12-01", 1500, "Bayo", "Yaba", "Ikeja"));
        Db.put("History/rider-1/t2", trip("2026-12-02", 2300, "Chidi", "Lekki", "Ajah"));
        RiderHistoryActivity history = Robolectric.setupActivity(RiderHistoryActivity.class);
        Db.idle();
        RecyclerView list = history.findViewById(R.id.recyclerView_history);
        // Rows exist only after measure and layout; without these calls
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2026-12-02 at 08:15", ((TextView) row.findViewById(R.id.txt_drive_time)).getText().toString());
        assertEquals("\u20a62300", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("Chidi", ((TextView) row.findViewById(R.id.txt_drive_rider_name)).getText().toString());
        row.performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        // The details screen is built from the intent the row click started, so that intent must
        // carry enough for time, price and both addresses.
        TripDetailsActivity trip = Robolectric.buildActivity(TripDetailsActivity.class, details).setup().get();
        assertEquals("2026-12-02 at 08:15", text(trip, R.id.trip_time));
        assertEquals("\u20a62300", text(trip, R.id.price));
        assertEquals("Lekki", text(trip, R.id.current_location_tv));
        assertEquals("Ajah", text(trip, R.id.destination_tv));
    }

    /**
     * The map a device hands in: it counts markers, which clear() removes, and like a map not yet
     * laid out it throws on a camera animation (here only to route bounds) until it has loaded.
     */
    private static class FakeMap implements InvocationHandler {
        int markers;
        boolean loaded;
        /**
         * Kept from setOnMapLoadedCallback so the test can fire onMapLoaded itself after setting
         * loaded.
         */
        zzal loadedCallback;

        @SuppressWarnings("unchecked")
        <T> T as(Class<T> type) {
            // Every proxy made from one FakeMap shares this handler, hence its counters.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "addMarker": markers++; return null;
                case "clear": markers = 0; return null;
                case "setOnMapLoadedCallback": loadedCallback = (zzal) args[0]; return null;
                case "animateCamera": if (!loaded) throw new IllegalStateException("Map size can't be 0"); return null;
            }
            // Other calls return a further proxy when the return type is an interface, so chained
            // delegate calls reach the same handler, and null otherwise.
            return method.getReturnType().isInterface() ? as(method.getReturnType()) : null;
        }
    }

    @Test
    public void mapsFitTheRouteOnceLoadedAndShowOnlyTheBoundTrip() throws Exception {
        FakeMap fake = new FakeMap();
        CameraUpdateFactory.zza(fake.as(ICameraUpdateFactoryDelegate.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripDetailsActivity.class)
                .putExtra("model", trip("2026-12-02", 2300, "Chidi", "Lekki", "Ajah"));
        TripDetailsActivity details = Robolectric.buildActivity(TripDetailsActivity.class, intent).setup().get();
        // Drawing the map must add the start and end markers without animating the camera, since
        // loaded is still false and animateCamera would throw.
        details.onMapReady(new GoogleMap(fake.as(IGoogleMapDelegate.class)));
        assertEquals(2, fake.markers);
        fake.loaded = true;
        // Only after loaded is set and the callback fires may fitting the route to its bounds
        // animate without throwing.
        fake.loadedCallback.onMapLoaded();

        HistoryAdapter adapter = new HistoryAdapter(details, (model, pos) -> { });
        Gson gson = new Gson();
        adapter.addAll(Arrays.asList(gson.fromJson(trip("2026-12-01", 1500, "Bayo", "Yaba", "Ikeja"), HistoryModel.class),
                gson.fromJson(trip("2026-12-02", 2300, "Chidi", "Lekki", "Ajah"), HistoryModel.class)));
        // One holder with a ready map is bound to two trips in turn, as a reused holder would be;
        // 2 markers at the end, not 4, means binding must clear the earlier trip's markers.
        HistoryAdapter.MovieViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(details), 0);
        holder.onMapReady(new GoogleMap(fake.as(IGoogleMapDelegate.class)));
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, fake.markers);
    }

    @Test
    public void noTripsToasts() {
        Robolectric.setupActivity(RiderHistoryActivity.class);
        Db.idle();
        assertEquals("No Trip", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptShowsTheTrip() {
        Activity home = Robolectric.setupActivity(HomeActivity.class);
        HistoryModel model = new Gson().fromJson(trip("2026-11-30", 900, "Bayo", "Surulere", "Oshodi"), HistoryModel.class);
        // A receipt opened through NavigationUtils.openTripReceipts must show the same fields as a
        // trip opened from the list.
        NavigationUtils.openTripReceipts(model, home);
        Intent receipt = shadowOf(home).getNextStartedActivity();
        TripDetailsActivity trip = Robolectric.buildActivity(TripDetailsActivity.class, receipt).setup().get();
        assertEquals("2026-11-30 at 08:15", text(trip, R.id.trip_time));
        assertEquals("\u20a6900", text(trip, R.id.price));
        assertEquals("Surulere", text(trip, R.id.current_location_tv));
        assertEquals("Oshodi", text(trip, R.id.destination_tv));
    }
}
