/*
 * Holds one delivery address as read-only data: recipient, phone, and the street line in addr.
 * Province, city and area are each kept as a region id plus its display name. isDefault is a
 * string flag rather than a boolean.
 */
package com.landanex.shop.bean.mall;

import java.io.Serializable;

/**
 * A delivery address (province, city and area by name and region id). Passed between screens as an Intent extra.
 */
public class AddrView implements Serializable {

	/**
	 * Fixed so an address written into an Intent deserializes against this class even after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String isDefault;

	private String person;

	private String mobile;

	private String prRid;

	private String prName;

	private String ciRid;

	private String ciName;

	private String arRid;

	private String arName;

	private String addr;

	public String getId() {
		return id;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getPerson() {
		return person;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPrRid() {
		return prRid;
	}

	public String getPrName() {
		return prName;
	}

	public String getCiRid() {
		return ciRid;
	}

	public String getCiName() {
		return ciName;
	}

	public String getArRid() {
		return arRid;
	}

	public String getArName() {
		return arName;
	}

	public String getAddr() {
		return addr;
	}
}
