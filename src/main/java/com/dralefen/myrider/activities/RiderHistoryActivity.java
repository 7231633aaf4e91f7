/*
 * Lists the rider's past trips. One read of history_tbl/uid turns each child into a HistoryModel
 * and hands the whole list to the adapter in a single call. The adapter is attached before the
 * read starts, so the callback always has a list to fill. An empty node only shows a toast and
 * leaves the list empty.
 */
package com.dralefen.myrider.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;
import com.dralefen.myrider.adapter.HistoryAdapter;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.HistoryModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The rider's past trips; a tap opens a trip's details.
 */
public class RiderHistoryActivity extends AppCompatActivity {

    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_history);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.trip_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recyclerView_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click lambda receives the tapped row's model and position; only the model is passed
        // to openTripDetails, together with this activity.
        historyAdapter = new HistoryAdapter(this, (historyModel, position) -> NavigationUtils.openTripDetails(historyModel, this));
        recyclerView.setAdapter(historyAdapter);
        getHistory();
    }

    private void getHistory() {
        FirebaseDatabase.getInstance().getReference(Common.history_tbl)
                .child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getChildrenCount is 0 both when the node does not exist and when it has no
                // children, so both cases show the same toast.
                if (dataSnapshot.getChildrenCount() == 0) {
                    Toast.makeText(getApplicationContext(), "No Trip", Toast.LENGTH_LONG).show();
                    return;
                }
                List<HistoryModel> trips = new ArrayList<>();
                // getChildren iterates in key order, and that becomes the order of the rows.
                for (DataSnapshot next : dataSnapshot.getChildren()) {
                    // Each child is mapped by property name onto HistoryModel, which needs the
                    // no-argument constructor that class provides.
                    trips.add(next.getValue(HistoryModel.class));
                }
                // The list is added once per read, and the read runs once per onCreate. A
                // recreated activity therefore loads into a fresh adapter rather than adding rows
                // twice.
                historyAdapter.addAll(trips);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
