/*
 * Carries one string value, cardObject, set through either the constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.dralefen.myrider.models;

public class CardRequest {
    private String cardObject;

    public CardRequest() {
    }

    public CardRequest(String cardObject) {
        this.cardObject = cardObject;
    }

    public String getCardObject() {
        return cardObject;
    }

    public void setCardObject(String cardObject) {
        this.cardObject = cardObject;
    }
}
