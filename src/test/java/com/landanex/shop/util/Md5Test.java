/*
 * Checks that Md5Helper and Md5Util give the same lowercase hex MD5 text, and how each treats
 * missing input: Md5Helper gives null for null, while Md5Util throws on a blank string.
 */
package com.landanex.shop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The password hash that login and registration send, and the SMS-code hash of registration. */
public class Md5Test {

  @Test
  public void bothHelpersGiveTheLowerCaseHexDigest() {
    assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Helper.md5("123456"));
    assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
    // leading zero bytes keep two hex digits each
    assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
  }

  @Test
  public void emptyInputIsRejectedOrNull() {
    assertNull(Md5Helper.md5(null));
    try {
      Md5Util.md5(" ");
      throw new AssertionError("blank input was hashed");
    } catch (IllegalArgumentException expected) {
    }
  }
}
