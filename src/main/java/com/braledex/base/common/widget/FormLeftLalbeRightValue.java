/*
 * A form row: a vertical LinearLayout holding a horizontal container (label, right-aligned value,
 * trailing icon) above a divider line image, all configured from styleable attributes. The
 * showLabel, showIvRight and showLine flags set visibility and padding when the row is built.
 * Later, setShowIvRight and setTvLableStr adjust the icon and the label. The value's text is read
 * back trimmed through getEdValueStr, and setlLayoutBackgroud restyles only the inner container.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.StringUtils;

/**
 * 左边是标题，右边是TextView
 */
public class FormLeftLalbeRightValue extends LinearLayout {

	private LinearLayout container;
	private Drawable lineDrawable;
	private Drawable rightDrawable;
	private String label;
	private String value;
	private boolean showLabel = true;
	private boolean showIvRight = true;
	private boolean showLine = true;
	private ImageView ivLine;
	private ImageView ivRight;
	private TextView tvLabel;
	private TextView tvValue;
	private float labelSize;
	private int labelColor;
	private float valueSize;
	private int valueColor;

	// 划线高度
	private int lineHeight = 3;

	// 左边边距
	private int leftPadding = 0;
	// 右边边距
	private int rightPadding = 0;

	/**
	 * This constructor passes null attrs, so a row built in code gets the same children with the
	 * default sizes, colours, paddings and flags.
	 */
	public FormLeftLalbeRightValue(Context context) {
		this(context, null);
	}

	public FormLeftLalbeRightValue(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormLeftLalbeRightValue);
		lineDrawable = ta.getDrawable(R.styleable.FormLeftLalbeRightValue_lineFLLRVDrawable);
		rightDrawable = ta.getDrawable(R.styleable.FormLeftLalbeRightValue_lineFLLRVRightDrawable);
		label = ta.getString(R.styleable.FormLeftLalbeRightValue_formFLLRVLable);
		value = ta.getString(R.styleable.FormLeftLalbeRightValue_formFLLRVValue);
		labelSize = ta.getDimension(R.styleable.FormLeftLalbeRightValue_formFLLRVLableSize, 12.0f);
		labelColor = ta.getColor(R.styleable.FormLeftLalbeRightValue_formFLLRVLableColor, Color.GRAY);
		valueSize = ta.getDimension(R.styleable.FormLeftLalbeRightValue_formFLLRVValueSize, 16.0f);
		valueColor = ta.getColor(R.styleable.FormLeftLalbeRightValue_formFLLRVValueColor, Color.BLACK);
		showLabel = ta.getBoolean(R.styleable.FormLeftLalbeRightValue_formFLLRVIsShowLable, true);
		showIvRight = ta.getBoolean(R.styleable.FormLeftLalbeRightValue_formFLLRVisShowIvRight, true);
		showLine = ta.getBoolean(R.styleable.FormLeftLalbeRightValue_formFLLRVisShowLine, true);
		lineHeight = (int) ta.getDimension(R.styleable.FormLeftLalbeRightValue_formFLLRVLineHeight, 3.0f);
		leftPadding = (int) ta.getDimension(R.styleable.FormLeftLalbeRightValue_formFLLRVLeftPadding, 10.0f);
		rightPadding = (int) ta.getDimension(R.styleable.FormLeftLalbeRightValue_formFLLRVRightPadding, 10.0f);
		ta.recycle();
		setOrientation(LinearLayout.VERTICAL);
		// Because descendant focus is blocked, tvValue never takes focus itself, even though
		// setFocusable(true) is called on it below.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		int padding = (int) getResources().getDimension(R.dimen.spacing_2x);
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		// The container is created with the same AttributeSet, so this row's XML attributes also
		// reach it.
		container = new LinearLayout(context, attrs);
		container.setLayoutParams(llp);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundResource(R.drawable.selector_item_click);
		// With the line shown, the top padding is three times spacing_2x (for example, 30px over
		// 10px at the bottom); without the line, the top and bottom paddings are equal.
		if (showLine) {
			container.setPadding(0, padding * 3, 0, padding);
		} else {
			container.setPadding(0, padding, 0, padding);
		}

		tvLabel = new TextView(context, attrs);
		tvLabel.setBackgroundResource(R.drawable.transparent_bg);
		tvLabel.setPadding(leftPadding, 0, padding, 0);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		tvLabel.setTextColor(labelColor);
		if (StringUtils.isNotEmpty(label)) {
			tvLabel.setText(label);
		}
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// INVISIBLE, not GONE, keeps the label's width reserved, so the value starts at the same
		// place whether or not the label shows.
		if (showLabel) {
			tvLabel.setVisibility(View.VISIBLE);
		} else {
			tvLabel.setVisibility(View.INVISIBLE);
		}

