/*
 * A horizontal row that pairs a label TextView with a value TextView, both built in code from
 * styleable XML attributes. The label takes one share of the width and the value takes three, so
 * the value gets three quarters of the space left after margins. The two setters change text only
 * for non-empty strings and otherwise leave the current text in place.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.StringUtils;

/**
 * 左右两边都是标题值
 */
public class FormDoubleTextViewLL extends LinearLayout {
	private TextView tvLabel;
	private TextView tvValue;

	private String label;
	private String value;
	private float labelSize;
	private int labelColor;
	private float valueSize;
	private int valueColor;

	public FormDoubleTextViewLL(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public FormDoubleTextViewLL(Context context) {
		super(context);
	}

	/**
	 * All attributes are read, and the TypedArray is recycled, before any child is built. Sizes
	 * are pixel dimensions that fall back to 12 for the label and 14 for the value, and
	 * setTextSize applies them as raw pixels.
	 */
	private void initViews(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.FormDoubleTextViewLL);
		label = ta.getString(R.styleable.FormDoubleTextViewLL_formDTVLable);
		value = ta.getString(R.styleable.FormDoubleTextViewLL_formDTVValue);
		labelSize = ta.getDimension(R.styleable.FormDoubleTextViewLL_formDTVLableSize,
				12.0f);
		labelColor = ta.getColor(R.styleable.FormDoubleTextViewLL_formDTVLableColor,
				Color.GRAY);
		valueSize = ta.getDimension(R.styleable.FormDoubleTextViewLL_formDTVValueSize,
				14.0f);
		valueColor = ta.getColor(R.styleable.FormDoubleTextViewLL_formDTVValueColor,
				Color.BLACK);
		ta.recycle();
		setOrientation(LinearLayout.HORIZONTAL);
		int paddingLeft = (int) getResources().getDimension(R.dimen.pxtodp8);
		int paddingRight = (int) getResources().getDimension(R.dimen.pxtodp8);
		int paddingTop = (int) getResources().getDimension(R.dimen.pxtodp8);
		int paddingBottom = (int) getResources().getDimension(R.dimen.pxtodp8);
		int margin = (int) getResources().getDimension(R.dimen.spacing_1x);

		// Each child TextView receives this layout's AttributeSet, so the attributes written on
		// this layout in XML are also applied to the child.
		tvLabel = new TextView(context, attrs);
		tvLabel.setBackgroundResource(R.drawable.transparent_bg);
		tvLabel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		tvLabel.setTextColor(labelColor);
		if (StringUtils.isNotEmpty(label)) {
			tvLabel.setText(label);
		}
		// A zero width with weight 1, against the value's weight 3, splits the free width 1:3; for
		// example, 400px left after margins gives the label 100px and the value 300px.
		LayoutParams lpl = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lpl.weight = 1;
		lpl.gravity = Gravity.TOP | Gravity.LEFT;
		lpl.setMargins(margin, 0, margin, 0);
		addView(tvLabel, lpl);
		tvValue = new TextView(context, attrs);
		tvValue.setBackgroundResource(R.drawable.transparent_bg);
		tvValue.setPadding(0, paddingTop, paddingTop, paddingTop);
		tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
		tvValue.setTextColor(valueColor);
		// No extra spacing is added, and the line height is multiplied by 1.3, so wrapped value
		// lines sit further apart.
		tvValue.setLineSpacing(1.0f, 1.3f);
		if (StringUtils.isNotEmpty(value)) {
			tvValue.setText(value);
		}
		LayoutParams lpr = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lpr.weight = 3;
		lpr.gravity = Gravity.TOP | Gravity.LEFT;
		lpr.setMargins(margin, 0, margin, 0);
		addView(tvValue, lpr);
	}

	public TextView getTvLable() {
		return tvLabel;
	}

	public TextView getTvValue() {
		return tvValue;
	}

	/**
	 * Text is applied only when StringUtils.isNotEmpty accepts it; otherwise the previous label
	 * stays, so clearing it needs getTvLable().setText.
	 */
	public void setTvLable(String label) {
		if (StringUtils.isNotEmpty(label)) {
			tvLabel.setText(label);
		}
	}

	public void setTvValue(String label) {
		if (StringUtils.isNotEmpty(label)) {
			tvValue.setText(label);
		}
	}

}
