/*
 * Shows one saved card and deletes it. The card arrives in the Intent under "model" and is shown
 * by its last four digits. Remove deletes the node save_card_tbl / signed-in user id / the card's
 * key in Firebase Realtime Database. Only the success listener sets the result and closes the
 * screen, so a failed delete leaves the screen open and returns no result.
 */
package com.dralefen.myrider.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.payment.CardListResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * One saved card, with a Remove button. Removing it returns RESULT_OK so the caller reloads its
 * list.
 */
public class CardPreviewActivity extends AppCompatActivity {

    private CardListResponse model;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_preview);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.payment_method));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the caller must put a CardListResponse under "model". The next lines read
        // through its payment data with no null checks.
        model = (CardListResponse) getIntent().getSerializableExtra("model");
        TextView txtCardNumber = findViewById(R.id.txt_card_num);
        // The digits follow four dots, so last4 "4081" is shown as "....4081".
        txtCardNumber.setText("...." + model.getPaymentResponse().getData().getAuthorization().getLast4());
        findViewById(R.id.btn_remove_card).setOnClickListener(v -> removeCard());
    }

    /**
     * getUid is read when the button is clicked, so a user must be signed in at that moment.
     */
    private void removeCard() {
        FirebaseDatabase.getInstance().getReference(Common.save_card_tbl)
                .child(FirebaseAuth.getInstance().getUid()).child(model.getKey())
                .removeValue().addOnSuccessListener(aVoid -> {
                    setResult(RESULT_OK);
                    finish();
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