		container.addView(tvLabel, lp);

		tvValue = new TextView(context, attrs);
		tvValue.setBackgroundResource(R.drawable.transparent_bg);
		tvValue.setPadding(padding, 0, padding, 0);
		tvValue.setMaxLines(2);
		tvValue.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));

		tvValue.setMarqueeRepeatLimit(-1);// -1 表示无限循环滚动
		tvValue.setFocusable(true);

		tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
		tvValue.setTextColor(valueColor);
		tvValue.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
		if (StringUtils.isNotEmpty(value)) {
			tvValue.setText(value);
		}
		// A zero width with weight 1 gives the value all the width left after the label and icon
		// take their wrap_content widths.
		LayoutParams lpt = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lpt.weight = 1;
		lpt.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		container.addView(tvValue, lpt);

		ivRight = new ImageView(context, attrs);
		if (rightDrawable != null) {
			ivRight.setImageDrawable(rightDrawable);
		}
		// GONE frees the icon's space, so rightPadding moves onto the value's right side to keep
		// its text off the edge.
		if (showIvRight) {
			ivRight.setVisibility(View.VISIBLE);
		} else {
			ivRight.setVisibility(View.GONE);
			tvValue.setPadding(padding, 0, rightPadding, 0);
		}
		// The icon gets rightPadding in both cases, so while it is visible that gap sits after the
		// icon rather than after the value.
		ivRight.setPadding(0, 0, rightPadding, 0);
		LayoutParams lpi = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpi.gravity = Gravity.CENTER_VERTICAL;
		container.addView(ivRight, lpi);
		LayoutParams lpll = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lpll.gravity = Gravity.CENTER_VERTICAL;
		addView(container, lpll);

		ivLine = new ImageView(context, attrs);
		// The minimum height holds the divider at lineHeight pixels (3 by default) even without a
		// drawable; the maximum height applies only if view-bounds adjustment is on.
		ivLine.setMinimumHeight(lineHeight);
		ivLine.setMaxHeight(lineHeight);
		if (lineDrawable != null) {
			ivLine.setImageDrawable(lineDrawable);
		}
		LayoutParams lp_il = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(ivLine, lp_il);
		// The divider is always added and only its visibility follows showLine, so a later
		// setVisibility call on getIvLine() can still reveal it.
		if (showLine) {
			ivLine.setVisibility(View.VISIBLE);
		} else {
			ivLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Leading and trailing whitespace is trimmed, so a value holding only spaces returns an empty
	 * string.
	 */
	public String getEdValueStr() {
		return tvValue.getText().toString().trim();
	}

	public ImageView getIvLine() {
		return ivLine;
	}

	public TextView getTvLable() {
		return tvLabel;
	}

	public TextView getTvValue() {
		return tvValue;
	}

	public void setIvLineSrc(Drawable drawable) {
		if (drawable != null) {
			ivLine.setImageDrawable(drawable);
		}
	}

	/**
	 * Hiding the icon re-applies the build-time padding: spacing_2x on the left and rightPadding
	 * on the right. Showing it again changes only its visibility and leaves that padding on the
	 * value.
	 */
	public void setShowIvRight(boolean ivRight2) {
		if (ivRight2) {
			ivRight.setVisibility(View.VISIBLE);
		} else {
			ivRight.setVisibility(View.GONE);
			tvValue.setPadding((int) getResources().getDimension(R.dimen.spacing_2x), 0, rightPadding, 0);
		}
	}

	/**
	 * Non-empty text also makes the label visible, overriding a showLabel of false; empty input
	 * changes neither the text nor the visibility.
	 */
	public void setTvLableStr(String label) {
		if (StringUtils.isNotEmpty(label)) {
			tvLabel.setText(label);
			tvLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty input is ignored, so the value cannot be cleared through this setter; use
	 * getTvValue().setText for that.
	 */
	public void setTvValueStr(String value) {
		if (StringUtils.isNotEmpty(value)) {
			tvValue.setText(value);
		}
	}

	/**
	 * Only the inner container's background changes, replacing selector_item_click, so the divider
	 * line below sits outside the new background.
	 */
	public void setlLayoutBackgroud(int resId) {
		container.setBackgroundResource(resId);
	};

}
