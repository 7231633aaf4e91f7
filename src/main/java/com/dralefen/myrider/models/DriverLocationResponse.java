/*
 * Gson model for a location record whose JSON keys are ".priority", "g" and "l"; the annotations
 * map those keys onto priority, G and L.
 */
package com.dralefen.myrider.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverLocationResponse{

	@SerializedName(".priority")
	private String priority;

	@SerializedName("g")
	private String G;

	@SerializedName("l")
	private List<Double> L;

	public void setPriority(String priority){
		this.priority = priority;
	}

	public String getPriority(){
		return priority;
	}

	public void setG(String g){
		this.G = g;
	}

	public String getG(){
		return G;
	}

	public void setL(List<Double> l){
		this.L = l;
	}

	public List<Double> getL(){
		return L;
	}

	/**
	 * Labels each value with its JSON key rather than the Java field name.
	 */
	@Override
 	public String toString(){
		return 
			"DriverLocationResponse{" + 
			".priority = '" + priority + '\'' + 
			",g = '" + G + '\'' + 
			",l = '" + L + '\'' + 
			"}";
		}
}
