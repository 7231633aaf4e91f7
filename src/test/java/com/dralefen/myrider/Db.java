package com.dralefen.myrider;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralefen.myrider.Utils.pref.PreferenUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

/** Puts test data into the database stand-in and reads it back. */
public class Db {

    /**
     * Empties the database, and drops PreferenUtil's instance: it keeps the context of the test
     * that first made it, whose preferences would leak into later tests.
     */
    public static void reset() throws ReflectiveOperationException {
        FirebaseDatabase.getInstance().getReference().removeValue();
        Field instance = PreferenUtil.class.getDeclaredField("mInstant");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void put(String path, String json) {
        FirebaseDatabase.getInstance().getReference(path).setValue(JsonParser.parseString(json));
    }

    public static DataSnapshot read(String path) {
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
