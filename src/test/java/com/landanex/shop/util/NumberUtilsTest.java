/*
 * Checks that NumberUtils.round rounds half up as the decimal text reads: 2.675 and 1.005 lie just
 * below the half as doubles, yet give 2.68 and 1.01.
 */
package com.landanex.shop.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** The rounding of the amounts that the cart, checkout and payment show and send. */
public class NumberUtilsTest {

  @Test
  public void halfUpRoundsTheDecimalValueAsWritten() {
    assertEquals(2.68, NumberUtils.round(2.675, 2, BigDecimal.ROUND_HALF_UP), 0);
    assertEquals(1.01, NumberUtils.round(1.005, 2, BigDecimal.ROUND_HALF_UP), 0);
  }
}
