/*
 * Collects one booking's form data through setters and travels between screens in an Intent, which
 * is why it is Serializable; every field is a String or a Double, so all of it goes along. Fields
 * left unset stay null.
 */
package com.landanex.shop.bean.booking;

import java.io.Serializable;

/**
 * A booking being submitted; travels in Intents as "bookingCommitter".
 */
public class BookingCommitter implements Serializable {

	/**
	 * Fixed, so an Intent extra written earlier still reads after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private String defId;

	private String defName;

	/**
	 * Boxed, so it is null until set; unboxing it then throws NullPointerException.
	 */
	private Double productPrice;

	private String expireTime;

	private String addrPerson;

	private String addrMobile;

	private String addrStreet;

	private String email;

	private String zipcode;

	/**
	 * prRid/prName, ciRid/ciName and arRid/arName come in id and name pairs; set both of each pair
	 * together, or the id sent and the name shown can disagree.
	 */
	private String prRid;

	private String prName;

	private String ciRid;

	private String ciName;

	private String arRid;

	private String arName;

	/**
	 * The chosen options are kept as single strings, not lists. optIds and optNames must list the
	 * options in the same order so each id lines up with its name.
	 */
	private String optIds;

	private String optNames;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getDefName() {
		return defName;
	}

	public void setDefName(String defName) {
		this.defName = defName;
	}

	public Double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(Double productPrice) {
		this.productPrice = productPrice;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getAddrPerson() {
		return addrPerson;
	}

	public void setAddrPerson(String addrPerson) {
		this.addrPerson = addrPerson;
	}

	public String getAddrMobile() {
		return addrMobile;
	}

	public void setAddrMobile(String addrMobile) {
		this.addrMobile = addrMobile;
	}

	public String getAddrStreet() {
		return addrStreet;
	}

	public void setAddrStreet(String addrStreet) {
		this.addrStreet = addrStreet;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getPrRid() {
		return prRid;
	}

	public void setPrRid(String prRid) {
		this.prRid = prRid;
	}

	public String getPrName() {
		return prName;
	}

	public void setPrName(String prName) {
		this.prName = prName;
	}

	public String getCiRid() {
		return ciRid;
	}

	public void setCiRid(String ciRid) {
		this.ciRid = ciRid;
	}

	public String getCiName() {
		return ciName;
	}

	public void setCiName(String ciName) {
		this.ciName = ciName;
	}

	public String getArRid() {
		return arRid;
	}

	public void setArRid(String arRid) {
		this.arRid = arRid;
	}

	public String getArName() {
		return arName;
	}

	public void setArName(String arName) {
		this.arName = arName;
	}

	public String getOptIds() {
		return optIds;
	}

	public void setOptIds(String optIds) {
		this.optIds = optIds;
	}

	public String getOptNames() {
		return optNames;
	}

	public void setOptNames(String optNames) {
		this.optNames = optNames;
	}
}
