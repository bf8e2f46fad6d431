/*
 * A form field in a RelativeLayout: a label on the left, an EditText filling the space to its
 * right, and a line image under the label, all configured from styleable attributes. The EditText
 * gets a focus listener that is constructed with this view. The fields for both line drawables and
 * for the line image are package-private, so code in this package can reach them. The setters skip
 * empty input, and setting a value also drops the field's focus.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.StringUtils;

/**
 * 左边是标题，右边是EditView
 */
public class FormEditView extends RelativeLayout {
	Drawable focusedDrawable;
	Drawable normalDrawable;
	private EditText editText;
	private TextView tvLabel;
	ImageView ivLine;
	private String label;
	private String value;
	private float labelSize;
	private int labelColor;
	private float valueSize;
	private int valueColor;
	private boolean valueToRight;

	// 划线高度
	private int lineHeight = 4;

	// 左边边距
	private int leftPadding = 0;
	// 右边边距
	private int rightPadding = 0;

	public FormEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	/**
	 * This constructor builds editText, tvLabel and ivLine with the default attribute values.
	 */
	public FormEditView(Context context) {
		super(context);
		initViews(context, null);
	}

	/**
	 * Both constructors call this method. With attrs null, no XML values are found, so label and
	 * value stay null and the fallbacks apply: text sizes of 12 and 16 px, a line height of 4 px,
	 * and side paddings of 10 px.
	 */
	private void initViews(final Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormEditView);
		focusedDrawable = ta.getDrawable(R.styleable.FormEditView_lineFEvDrawable);
		normalDrawable = ta.getDrawable(R.styleable.FormEditView_lineNEvDrawable);
		label = ta.getString(R.styleable.FormEditView_formEvLable);
		value = ta.getString(R.styleable.FormEditView_formEvValue);
		labelSize = ta.getDimension(R.styleable.FormEditView_formEvLableSize,
				12.0f);
		labelColor = ta.getColor(R.styleable.FormEditView_formEvLableColor, Color.GRAY);
		valueSize = ta.getDimension(R.styleable.FormEditView_formEvValueSize,
				16.0f);
		valueColor = ta.getColor(R.styleable.FormEditView_formEvValueColor, Color.BLACK);
		valueToRight = ta.getBoolean(R.styleable.FormEditView_isValueToRight, false);
		lineHeight = (int) ta.getDimension(R.styleable.FormEditView_lineHeight,
				4.0f);
		leftPadding = (int) ta.getDimension(R.styleable.FormEditView_formEvLeftPadding,
				10.0f);
		rightPadding = (int) ta.getDimension(R.styleable.FormEditView_formEvRightPadding, 10.0f);
		ta.recycle();
		int padding = (int) getResources().getDimension(R.dimen.spacing_2x);
		tvLabel = new TextView(context, attrs);
		// This fixed id is the anchor for the EditText's RIGHT_OF rule and the line's BELOW rule;
		// without an id those rules have nothing to point at.
		tvLabel.setId(R.id.form_editview_tv);
		tvLabel.setBackgroundResource(R.drawable.transparent_bg);
		// The top padding is three times spacing_2x and the bottom padding is one times; for
		// example, a 10px spacing puts 30px above the label and 10px below it.
		tvLabel.setPadding(leftPadding, padding * 3, padding, padding);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		tvLabel.setTextColor(labelColor);
		if (StringUtils.isNotEmpty(label)) {
			tvLabel.setText(label);
		}
		LayoutParams lpl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpl.addRule(CENTER_VERTICAL);
		addView(tvLabel, lpl);
		editText = new EditText(context, attrs);
		editText.setBackgroundResource(R.drawable.transparent_bg);
		editText.setPadding(padding, padding * 3, rightPadding, padding);
		editText.setHint("");
		editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
		editText.setTextColor(valueColor);
		// Only valueToRight changes the alignment, pushing typed text to the right edge; otherwise
		// the EditText keeps its default gravity.
		if (valueToRight) {
			editText.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
		}
		if (StringUtils.isNotEmpty(value)) {
			editText.setText(value);
		}
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// MATCH_PARENT width together with RIGHT_OF makes the field fill the space from the
		// label's right edge to the parent's right edge.
		lp.addRule(RelativeLayout.RIGHT_OF, tvLabel.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(editText, lp);
		ivLine = new ImageView(context, attrs);
		// The minimum height keeps the line at least lineHeight pixels tall even with no drawable;
		// the maximum height only takes effect if view-bounds adjustment is enabled.
		ivLine.setMinimumHeight(lineHeight);
		ivLine.setMaxHeight(lineHeight);
		if (normalDrawable != null) {
			ivLine.setImageDrawable(normalDrawable);
		}
		editText.setOnFocusChangeListener(new FormEditFocusListener(this));
		LayoutParams lpll = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The line is anchored below the label, not the EditText, so its vertical position follows
		// the label's height.
		lpll.addRule(BELOW, tvLabel.getId());
		addView(ivLine, lpll);
	}

	public EditText getEditText() {
		return editText;
	}

	public ImageView getIvLine() {
		return ivLine;
	}

	public TextView getTvLable() {
		return tvLabel;
	}

	/**
	 * The text is returned untrimmed, unlike FormLeftLalbeRightValue.getEdValueStr, which trims.
	 */
	public String getTvValueStr() {
		return editText.getText().toString();
	}

	public void setIvLineSrc(Drawable drawable) {
		if (drawable != null) {
			ivLine.setImageDrawable(drawable);
		}
	}

	public void setTvLableStr(String label) {
		if (StringUtils.isNotEmpty(label)) {
			tvLabel.setText(label);
		}
	}

	/**
	 * Empty input is ignored, so this method cannot clear the field.
	 */
	public void setTvValueStr(String value) {
		if (StringUtils.isNotEmpty(value)) {
			editText.setText(value);
			// EditText光标移到最后
			Selection.setSelection(editText.getText(), value.length());
			// If the field had focus, clearing it after a programmatic set fires the focus
			// listener registered in initViews.
			editText.clearFocus();
		}
	}
}
