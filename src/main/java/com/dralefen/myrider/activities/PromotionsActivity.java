/*
 * Reads the signed-in rider's node under ConfirmedPromo once and shows it as one line of text. A
 * missing node gives null and the "no promotion" message; otherwise the code, amount and ride
 * count are joined. The read happens once, so a promo confirmed while the screen is open appears
 * only after the screen is reopened.
 */
package com.dralefen.myrider.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.models.RiderPromo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The rider's confirmed promo: code, amount and ride count.
 */
public class PromotionsActivity extends AppCompatActivity {

    private TextView txtPromo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.promotions));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtPromo = findViewById(R.id.txt_promo);
        getConfirmedPromo();
    }

    private void getConfirmedPromo() {
        FirebaseDatabase.getInstance().getReference().child("ConfirmedPromo")
                .child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue maps the node's children onto RiderPromo by property name; a node that
                // does not exist gives null.
                RiderPromo riderPromo = dataSnapshot.getValue(RiderPromo.class);
                if (riderPromo == null) {
                    txtPromo.setText("You have no promotion");
                } else {
                    txtPromo.setText(riderPromo.getPromoCode() + ": \u20a6" + riderPromo.getAmount()
                            + " off " + riderPromo.getRideCount() + " rides");
                }
            }

            // If the read is cancelled, for example because the database rules deny it, the text
            // view keeps what the layout set.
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
