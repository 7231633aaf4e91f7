/*
 * Has no fields; toString always returns the fixed text Subaccount{}.
 */
package com.dralefen.myrider.models.payment;

public class Subaccount {
	@Override
 	public String toString(){
		return
			"Subaccount{}";
			}
}
