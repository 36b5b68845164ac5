/*
 * Holds a Jingle content pair of description and transport extension arrays. The static create
 * method calls the protected constructor, which keeps both array references as given.
 */
package com.h.jingle;

import java.util.HashMap;

import org.jivesoftware.smack.packet.PacketExtension;

/*
 * Pair of description and transport elements.
 */
public class ContentPair {

	private static HashMap<String, ContentPair> REGISTRY = new HashMap<String, ContentPair>();

	private final String[] placeholderNames = null;

	// Jingle content
	protected PacketExtension[] descriptions;
	protected PacketExtension[] transports;

	protected ContentPair(PacketExtension[] descriptions, PacketExtension[] transports) {
		this.descriptions = descriptions;
		this.transports = transports;
	}

	/**
	 * Builds a pair in the same way as the protected constructor.
	 */
	public static ContentPair create(PacketExtension[] descriptions,
			PacketExtension[] transports) {
		return new ContentPair(descriptions, transports);
	}
}
