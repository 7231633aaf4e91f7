/*
 * Payment settings screen that lists the signed-in user's saved cards and offers rows for adding a
 * card, cash, promotions and entering a promo code. Row clicks go through onClick, either to
 * NavigationUtils screens or to the promo dialog, and tapping a card opens its preview. The card
 * list loads at creation and again whenever onActivityResult sees RESULT_OK for request code 3 or
 * 4. A typed promo code is checked against the single entry stored at RiderPromo/<uid>. A
 * matching, unexpired promo is copied to ConfirmedPromo/<uid> and then removed from RiderPromo,
 * while an expired one is removed without being copied.
 */
package com.dralefen.myrider.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;
import com.dralefen.myrider.adapter.CardListAdapter;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.RiderPromo;
import com.dralefen.myrider.models.User;
import com.dralefen.myrider.models.fareInfo.RoadTripModel;
import com.dralefen.myrider.models.payment.CardListResponse;
import com.dralefen.myrider.models.payment.PaymentResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CardListAdapter cardListAdapter;
    /**
     * Mirrors what the adapter shows; it is cleared and rebuilt on each reload.
     */
    private List<CardListResponse> cardListResponseList = new ArrayList<>();
    /**
     * Kept as a field so the asynchronous promo callbacks can reopen the same dialog with an error
     * message after the button click has closed it.
     */
    private AlertDialog alertDialog;
    /**
     * Assigned only when the "Create" button is pressed, which happens before any promo callback
     * can write to it.
     */
    private TextView txtError;
    RoadTripModel model;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initView();
        initModel();
    }

    private void initModel() {
        initAdapter();
        getListOfCard();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        recyclerView = findViewById(R.id.recyclerView_card);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.payment_method));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        findViewById(R.id.rel_add_payment).setOnClickListener(this);
        findViewById(R.id.rel_add_promo_code).setOnClickListener(this);
        findViewById(R.id.rel_cash_payment).setOnClickListener(this);
        findViewById(R.id.rel_promotion).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Returning true consumes the home click, so the superclass is not asked to handle
                // it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the superclass back handling.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_add_payment:
                NavigationUtils.openAddPaymentScreen(this);
                break;
            case R.id.rel_add_promo_code:
                addPromoCodeDialog();
                break;
            case R.id.rel_cash_payment:
                NavigationUtils.openCashScreen(this);
                break;
            case R.id.rel_promotion:
                NavigationUtils.openPromotions(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the card list when a card screen reports success
        switch (requestCode) {
            // Codes 3 and 4 are handled the same way; any other code, or a result other than
            // RESULT_OK, leaves the list as it is.
            case 3:
                if (resultCode == RESULT_OK) {
                    getListOfCard();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    getListOfCard();
                }
                break;

        }

    }

    private void addPromoCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.layout_add_promo_code, null);
        builder.setView(dialogView);
        builder.setTitle("Add promo code");
        builder.setCancelable(false);
        // AlertDialog buttons close the dialog when tapped, so every error path below calls
        // alertDialog.show() to bring it back with the message in txtError.
        builder.setPositiveButton("Create", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText promoCodeEdt = dialogView.findViewById(R.id.edt_promo_code);
                        txtError = dialogView.findViewById(R.id.txt_error);
                        // Empty input starts no check, and the dialog simply closes.
                        if (promoCodeEdt.getText().toString() != null && !promoCodeEdt.getText().toString().isEmpty()) {
                            checkPromoCode(promoCodeEdt.getText().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void checkPromoCode(String str) {
        DatabaseReference riderPromoRef = FirebaseDatabase.getInstance().getReference().child("RiderPromo");
        // Each user has at most one pending promo, stored directly under their uid.
        riderPromoRef.child(FirebaseAuth.getInstance().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue gives null when there is no promo
                RiderPromo riderPromo = dataSnapshot.getValue(RiderPromo.class);
                if (riderPromo != null) {
                    // The comparison is exact and case-sensitive: a stored "ABC" does not match a
                    // typed "abc", which gives "Wrong promo code".
                    if (riderPromo.getPromoCode().equals(str)) {
                        if (isNotExpired(riderPromo)) {
                            pushPromoToConfirmTable(riderPromo);
                        } else {
                            txtError.setText("The promo code has expire");
                            alertDialog.show();
                            // The expired promo is deleted, so a later attempt finds nothing and
                            // shows "You have no active promo".
                            deleteParticularPromo();
                        }
                    } else {
                        txtError.setText("Wrong promo code");
                        alertDialog.show();
                    }
                } else {
                    txtError.setText("You have no active promo");
                    alertDialog.show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read shows the database error's message in the same dialog.
                txtError.setText(databaseError.toException().getMessage());
                alertDialog.show();
            }
        });
    }

    private void pushPromoToConfirmTable(RiderPromo riderPromo) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user nothing is written and the dialog stays closed, with no message.
        if (firebaseUser != null) {
            // The used count is reset to 0 on the copy that is written to ConfirmedPromo.
            riderPromo.setPromoCountUsed(0);
            DatabaseReference confirmedPromoRef = FirebaseDatabase.getInstance().getReference().child("ConfirmedPromo");
            // setValue replaces any promo already confirmed for this user. The RiderPromo entry is
            // deleted only after this write succeeds, so a failed write leaves the promo in place
            // to try again.
            confirmedPromoRef.child(FirebaseAuth.getInstance().getUid()).setValue(riderPromo).addOnSuccessListener(aVoid -> {
                deleteParticularPromo();
            }).addOnFailureListener(e -> {
                txtError.setText(e.getMessage());
                alertDialog.show();
            });
        }
    }

    private void deleteParticularPromo() {
        DatabaseReference riderPromoRef = FirebaseDatabase.getInstance().getReference().child("RiderPromo");
        // Only success is listened for and nothing is done on it; a failed delete is not reported.
        riderPromoRef.child(FirebaseAuth.getInstance().getUid()).removeValue().addOnSuccessListener(aVoid -> {
        });
    }

    @SuppressLint("SimpleDateFormat")
    private boolean isNotExpired(RiderPromo riderPromo) {
        long expiryDate = riderPromo.getExpirydate();
        // Both dates are turned into day strings and parsed back, which drops the time of day.
        // DateFormat.format and SimpleDateFormat both use the device's default time zone. Example:
        // if the expiry falls at 18:00 and it is now 20:00 on the same day, both strings are
        // equal, so d1.equals(d2) and the promo is still valid.
        String dateItem = DateFormat.format("yyyy-MM-dd", new Date(expiryDate)).toString();
        SimpleDateFormat simpleDateformat;
        simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateformat.format(Calendar.getInstance().getTime());
        Date d1 = null;
        Date d2 = null;
        try {
            // Parsing a "yyyy-MM-dd" string gives midnight of that day, so d1 and d2 can only be
            // equal when they fall on the same calendar day.
            d1 = simpleDateformat.parse(dateItem);
            d2 = simpleDateformat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Valid while today is on or before the expiry day
        if (d2.before(d1)) {
            return true;
        } else if (d1.equals(d2)) {
            return true;
        } else {
            return false;
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a saved card opens its preview screen with that card's item.
        cardListAdapter = new CardListAdapter(this, (userCardResponse, position) -> NavigationUtils.openCardPreviewScreen(this, userCardResponse));
        recyclerView.setAdapter(cardListAdapter);

    }

    private void getListOfCard() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Common.save_card_tbl);
        databaseReference.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // With no cards the list is hidden, and the "No Card" toast is shown on every
                // reload that finds none.
                if (dataSnapshot.getChildrenCount() == 0) {
                    Toast.makeText(getApplicationContext(), "No Card", Toast.LENGTH_LONG).show();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    // Both the backing list and the adapter are emptied before refilling, so a
                    // reload starts again from nothing.
                    if (cardListResponseList != null && cardListResponseList.size() > 0) {
                        cardListResponseList.clear();
                        cardListAdapter.clear();
                    }
                    while (iterator.hasNext()) {
                        DataSnapshot next = iterator.next();
                        PaymentResponse userCardResponse = next.getValue(PaymentResponse.class);
                        // Unlike the pay-option list, no cash entry is added here; cash has its
                        // own row, rel_cash_payment.
                        CardListResponse cardListResponse = new CardListResponse(userCardResponse, null, next.getKey());
                        cardListResponseList.add(cardListResponse);
                    }

                    // The adapter gets all cards in one call after the loop, rather than one row
                    // at a time.
                    cardListAdapter.addAll(cardListResponseList);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }
}
