/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-process tree never cancels a
 * read, so nothing here makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public RuntimeException toException() {
        return new RuntimeException("Database read cancelled");
    }
}
