/*
 * Holds one papaya purchase: its name, description, price in papayas, an extra JSON payload and
 * the delegate that hears the outcome. Every field is final, set once in the constructor and read
 * through getters.
 */
package com.jalvedex.purchase;

import org.json.JSONObject;

/**
 * A purchase paid with the user's papayas; the outcome goes to the delegate.
 */
public class PPYPayment {
	private final PPYPaymentDelegate delegate;
	private final String description;
	private final String name;
	private final int papayas;
	/**
	 * Stored and returned as the same JSONObject, so a caller's later changes to it show through
	 * getPayload.
	 */
	private final JSONObject payload;

	public PPYPayment(String name, String description, int papayas, JSONObject payload, PPYPaymentDelegate delegate) {
		this.name = name;
		this.description = description;
		this.papayas = papayas;
		this.payload = payload;
		this.delegate = delegate;
	}

	public PPYPaymentDelegate getDelegate() {
		return this.delegate;
	}

	public String getDescription() {
		return this.description;
	}

	public String getName() {
		return this.name;
	}

	public int getPapayas() {
		return this.papayas;
	}

	public JSONObject getPayload() {
		return this.payload;
	}
}
