/*
 * Fills three fields from a User passed under "model", leaving them blank if there is none. On
 * Save it builds a new User from the trimmed texts and writes it first to the preferences, then to
 * user_rider_tbl under the signed-in user's id. RESULT_OK and finish wait until the database write
 * succeeds. A caller that sees RESULT_OK therefore already finds the new values in the
 * preferences.
 */
package com.dralefen.myrider.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Edits the rider's name, email and phone; Save stores them in the database and the preferences.
 */
public class EditProfileActivity extends AppCompatActivity {

    private EditText edtName;
    private EditText edtEmail;
    private EditText edtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtName = findViewById(R.id.edt_name);
        edtEmail = findViewById(R.id.edt_email);
        edtPhone = findViewById(R.id.edt_phone);
        User user = (User) getIntent().getSerializableExtra("model");
        if (user != null) {
            edtName.setText(user.getName());
            edtEmail.setText(user.getEmail());
            edtPhone.setText(user.getPhone());
        }
        findViewById(R.id.btn_save_profile).setOnClickListener(v -> saveProfile());
    }

    private void saveProfile() {
        // Email is the only required field; name and phone may be empty. On a missing email the
        // error is shown on that field and nothing is stored.
        if (TextUtils.isEmpty(edtEmail.getText().toString())) {
            edtEmail.setError("Required.");
            return;
        }
        User user = new User(edtName.getText().toString().trim(), edtEmail.getText().toString().trim(),
                edtPhone.getText().toString().trim());
        // This is stored before the network write, so the preferences keep the edit even when
        // setValue fails or never completes.
        PreferenUtil.getInstant(getApplicationContext()).saveUserInfo(user);
        // setValue replaces the whole node at user_rider_tbl/uid with this User, so any other
        // children under that node are dropped.
        FirebaseDatabase.getInstance().getReference(Common.user_rider_tbl)
                .child(FirebaseAuth.getInstance().getUid()).setValue(user)
                .addOnSuccessListener(aVoid -> {
                    // The result is sent only after the write succeeds; on failure the screen
                    // stays open with what was typed.
                    setResult(RESULT_OK);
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
