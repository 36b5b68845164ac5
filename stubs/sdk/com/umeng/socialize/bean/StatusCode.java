// Stand-in for the Umeng social SDK's StatusCode (com.umeng.socialize.bean), which no registry serves: the
// codes a share ends with.
package com.umeng.socialize.bean;

public class StatusCode {

	public static final int ST_CODE_SUCCESSED = 200;

	public static final int ST_CODE_ERROR_CANCEL = 40000;
}
