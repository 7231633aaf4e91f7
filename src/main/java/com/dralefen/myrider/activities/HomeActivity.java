/*
 * Entry screen that sends each of its five buttons to a screen opener in NavigationUtils. One
 * click handler serves all the buttons and picks the target by view id. Unlike the other screens,
 * it sets no title and no Up arrow on its toolbar.
 */
package com.dralefen.myrider.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;

/**
 * The start: one button for each of the rider's screens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Every button is routed into onClick below, so a new button needs both a registration
        // here and a case in the switch.
        findViewById(R.id.btn_history).setOnClickListener(this);
        findViewById(R.id.btn_payment).setOnClickListener(this);
        findViewById(R.id.btn_pay_option).setOnClickListener(this);
        findViewById(R.id.btn_promotions).setOnClickListener(this);
        findViewById(R.id.btn_profile).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view id not listed in the cases falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_history:
                NavigationUtils.openHistoryScreen(this);
                break;
            case R.id.btn_payment:
                NavigationUtils.openPaymentScreen(this);
                break;
            case R.id.btn_pay_option:
                NavigationUtils.openPayOptionScreen(this);
                break;
            case R.id.btn_promotions:
                NavigationUtils.openPromotions(this);
                break;
            case R.id.btn_profile:
                NavigationUtils.openProfileScreen(this);
                break;
        }
    }
}
