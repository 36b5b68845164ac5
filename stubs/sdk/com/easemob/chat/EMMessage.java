// Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat), which no registry serves: one
// chat message with its type, sender, send status and send progress.
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT, VIDEO, VOICE
	}

	public enum Status {
		SUCCESS, FAIL
	}

	/** Send status; null until the send has finished. */
	public Status status;

	/** Send progress in percent. */
	public int progress;

	Type type;

	String from;

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}
}
