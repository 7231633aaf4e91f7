/*
 * Builds a RatingModel from the review text, the bar's rating as an int, the signed-in rider's id,
 * the saved rider name and Common.driverId. It pushes that model under rate_detail_tbl/driverId.
 * push() makes a new child key on every call, so each submit adds a separate rating.
 * Common.driverId must be set before this screen opens.
 */
package com.dralefen.myrider.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.RatingModel;
import com.dralefen.myrider.models.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Rates the driver of the trip, Common.driverId.
 */
public class RateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.rate_driver));

        RatingBar ratingBar = findViewById(R.id.rating_bar);
        EditText edtReview = findViewById(R.id.edt_review);
        findViewById(R.id.btn_submit_rating).setOnClickListener(v -> {
            User user = PreferenUtil.getInstant(getApplicationContext()).getUserInfo();
            // The int cast drops the fraction, so 3.5 stars from a half-step bar is stored as 3.
            RatingModel ratingModel = new RatingModel(edtReview.getText().toString().trim(), (int) ratingBar.getRating(),
                    FirebaseAuth.getInstance().getUid(), user != null ? user.getName() : "", Common.driverId);
            FirebaseDatabase.getInstance().getReference(Common.rate_detail_tbl).child(Common.driverId)
                    .push().setValue(ratingModel).addOnSuccessListener(aVoid -> {
                        // The toast and finish run only after the write succeeds; on failure the
                        // screen stays open with its inputs.
                        Toast.makeText(RateActivity.this, "Thanks for your rating", Toast.LENGTH_SHORT).show();
                        finish();
                    });
        });
    }
}
