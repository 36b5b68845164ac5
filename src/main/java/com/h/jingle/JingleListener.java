package com.h.jingle;

import d.a.a.a.a.a.a.a.a.k;

/*
 * Listen for Jingle stanzas and perform the right action.
 */
public interface JingleListener {

	/**
	 * Every handler below receives the stanza as k; the listener reports its own session through
	 * getSessionId.
	 */
	public String getSessionId();

	// Jingle Actions
	public void handleSessionInitiate(k jingle);

	public void handleSessionAccept(k jingle);

	public void handleSessionTerminate(k jingle);

	public void handleTransportAccept(k jingle);

	public void handleTransportReject(k jingle);

	public void handleTransportInfo(k jingle);

	public void handleSessionReplace(k jingle);

	public void handleSessionInfo(k jingle);

	public void handleSecurityInfo(k jingle);
	
	public void handleDescriptionInfo(k jingle);
	
	public void handleContentAdd(k jingle);
	
	public void handleContentModify(k jingle);

	public void handleContentReject(k jingle);

	public void handleContentAcept(k jingle);
	public void handleContentRemove(k jingle);
}
