/*
 * Describes one level by number, name and upgrade count bounds; upgGte and upgLte are Integer, so
 * a missing bound stays null.
 */
package com.landanex.shop.bean.me;

/**
 * One member level and the upgrade count range it covers.
 */
public class UserLevelAPI {

	private int level;

	private String name;

	private Integer upgGte;

	private Integer upgLte;

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public Integer getUpgGte() {
		return upgGte;
	}

	public Integer getUpgLte() {
		return upgLte;
	}
}
