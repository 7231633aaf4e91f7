/*
 * Carries one review: its text, an integer rating, the rider and driver ids and a ratingName, with
 * each JSON key matching its field name.
 */
package com.dralefen.myrider.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingModel implements Serializable {
    @SerializedName("review")
    public String review;

    /**
     * Because rating is a primitive int, it reads as 0 when the JSON has no rating key, so a
     * missing rating and a zero rating look the same.
     */
    @SerializedName("rating")
    public int rating;

    @SerializedName("riderId")
    public String riderId;

    @SerializedName("ratingName")
    public String ratingName;

    @SerializedName("driverId")
    public String driverId;

    /**
     * Argument order is review, rating, riderId, ratingName, driverId.
     */
    public RatingModel(String review, int rating, String riderId, String ratingName, String driverId) {
        this.review = review;
        this.rating = rating;
        this.riderId = riderId;
        this.ratingName = ratingName;
        this.driverId = driverId;
    }

    /**
     * Used by deserializers; every field starts null except rating, which starts at 0.
     */
    public RatingModel() {

    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public String getRatingName() {
        return ratingName;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
