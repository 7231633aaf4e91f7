/*
 * Bundles one trip's rider, driver, route, fare figures and payment choice into a single mutable
 * object with public fields.
 */
package com.dralefen.myrider.models.fareInfo;

import com.dralefen.myrider.models.Driver;
import com.dralefen.myrider.models.User;
import com.dralefen.myrider.models.driving.LocationMapResponse;
import com.dralefen.myrider.models.payment.PaymentResponse;

/**
 * Getters and setters cover only user, driver, route and farePrice; modeOfPayment, paymentResponse
 * and actualPrice are read and written only through the public fields.
 */
public class RoadTripModel {
    public User user;
    public Driver driver;
    public LocationMapResponse route;
    public int farePrice;
    public String modeOfPayment;
    public PaymentResponse paymentResponse;
    public int actualPrice;

    /**
     * farePrice and actualPrice are separate ints, so both must be passed.
     */
    public RoadTripModel(User user, Driver driver, LocationMapResponse route, int farePrice, String modeOfPayment, PaymentResponse paymentResponse, int actualPrice) {
        // Arguments are stored as given with no checks, so a null user, driver, route or
        // paymentResponse is accepted.
        this.user = user;
        this.driver = driver;
        this.route = route;
        this.farePrice = farePrice;
        this.modeOfPayment = modeOfPayment;
        this.paymentResponse = paymentResponse;
        this.actualPrice = actualPrice;
    }

    /**
     * Leaves every object field null and both prices at 0 until they are set.
     */
    public RoadTripModel() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public LocationMapResponse getRoute() {
        return route;
    }

    public void setRoute(LocationMapResponse route) {
        this.route = route;
    }

    public int getFarePrice() {
        return farePrice;
    }

    public void setFarePrice(int farePrice) {
        this.farePrice = farePrice;
    }
}
