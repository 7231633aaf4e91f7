/*
 * Shows the rider profile kept in the preferences and reloads it after an edit. showUser reads the
 * User through PreferenUtil and keeps it in the field that the Edit button passes on. It then
 * fills the three text views, blanking them when no User is saved.
 */
package com.dralefen.myrider.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.NavigationUtils;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.models.User;

/**
 * The saved rider: name, email and phone, with an Edit button.
 */
public class ProfileActivity extends AppCompatActivity {

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The lambda reads the field when clicked, not when it is set up. It therefore passes
        // whatever User showUser loaded last, which can be null.
        findViewById(R.id.btn_edit_profile).setOnClickListener(v -> NavigationUtils.openEditProfileScreen(this, user));
        showUser();
    }

    private void showUser() {
        user = PreferenUtil.getInstant(getApplicationContext()).getUserInfo();
        ((TextView) findViewById(R.id.txt_name)).setText(user != null ? user.getName() : "");
        ((TextView) findViewById(R.id.txt_email)).setText(user != null ? user.getEmail() : "");
        ((TextView) findViewById(R.id.txt_phone)).setText(user != null ? user.getPhone() : "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one the edit screen was started with. A different code,
        // or an edit closed without saving, leaves the shown values as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showUser();
        }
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
