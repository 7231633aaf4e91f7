/*
 * Holds the rider's name, email and phone. The empty constructor is the one used when rebuilding
 * the object from stored data; the three-argument one builds a profile from form input.
 */
package com.dralefen.myrider.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The rider's profile. Serializable, so it can travel in an Intent.
 */
public class User implements Serializable {
    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    public User(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public User() {
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
