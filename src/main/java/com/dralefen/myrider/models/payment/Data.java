/*
 * Gson model of a payment transaction record. The annotations map the JSON keys, mostly
 * snake_case, onto camelCase fields, and the nested authorization and customer objects go to their
 * own types. Getters and setters only copy values, and toString writes out every field.
 */
package com.dralefen.myrider.models.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes authorization and customer, so their types must be
 * serializable too or writing fails.
 */
public class Data implements Serializable {
	/**
	 * Because metadata is declared int, the JSON metadata value must be a number for Gson to read
	 * it; when the key is absent the field stays 0.
	 */
	@SerializedName("metadata")
	private int metadata;

	@SerializedName("fees")
	private int fees;

	/**
	 * Fields typed Object (log, plan, feesSplit, ipAddress, message and orderId) accept any JSON
	 * shape; Gson fills them with a map, list, string, Double, Boolean or null, depending on the
	 * value.
	 */
	@SerializedName("log")
	private Object log;

	@SerializedName("channel")
	private String channel;

	/**
	 * Both "createdAt" and "created_at" are read, into createdAt1 and createdAt respectively, so
	 * whichever key the JSON carries lands in its own field.
	 */
	@SerializedName("createdAt")
	private String createdAt1;

	/**
	 * Payment time is split the same way: "paidAt" goes to paidAt1 and "paid_at" goes to paidAt.
	 */
	@SerializedName("paidAt")
	private String paidAt1;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("gateway_response")
	private String gatewayResponse;

	@SerializedName("reference")
	private String reference;

	@SerializedName("authorization")
	private Authorization authorization;

	@SerializedName("currency")
	private String currency;

	/**
	 * id and amount are ints, so a JSON number outside the int range makes Gson fail rather than
	 * wrap around.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("plan")
	private Object plan;

	@SerializedName("transaction_date")
	private String transactionDate;

	/**
	 * The amount is stored exactly as sent, with no unit conversion.
	 */
	@SerializedName("amount")
	private int amount;

	@SerializedName("fees_split")
	private Object feesSplit;

	@SerializedName("ip_address")
	private Object ipAddress;

	@SerializedName("message")
	private Object message;

	@SerializedName("paid_at")
	private String paidAt;

	@SerializedName("domain")
	private String domain;

	@SerializedName("order_id")
	private Object orderId;

	@SerializedName("status")
	private String status;

	/**
	 * customer and authorization stay null when their keys are absent.
	 */
	@SerializedName("customer")
	private Customer customer;

	/**
	 * The createdAt1 accessors read the "createdAt" key, while getCreatedAt reads "created_at".
	 */
	public String getCreatedAt1() {
		return createdAt1;
	}

	public void setCreatedAt1(String createdAt1) {
		this.createdAt1 = createdAt1;
	}

	public String getPaidAt1() {
		return paidAt1;
	}

	public void setPaidAt1(String paidAt1) {
		this.paidAt1 = paidAt1;
	}

	public void setMetadata(int metadata){
		this.metadata = metadata;
	}

	public int getMetadata(){
		return metadata;
	}

	public void setFees(int fees){
		this.fees = fees;
	}

	public int getFees(){
		return fees;
	}

	public void setLog(Object log){
		this.log = log;
	}

	public Object getLog(){
		return log;
	}

	public void setChannel(String channel){
		this.channel = channel;
	}

	public String getChannel(){
		return channel;
	}

	public void setGatewayResponse(String gatewayResponse){
		this.gatewayResponse = gatewayResponse;
	}

	public String getGatewayResponse(){
		return gatewayResponse;
	}

	public void setReference(String reference){
		this.reference = reference;
	}

	public String getReference(){
		return reference;
	}

	public void setAuthorization(Authorization authorization){
		this.authorization = authorization;
	}

	public Authorization getAuthorization(){
		return authorization;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setPlan(Object plan){
		this.plan = plan;
	}

	public Object getPlan(){
		return plan;
	}

	public void setTransactionDate(String transactionDate){
		this.transactionDate = transactionDate;
	}

	public String getTransactionDate(){
		return transactionDate;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public int getAmount(){
		return amount;
	}

	public void setFeesSplit(Object feesSplit){
		this.feesSplit = feesSplit;
	}

	public Object getFeesSplit(){
		return feesSplit;
	}

	public void setIpAddress(Object ipAddress){
		this.ipAddress = ipAddress;
	}

	public Object getIpAddress(){
		return ipAddress;
	}

	public void setMessage(Object message){
		this.message = message;
	}

	public Object getMessage(){
		return message;
	}

	public void setPaidAt(String paidAt){
		this.paidAt = paidAt;
	}

	public String getPaidAt(){
		return paidAt;
	}

	public void setDomain(String domain){
		this.domain = domain;
	}

	public String getDomain(){
		return domain;
	}

	public void setOrderId(Object orderId){
		this.orderId = orderId;
	}

	public Object getOrderId(){
		return orderId;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setCustomer(Customer customer){
		this.customer = customer;
	}

	public Customer getCustomer(){
		return customer;
	}

	/**
	 * Labels each value by its JSON key, so createdAt1 prints as createdAt and paidAt1 as paidAt.
	 * Object fields print through their own toString, and null values print as null.
	 */
	@Override
	public String toString(){
		return
			"Data{" +
					"metadata = '" + metadata + '\'' +
					",fees = '" + fees + '\'' +
					",log = '" + log + '\'' +
					",channel = '" + channel + '\'' +
					",created_at = '" + createdAt + '\'' +
					",gateway_response = '" + gatewayResponse + '\'' +
					",reference = '" + reference + '\'' +
					",authorization = '" + authorization + '\'' +
					",createdAt = '" + createdAt1 + '\'' +
					",currency = '" + currency + '\'' +
					",id = '" + id + '\'' +
					",plan = '" + plan + '\'' +
					",transaction_date = '" + transactionDate + '\'' +
					",amount = '" + amount + '\'' +
					",fees_split = '" + feesSplit + '\'' +
					",ip_address = '" + ipAddress + '\'' +
					",message = '" + message + '\'' +
					",paid_at = '" + paidAt + '\'' +
					",domain = '" + domain + '\'' +
					",paidAt = '" + paidAt1 + '\'' +
					",order_id = '" + orderId + '\'' +
					",status = '" + status + '\'' +
					",customer = '" + customer + '\'' +
					"}";
	}
}
