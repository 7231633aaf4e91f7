/*
 * Checks the profile screens and rating under Robolectric: the profile shows the user saved in
 * PreferenUtil, the editor writes to RidersInformation under uid rider-1 and finishes with
 * RESULT_OK, an empty email is refused, and a rating is stored under the driver named in
 * Common.driverId. Each test begins with Db.reset.
 */
package com.dralefen.myrider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralefen.myrider.Db;
import com.dralefen.myrider.R;
import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.dralefen.myrider.common.Common;
import com.dralefen.myrider.models.RatingModel;
import com.dralefen.myrider.models.User;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Db.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsAnEmptyUserThenTheEditedOne() {
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        // With no user saved, name and email show as empty strings rather than placeholder text.
        assertEquals("", text(profile, R.id.txt_name));
        assertEquals("", text(profile, R.id.txt_email));
        profile.findViewById(R.id.btn_edit_profile).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        // The editor is built from the intent the profile started, as it would be on a device.
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        ((EditText) editProfile.findViewById(R.id.edt_name)).setText("Ada");
        ((EditText) editProfile.findViewById(R.id.edt_email)).setText("ada@example.com");
        ((EditText) editProfile.findViewById(R.id.edt_phone)).setText("0803");
        editProfile.findViewById(R.id.btn_save_profile).performClick();
        Db.idle();
        assertTrue(editProfile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editProfile).getResultCode());
        assertEquals("ada@example.com", Db.read("RidersInformation/rider-1").getValue(User.class).getEmail());
        // Delivering RESULT_OK to the profile is what makes it refresh all three fields from the
        // edited user.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Ada", text(profile, R.id.txt_name));
        assertEquals("ada@example.com", text(profile, R.id.txt_email));
        assertEquals("0803", text(profile, R.id.txt_phone));
    }

    @Test
    public void editingFillsTheSavedUserAndRefusesAnEmptyEmail() {
        // The user is saved before the profile starts, so both the profile and the editor it opens
        // show these values.
        PreferenUtil.getInstant(RuntimeEnvironment.getApplication()).saveUserInfo(new User("Bayo", "bayo@example.com", "0802"));
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("Bayo", text(profile, R.id.txt_name));
        profile.findViewById(R.id.btn_edit_profile).performClick();
        EditProfileActivity editProfile = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText email = editProfile.findViewById(R.id.edt_email);
        assertEquals("bayo@example.com", email.getText().toString());
        // Saving an empty email must set "Required.", keep the editor open, write nothing under
        // RidersInformation and leave the saved email as it was.
        email.setText("");
        editProfile.findViewById(R.id.btn_save_profile).performClick();
        Db.idle();
        assertEquals("Required.", email.getError());
        assertFalse(editProfile.isFinishing());
        assertFalse(Db.read("RidersInformation/rider-1").exists());
        assertEquals("bayo@example.com", PreferenUtil.getInstant(editProfile).getUserInfo().getEmail());
    }

    @Test
    public void ratingIsStoredUnderTheDriver() {
        PreferenUtil.getInstant(RuntimeEnvironment.getApplication()).saveUserInfo(new User("Ada", "ada@example.com", "0803"));
        // Common.driverId is a static field set directly, and the rating is expected under
        // RateDetails/driver-7.
        Common.driverId = "driver-7";
        RateActivity rate = Robolectric.setupActivity(RateActivity.class);
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) rate.findViewById(R.id.edt_review)).setText("Smooth ride");
        rate.findViewById(R.id.btn_submit_rating).performClick();
        Db.idle();
        assertTrue(rate.isFinishing());
        DataSnapshot ratings = Db.read("RateDetails/driver-7");
        assertEquals(1, ratings.getChildrenCount());
        // One submission leaves exactly one child, whose key isn't asserted, so it is read through
        // getChildren.
        RatingModel rating = ratings.getChildren().iterator().next().getValue(RatingModel.class);
        assertEquals(4, rating.getRating());
        assertEquals("Smooth ride", rating.getReview());
        assertEquals("rider-1", rating.getRiderId());
        // The rater's name comes from the user saved in PreferenUtil and the rider id from the
        // signed-in uid.
        assertEquals("Ada", rating.getRatingName());
        assertEquals("driver-7", rating.getDriverId());
    }
}
