/*
 * Lists the two media kinds a session can carry: audio and video.
 */
package com.h.jingle;

public enum MediaType {
	Audio, Video
}
