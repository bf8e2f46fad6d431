/*
 * Checks StringUtils' form validators, price and score formatting, and small text helpers against
 * edge inputs: lengths one under and one over a limit, embedded spaces, wrong check characters and
 * non-numeric text.
 */
package com.braledex.base.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void formValidators() {
        // 请输入6到20位的密码
        assertTrue(StringUtils.isPassword("abc123"));
        // Five and 21 characters fail, and a space is refused even inside the length range.
        assertFalse(StringUtils.isPassword("abc12"));
        assertFalse(StringUtils.isPassword("abc 123"));
        assertFalse(StringUtils.isPassword("a2345678901234567890x"));
        // 请输入2到10位中英文的姓名 / 请输入中英文2~30位收款人姓名
        assertTrue(StringUtils.isValid("张三") && StringUtils.isValid("LiLei"));
        // One character, a digit, or 11 letters fail isValid; isValidName accepts those 11 letters
        // but still refuses a space.
        assertFalse(StringUtils.isValid("张") || StringUtils.isValid("张三1") || StringUtils.isValid("ABCDEFGHIJK"));
        assertTrue(StringUtils.isValidName("ABCDEFGHIJK"));
        assertFalse(StringUtils.isValidName("Li Lei"));
        assertTrue(StringUtils.isEmail("a.b-c@mail.example.com"));
        assertFalse(StringUtils.isEmail("a@b") || StringUtils.isEmail("ab.com"));
        // check character: 11010519491231002X is valid, a changed digit is not
        assertTrue(StringUtils.isValidIdCard("11010519491231002X") && StringUtils.isValidIdCard("11010519491231002x"));
        // Lower-case x is accepted as the check character; a changed last digit or a 17-character
        // number fails.
        assertFalse(StringUtils.isValidIdCard("110105194912310021") || StringUtils.isValidIdCard("11010519491231002"));
        // 19 digits pass; 15 digits or a letter fail.
        assertTrue(StringUtils.isValidBankCard("6222020200112233445"));
        assertFalse(StringUtils.isValidBankCard("622202020011223") || StringUtils.isValidBankCard("62220202001122334a"));
        assertTrue(StringUtils.isNumeric("1467302400000"));
        // Only unsigned digit strings pass: empty text, a sign or a decimal point fail.
        assertFalse(StringUtils.isNumeric("") || StringUtils.isNumeric("-1") || StringUtils.isNumeric("1.5"));
        // True only for whitespace-only text; padding around content does not count.
        assertTrue(StringUtils.isBlank(" \t") && !StringUtils.isBlank(" 12:00 "));
    }

    @Test
    public void priceFormattingIsStableAndFeedsToInt() {
        // Whole values get no decimal part, and 0.2f shows as 0.2 rather than its binary float
        // expansion.
        assertEquals("1200", StringUtils.formatPrice(1200f));
        assertEquals("0.2", StringUtils.formatPrice(0.2f));
        assertEquals("12345.67", StringUtils.formatPrice(12345.67f));
        assertEquals("0", StringUtils.formatPrice(0f));
        assertEquals("300", StringUtils.formatPrice("300.00"));
        // converters format once and the detail screen formats the stored text again
        assertEquals("99.5", StringUtils.formatPrice(StringUtils.formatPrice(99.5f)));
        // Text that is not a number comes back unchanged.
        assertEquals("面议", StringUtils.formatPrice("面议"));
        // toInt drops any fraction, so 12.9 gives 12, and gives 0 for text it cannot parse.
        assertEquals(300, StringUtils.toInt(StringUtils.formatPrice(300f)));
        assertEquals(12, StringUtils.toInt("12.9"));
        assertEquals(0, StringUtils.toInt("abc"));
        // Scores are rounded to one decimal: 4.666667 gives 4.7.
        assertEquals("4.7", StringUtils.formatScore("4.666667"));
    }

    @Test
    public void textHelpers() {
        assertEquals("03", StringUtils.zeroPad(3, 2));
        assertEquals("12", StringUtils.zeroPad(12, 2));
        assertEquals("张**", StringUtils.maskName("张小三"));
        // A supplementary character, written as a surrogate pair, is removed with both halves.
        assertEquals("标题", StringUtils.sanitize("标\uD83D\uDE00题"));
        String id = StringUtils.generateRequestId();
        // Sixteen characters, and two calls in a row differ.
        assertEquals(16, id.length());
        assertFalse(id.equals(StringUtils.generateRequestId()));
    }
}
