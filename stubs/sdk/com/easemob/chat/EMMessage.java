// Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat), which no registry serves: one
// chat message with its type, direction, sender, receiver, body, send status and send progress.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	/**
	 * Only three types here, while the SDK's Type also has IMAGE, LOCATION, FILE and CMD.
	 */
	public enum Type {
		TXT, VIDEO, VOICE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	/** Send status: CREATE until a send starts, INPROGRESS while it runs, then SUCCESS or FAIL. */
	public Status status = Status.CREATE;

	/** Send progress in percent. */
	public int progress;

	public Direct direct;

	Type type;

	String from;

	String to;

	MessageBody body;

	final String msgId = UUID.randomUUID().toString();

	final long msgTime = System.currentTimeMillis();

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/** A message this user is about to send. */
	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** The user the message goes to. */
	public void setReceipt(String username) {
		this.to = username;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
