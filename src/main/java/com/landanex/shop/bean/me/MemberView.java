/*
 * Holds the member's profile and has no constructor. userId, partyId, account, email, mobile,
 * cartId and partyDesc have no setters, so only reflection fills them. Profile, name, login
 * details, gender, birth date and home region have setters, which let code update a loaded member
 * in place.
 */
package com.landanex.shop.bean.me;

/**
 * The member. The first twelve fields are the columns of the ConstantUserInfoTable row that keeps the logged-in member;
 * the rest comes from the server only.
 */
public class MemberView {

	private String userId;

	private String partyId;

	private String account;

	private String email;

	private String profile;

	private String mobile;

	private String partyName;

	private String cartId;

	private String loginTime;

	private String unionid;

	private String loginType;

	private String partyDesc;

	private String memberGender;

	/**
	 * Year, month and day are Integer, so an unset birth date part stays null; unboxing one
	 * without a check throws NullPointerException.
	 */
	private Integer memberYear;

	private Integer memberMonth;

	private Integer memberDay;

	/**
	 * Each region level is kept twice, as a code and as its display name. A setter changes only
	 * one of the pair, so update both together, e.g. setMemberCity with setMemberCityName, to keep
	 * them consistent.
	 */
	private String memberProvince;

	private String memberProvinceName;

	private String memberCity;

	private String memberCityName;

	private String memberDistrict;

	private String memberDistrictName;

	/**
	 * Nested account figures, null unless present; with no setter it can't be replaced after
	 * loading.
	 */
	private MeEntityView meEntityView;

	public String getUserId() {
		return userId;
	}

	public String getPartyId() {
		return partyId;
	}

	public String getAccount() {
		return account;
	}

	public String getEmail() {
		return email;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getCartId() {
		return cartId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getPartyDesc() {
		return partyDesc;
	}

	/**
	 * A free string; nothing here restricts which values it takes.
	 */
	public String getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	public Integer getMemberYear() {
		return memberYear;
	}

	public void setMemberYear(Integer memberYear) {
		this.memberYear = memberYear;
	}

	public Integer getMemberMonth() {
		return memberMonth;
	}

	public void setMemberMonth(Integer memberMonth) {
		this.memberMonth = memberMonth;
	}

	public Integer getMemberDay() {
		return memberDay;
	}

	public void setMemberDay(Integer memberDay) {
		this.memberDay = memberDay;
	}

	public String getMemberProvince() {
		return memberProvince;
	}

	public void setMemberProvince(String memberProvince) {
		this.memberProvince = memberProvince;
	}

	public String getMemberProvinceName() {
		return memberProvinceName;
	}

	public void setMemberProvinceName(String memberProvinceName) {
		this.memberProvinceName = memberProvinceName;
	}

	public String getMemberCity() {
		return memberCity;
	}

	public void setMemberCity(String memberCity) {
		this.memberCity = memberCity;
	}

	public String getMemberCityName() {
		return memberCityName;
	}

	public void setMemberCityName(String memberCityName) {
		this.memberCityName = memberCityName;
	}

	public String getMemberDistrict() {
		return memberDistrict;
	}

	public void setMemberDistrict(String memberDistrict) {
		this.memberDistrict = memberDistrict;
	}

	public String getMemberDistrictName() {
		return memberDistrictName;
	}

	public void setMemberDistrictName(String memberDistrictName) {
		this.memberDistrictName = memberDistrictName;
	}

	public MeEntityView getMeEntityView() {
		return meEntityView;
	}
}
