/*
 * Holds a chat contact as three mutable strings. Unlike the response beans here, it has setters,
 * so code can build and fill one by hand, field by field.
 */
package com.landanex.shop.bean.im;

/**
 * A chat contact, stored in the "uers" table (fields named as its columns); header is the index letter of the name.
 */
public class User {

	private String username;

	private String nick;

	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
