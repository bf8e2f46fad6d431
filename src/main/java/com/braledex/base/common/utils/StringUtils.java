package com.braledex.base.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Random;

public class StringUtils {

	private static final String ID_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
	private static final Random random = new Random();
	// 身份证前17位的加权因子与校验码
	private static final int[] ID_CARD_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CARD_CHECKS = "10X98765432";

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/** Empty or whitespace only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** Digits only, no sign or point (timestamps, version codes). */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/** 6到20位, no spaces. */
	public static boolean isPassword(String str) {
		return str != null && str.matches("\\S{6,20}");
	}

	/** 2到10位中英文的姓名 */
	public static boolean isValid(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z]{2,10}");
	}

	/** 中英文2~30位收款人姓名 */
	public static boolean isValidName(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z]{2,30}");
	}

	/** 18位居民身份证号, the last character checked against the weighted sum of the first 17. */
	public static boolean isValidIdCard(String str) {
		if (str == null || !str.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (str.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
		}
		return ID_CARD_CHECKS.charAt(sum % 11) == Character.toUpperCase(str.charAt(17));
	}

	/** 银行卡号: 16 to 19 digits. */
	public static boolean isValidBankCard(String str) {
		return str != null && str.matches("\\d{16,19}");
	}

	/** Random id of lower-case letters and digits. */
	public static String generateId(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
		}
		return sb.toString();
	}

	/** Tag of one network request, matched again in its callback. */
	public static String generateRequestId() {
		return generateId(16);
	}

	/**
	 * Price or amount for display: at most two decimals, trailing zeros dropped ("1200",
	 * "12.5"). Text that is not a number comes back unchanged, so formatting twice is harmless.
	 */
	public static String formatPrice(String price) {
		if (isBlank(price)) {
			return price;
		}
		try {
			BigDecimal value = new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP);
			return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			return price;
		}
	}

	public static String formatPrice(double price) {
		return formatPrice(String.valueOf(price));
	}

	/** Score with one decimal, e.g. "4.7". */
	public static String formatScore(String score) {
		try {
			return new BigDecimal(score.trim()).setScale(1, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return score;
		}
	}

	/** Whole part of a number text; 0 when empty or not a number. */
	public static int toInt(String str) {
		if (isBlank(str)) {
			return 0;
		}
		try {
			return (int) Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** zeroPad(3, 2) gives "03". */
	public static String zeroPad(int value, int width) {
		return String.format(Locale.US, "%0" + width + "d", value);
	}

	/** Another member's real name: the first character kept, the rest as "*" ("张**"). */
	public static String maskName(String name) {
		if (isEmpty(name)) {
			return name;
		}
		StringBuilder sb = new StringBuilder(name.substring(0, 1));
		for (int i = 1; i < name.length(); i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	/** Drops characters outside the Basic Multilingual Plane (emoji) from text sent to the server. */
	public static String sanitize(String text) {
		return text == null ? null : text.replaceAll("[^\\u0000-\\uFFFF]", "");
	}

	/**
	 * text is prefix + amount and prefix starts with label: the label is greyed and the amount
	 * enlarged.
	 */
	public static void setColoredText(TextView view, String text, String prefix, String label) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new RelativeSizeSpan(1.2f), prefix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(span);
	}
}
