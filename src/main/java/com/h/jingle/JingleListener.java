package com.h.jingle;

import org.jivesoftware.smackx.jingle.element.Jingle;

/*
 * Listen for Jingle stanzas and perform the right action.
 */
public interface JingleListener {

	/**
	 * Every handler below receives the stanza as Jingle; the listener reports its own session through
	 * getSessionId.
	 */
	public String getSessionId();

	// Jingle Actions
	public void handleSessionInitiate(Jingle jingle);

	public void handleSessionAccept(Jingle jingle);

	public void handleSessionTerminate(Jingle jingle);

	public void handleTransportAccept(Jingle jingle);

	public void handleTransportReject(Jingle jingle);

	public void handleTransportInfo(Jingle jingle);

	public void handleSessionReplace(Jingle jingle);

	public void handleSessionInfo(Jingle jingle);

	public void handleSecurityInfo(Jingle jingle);
	
	public void handleDescriptionInfo(Jingle jingle);
	
	public void handleContentAdd(Jingle jingle);
	
	public void handleContentModify(Jingle jingle);

	public void handleContentReject(Jingle jingle);

	public void handleContentAcept(Jingle jingle);
	public void handleContentRemove(Jingle jingle);
}
