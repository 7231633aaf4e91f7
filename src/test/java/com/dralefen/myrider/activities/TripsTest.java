package com.dralefen.myrider.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.Db;
import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;
import com.dralefen.myrider.models.HistoryModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {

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
        Db.put("History/rider-1/t1", trip("2026-12-01", 1500, "Bayo", "Yaba", "Ikeja"));
        Db.put("History/rider-1/t2", trip("2026-12-02", 2300, "Chidi", "Lekki", "Ajah"));
        RiderHistoryActivity history = Robolectric.setupActivity(RiderHistoryActivity.class);
        Db.idle();
        RecyclerView list = history.findViewById(R.id.recyclerView_history);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2026-12-02 at 08:15", ((TextView) row.findViewById(R.id.txt_drive_time)).getText().toString());
        assertEquals("\u20a62300", ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
        assertEquals("Chidi", ((TextView) row.findViewById(R.id.txt_drive_rider_name)).getText().toString());
        row.performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        TripDetailsActivity trip = Robolectric.buildActivity(TripDetailsActivity.class, details).setup().get();
        assertEquals("2026-12-02 at 08:15", text(trip, R.id.trip_time));
        assertEquals("\u20a62300", text(trip, R.id.price));
        assertEquals("Lekki", text(trip, R.id.current_location_tv));
        assertEquals("Ajah", text(trip, R.id.destination_tv));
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
        NavigationUtils.openTripReceipts(model, home);
        Intent receipt = shadowOf(home).getNextStartedActivity();
        TripDetailsActivity trip = Robolectric.buildActivity(TripDetailsActivity.class, receipt).setup().get();
        assertEquals("2026-11-30 at 08:15", text(trip, R.id.trip_time));
        assertEquals("\u20a6900", text(trip, R.id.price));
        assertEquals("Surulere", text(trip, R.id.current_location_tv));
        assertEquals("Oshodi", text(trip, R.id.destination_tv));
    }
}
