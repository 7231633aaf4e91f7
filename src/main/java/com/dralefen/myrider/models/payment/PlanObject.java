/*
 * Has no fields; toString always returns the fixed text PlanObject{}.
 */
package com.dralefen.myrider.models.payment;

public class PlanObject {
	@Override
 	public String toString(){
		return
			"PlanObject{}";
			}
}
