/*
 * Shows the payment options the rider can pick from and returns the chosen one to the calling
 * screen. onCreate binds the toolbar and list first, then builds the adapter, then starts a
 * one-time read of the signed-in user's saved cards under Common.save_card_tbl. The read's
 * callback fills cardListResponseList, which starts with a cash entry, and hands the list to the
 * adapter. Tapping a row puts that row's item in the result Intent under "PAY_METHOD" and closes
 * the screen.
 */
package com.dralefen.myrider.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralefen.myrider.R;
import com.dralefen.myrider.adapter.PayOptionListAdapter;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.payment.CardListResponse;
import com.dralefen.myrider.models.payment.PaymentResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayOptionActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private PayOptionListAdapter cardListAdapter;
    /**
     * Owned by this activity and filled only inside the database callback; the adapter gets its
     * contents through addAll.
     */
    private List<CardListResponse> cardListResponseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_option);
        initView();
        initModel();
    }

    private void initModel() {
        // The adapter must exist before the read starts, because the read's callback calls
        // cardListAdapter directly.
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
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cardListAdapter = new PayOptionListAdapter(this, (userCardResponse, position) -> {
            Intent intent = new Intent();
            intent.putExtra("PAY_METHOD", userCardResponse);
            // Result code 1 is the value of Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the
            // caller has to test for 1 to read "PAY_METHOD".
            setResult(1, intent);
            finish();
        });
        recyclerView.setAdapter(cardListAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow acts like Back; the switch then falls through to the superclass
                // call and returns its value.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getListOfCard() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Common.save_card_tbl);
        // Needs a signed-in user, since getCurrentUser() is dereferenced without a check.
        databaseReference.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The cash entry has no card data and no key, and is added before the snapshot is
                // inspected, so it shows even when the user has no saved cards.
                CardListResponse cashResponse =  new CardListResponse(null, "Cash", null);
                cardListResponseList.add(cashResponse);
                if (dataSnapshot.getChildrenCount() == 0) {
                    Toast.makeText(getApplicationContext(), "No Card", Toast.LENGTH_LONG).show();
                } else {
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    // On the first load the list holds only the cash entry (size 1), so it is not
                    // cleared and the cards are appended after cash; clearing happens only when
                    // more than one entry is already present.
                    if(cardListResponseList != null && cardListResponseList.size() > 1){
                        cardListResponseList.clear();
                    }
                    while (iterator.hasNext()) {
                        DataSnapshot next = iterator.next();
                        PaymentResponse userCardResponse = next.getValue(PaymentResponse.class);
                        // The child's database key is kept alongside the card data so the row can
                        // be identified later.
                        CardListResponse cardListResponse = new CardListResponse(userCardResponse, null, next.getKey());
                        cardListResponseList.add(cardListResponse);
                    }
                }
                // Runs in both branches, so with no saved cards the adapter receives just the cash
                // entry.
                cardListAdapter.addAll( cardListResponseList);
                cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
