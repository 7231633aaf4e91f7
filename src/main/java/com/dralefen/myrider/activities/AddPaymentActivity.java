/*
 * Collects card details from four text fields, charges the card through the Paystack SDK, confirms
 * the charge with the Paystack verify endpoint, and stores the verified payment in Firebase under
 * the signed-in user. Control runs from the pay button through validateForm, building a Card,
 * performCharge, verifyReference and saveUserCard, and each step starts the next only on success.
 * The progress bar appears just before charging. It is hidden when charging, verification or
 * saving fails, and after a successful save. A verified save ends the activity with RESULT_OK,
 * while back navigation ends it with RESULT_CANCELED.
 */
package com.dralefen.myrider.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.payment.PaymentResponse;
import com.dralefen.myrider.retrofit.FCMService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPaymentActivity extends AppCompatActivity {


    private EditText edtCardNumber;
    private int expiryMonth;
    private int expiryYear;
    private EditText edtCVV;
    private EditText expiryMonthField;
    private EditText edtExpiryYear;
    private FCMService mFCMService;
    private AVLoadingIndicatorView progressBar;
    private String cardNumber;
    private String cvv;
    /**
     * Built on each pay tap and read by performCharge, so it must be set before the charge starts.
     */
    private Card card;
    private Charge charge;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);

        initView();
        initModel();
    }


    private void initModel() {

        // Supplies the Retrofit service that verifyReference uses, so it must be set here before
        // any pay tap can reach verification.
        mFCMService = Common.getFCMService();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.payment));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.progress_bar);
        edtCardNumber = findViewById(R.id.edt_card_number);
        edtCVV = findViewById(R.id.edt_cvv);
        edtExpiryYear = findViewById(R.id.edit_expiry_year);
        expiryMonthField = findViewById(R.id.edit_expiry_month);
        Button payButton = findViewById(R.id.pay_button);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops before parsing when any field is empty, since validateForm has already set
                // the field errors.
                if (!validateForm()) {
                    return;
                }

                // Integer.parseInt throws NumberFormatException on non-numeric month or year text,
                // and the catch below turns that, or any error thrown while starting the charge,
                // into a toast.
                try {

                    // Values are trimmed here, but validateForm checks the untrimmed text, so a
                    // field holding only spaces passes validation and then fails to parse or gives
                    // an invalid card.
                    cardNumber = edtCardNumber.getText().toString().trim();

                    //The Expiry Month
                    expiryMonth = Integer.parseInt(expiryMonthField.getText().toString().trim());

                    //The Expiry Year
                    expiryYear = Integer.parseInt(edtExpiryYear.getText().toString().trim());

                    //The CVV
                    cvv = edtCVV.getText().toString().trim();

                    card = new Card(cardNumber, expiryMonth, expiryYear, cvv);


                    // isValid is the SDK's local check of the card details, and only a passing
                    // card shows the progress bar and starts the charge.
                    if (card.isValid()) {

                        Toast.makeText(AddPaymentActivity.this, "Card is Valid", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.VISIBLE);
                        performCharge();

                    } else {
                        Toast.makeText(AddPaymentActivity.this, "Card not Valid", Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddPaymentActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }


    /**
     * Checks all four fields without stopping at the first empty one, so every missing field shows
     * its error at once, and fields that now have text get their error cleared.
     */
    private boolean validateForm() {
        boolean valid = true;

        String cardNumber = edtCardNumber.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            edtCardNumber.setError("Required.");
            valid = false;
        } else {
            edtCardNumber.setError(null);
        }

        String expiryMonth = expiryMonthField.getText().toString();
        if (TextUtils.isEmpty(expiryMonth)) {
            expiryMonthField.setError("Required.");
            valid = false;
        } else {
            expiryMonthField.setError(null);
        }

        String expiryYear = edtExpiryYear.getText().toString();
        if (TextUtils.isEmpty(expiryYear)) {
            edtExpiryYear.setError("Required.");
            valid = false;
        } else {
            edtExpiryYear.setError(null);
        }

        String cvv = edtCVV.getText().toString();
        if (TextUtils.isEmpty(cvv)) {
            edtCVV.setError("Required.");
            valid = false;
        } else {
            edtCVV.setError(null);
        }


        return valid;
    }


    private void performCharge() {
        //create a Charge object
        charge = new Charge();

        //set the card to charge
        charge.setCard(card);

        // Requires a user saved earlier through PreferenUtil.saveUserInfo, because getUserInfo
        // returns null otherwise.
        charge.setEmail(PreferenUtil.getInstant(getApplicationContext()).getUserInfo().getEmail());
        charge.setCurrency("NGN");

        // The amount is fixed and does not depend on anything the user entered.
        charge.setAmount(500);


        // The SDK reports back through these callbacks, and only onSuccess moves on to server-side
        // verification.
        PaystackSdk.chargeCard(this, charge, new Paystack.TransactionCallback() {
            @Override
            public void onSuccess(Transaction transaction) {

                // The progress bar stays visible here because verification is still running;
                // verifyReference or saveUserCard hides it later.
                String refNo = transaction.getReference();
                verifyReference(refNo);
                Toast.makeText(AddPaymentActivity.this, "Transaction Successful! payment reference: " + refNo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void beforeValidate(Transaction transaction) {

                Toast.makeText(AddPaymentActivity.this, "Card", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(Throwable error, Transaction transaction) {

                Toast.makeText(AddPaymentActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

                progressBar.setVisibility(View.GONE);


            }

        });

    }


    private void verifyReference(String refNo) {


        // The Paystack reference is appended to the verify path, so reference abc gives
        // .../transaction/verify/abc.
        String verifyURL = "https://api.paystack.co/transaction/verify/" + refNo;

        // enqueue runs the request off the main thread and delivers the callbacks on it, so the
        // callbacks can update the views directly.
        mFCMService.verifyPayment("Bearer YOUR_PAYSTACK_SECRET_KEY", verifyURL).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

                // Retrofit leaves the body null for non-2xx responses, so an HTTP error reaches
                // the Fail branch rather than onFailure.
                PaymentResponse paymentResponse = response.body();

                // Only a verified, successful payment saves the card
                if (paymentResponse != null && paymentResponse.getData() != null
                        && "success".equals(paymentResponse.getData().getStatus())) {
                    saveUserCard(paymentResponse);
                } else {
                    Toast.makeText(AddPaymentActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // This covers network or conversion errors, not HTTP error statuses.
                Log.d("AddPaymentActivity", "onFailure: " + t.getLocalizedMessage());
                Toast.makeText(AddPaymentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    private void saveUserCard(PaymentResponse paymentResponse) {

       DatabaseReference userCardRef =
                FirebaseDatabase.getInstance().getReference(Common.save_card_tbl);

        // Requires a signed-in user, and the payment is stored under that user's uid.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // push() creates a new unique child key, so each verified payment adds an entry instead of
        // replacing the previous one.
        userCardRef.child(currentUser.getUid()).push().setValue(paymentResponse)
                .addOnSuccessListener(v -> {

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AddPaymentActivity.this, "Success", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller that a card was stored before the activity
                    // closes.
                    setResult(RESULT_OK, new Intent());
                    finish();

                })
                .addOnFailureListener(e -> {
                    Toast.makeText(AddPaymentActivity.this, "Fail", Toast.LENGTH_SHORT).show();

                    progressBar.setVisibility(View.GONE);
                });

    }

}
