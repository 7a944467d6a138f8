/*
 * Value object for one challenge to send: the challenge definition, the receiver's user ID, a
 * message, and a payload given as text or as bytes. Both payload fields are stored whatever
 * payloadType says, and every getter returns its field unchanged.
 */
package com.jalvedex.social;

/**
 * A challenge to send to another user. Payload type 0 carries the text payload, any other type the
 * binary one.
 */
public final class PPYSocialChallengeRecord {
	private final int challengeDefinitionID;
	private final String message;
	private final String payload;
	/**
	 * Held and returned as the same array, so changes made by a caller show through.
	 */
	private final byte[] payloadBinary;
	private final int payloadType;
	private final int receiverUserID;

	public PPYSocialChallengeRecord(int challengeDefinitionID, int receiverUserID, String message, String payload,
			byte[] payloadBinary, int payloadType) {
		this.challengeDefinitionID = challengeDefinitionID;
		this.receiverUserID = receiverUserID;
		this.message = message;
		this.payload = payload;
		this.payloadBinary = payloadBinary;
		this.payloadType = payloadType;
	}

	public int getChallengeDefinitionID() {
		return this.challengeDefinitionID;
	}

	public String getMessage() {
		return this.message;
	}

	public String getPayload() {
		return this.payload;
	}

	public byte[] getPayloadBinary() {
		return this.payloadBinary;
	}

	public int getPayloadType() {
		return this.payloadType;
	}

	public int getReceiverUserID() {
		return this.receiverUserID;
	}
}
