/*
 * Lets the rider pick cash. The button stores "Cash" as the pay option through PreferenUtil and
 * closes the screen. It sets no result, so a caller learns the choice only by reading the
 * preference again.
 */
package com.dralefen.myrider.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.pref.PreferenUtil;

/**
 * Cash as the way to pay; its button makes cash the chosen pay option.
 */
public class CashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.payment_method));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.btn_pay_cash).setOnClickListener(v -> {
            // This replaces whatever pay option was stored before, such as a card. "Cash" is also
            // what getPayOpt returns when nothing has been saved.
            PreferenUtil.getInstant(getApplicationContext()).savePayOpt("Cash");
            finish();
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
