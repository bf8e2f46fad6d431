/*
 * Builds a labelled single-line input field from XML attributes. The layout stacks three rows
 * vertically: a label, a horizontal row, and an underline image. The horizontal row holds the edit
 * box, a clear icon and an optional right-hand text. Everything is created in initAttrs, which
 * only the two-argument constructor calls. The public getters and setters then act on those child
 * views, so they rely on that construction having run.
 */
package com.braledex.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.R;

public class FormTextViewHEditView extends LinearLayout {
    TextView tvLable;
    EditText editText;
    TextView tvRight;

    /**
     * Current edit state; initialised from XML and updated by setIsEdit, which also uses showClear
     * to decide whether the clear icon may appear.
     */
    boolean editable = true;
    boolean showClear = true;

    ImageView ivLine;
    private LinearLayout rowLayout;
    ImageView ivClear;

    private String lableText;
    private String valueText;
    private String hintText;
    private String rightText;

    private boolean showRight;

    private float lableSize;
    int lableColor;

    private float valueSize;
    private int valueColor;
    int lableFocusColor;//获取焦点时 label 的颜色
    int hintColor;

    private int rightColor;

    //自定义分割线
    Drawable normalLineDrawable;
    Drawable focusLineDrawable;
    //分割线的高度
    private int lineHeight = 4;

    private View.OnClickListener rightClickListener;//右侧的点击事件

    /**
     * Builds no children, so every child-view field stays null when this constructor is used.
     */
    public FormTextViewHEditView(Context context) {
        super(context);
    }

    public FormTextViewHEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义的属性
        initAttrs(context, attrs);
    }

    /**
     * All attributes are read before ta.recycle(), because the TypedArray may not be used once
     * recycled; the child views are only built afterwards from the copied field values.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormTextViewHEditView);
        focusLineDrawable = ta.getDrawable(R.styleable.FormTextViewHEditView_lineFTVHEVFDrawable);
        normalLineDrawable = ta.getDrawable(R.styleable.FormTextViewHEditView_lineFTVHEVNDrawable);

        lableText = ta.getString(R.styleable.FormTextViewHEditView_formFTVHEVLable);
        valueText = ta.getString(R.styleable.FormTextViewHEditView_formFTVHEVValue);
        hintText = ta.getString(R.styleable.FormTextViewHEditView_formFTVHEVHint);
        rightText = ta.getString(R.styleable.FormTextViewHEditView_formFTVHEVRight);

        showRight = ta.getBoolean(R.styleable.FormTextViewHEditView_formFTVHEVIsShowRight, false);
        editable = ta.getBoolean(R.styleable.FormTextViewHEditView_formFTVHEVIsEdit, true);
        showClear = ta.getBoolean(R.styleable.FormTextViewHEditView_formFTVHEVIsShowClear, true);

        // getDimension returns pixels, and the sizes are later applied with COMPLEX_UNIT_PX, so
        // the fallback 12 means 12 px rather than 12 sp.
        lableSize = ta.getDimension(R.styleable.FormTextViewHEditView_formFTVHEVLableSize, 12);
        lableColor = ta.getColor(R.styleable.FormTextViewHEditView_formFTVHEVLableColor, Color.GRAY);

        valueSize = ta.getDimension(R.styleable.FormTextViewHEditView_formFTVHEVValueSize, 16);
        valueColor = ta.getColor(R.styleable.FormTextViewHEditView_formFTVHEVValueColor, Color.BLACK);
        lableFocusColor = ta.getColor(R.styleable.FormTextViewHEditView_formFTVHEVLableFocusColor, Color.BLACK);
        hintColor = ta.getColor(R.styleable.FormTextViewHEditView_formFTVHEVHintColor, Color.DKGRAY);

        rightColor = ta.getColor(R.styleable.FormTextViewHEditView_formFTVHEVRightColor, Color.GRAY);

        // The pixel dimension is truncated toward zero by the cast, so 4.7 px becomes a 4 px line.
        lineHeight = (int) ta.getDimension(R.styleable.FormTextViewHEditView_formFTVHEVLineHeight, 4);

        ta.recycle();

        setOrientation(VERTICAL);//先做为竖向布局

        // Each child receives the same attribute set as this layout, so view attributes declared
        // on the form element also reach the children.
        tvLable = new TextView(context, attrs);
        tvLable.setId(R.id.form_editview_tv);
        tvLable.setBackgroundResource(R.drawable.transparent);
        // Padding is in raw pixels, shared by the label, edit box and right text.
        int padding = 10;
        tvLable.setPadding(padding, padding, padding, padding);
        tvLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, lableSize);
        tvLable.setTextColor(lableColor);
        if (StringUtils.isNotEmpty(lableText)) {
            tvLable.setText(lableText);
        }
        LayoutParams paramsLable = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLable.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        addView(tvLable, paramsLable);

        LayoutParams paramRow = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramRow.gravity = Gravity.CENTER_VERTICAL;
        rowLayout = new LinearLayout(context, attrs);
        rowLayout.setLayoutParams(paramRow);
        rowLayout.setOrientation(HORIZONTAL);

        editText = new EditText(context, attrs);
        editText.setBackgroundResource(R.drawable.transparent);
        editText.setPadding(padding, padding, padding, padding);
        editText.setHintTextColor(hintColor);
        if (StringUtils.isNotEmpty(hintText)) {
            editText.setHint(hintText);
        }
        editText.setSingleLine();//单行显示
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        editText.setTextColor(valueColor);
        editText.setEnabled(editable);
        // This focus listener is replaced at the end of initAttrs, because a view holds only one
        // OnFocusChangeListener at a time.
        editText.setOnFocusChangeListener(new FormTextViewFocusListener(this));
        if (StringUtils.isNotEmpty(valueText)) {
            editText.setText(valueText);
            // The cursor goes to the end of the preset text; for "abc" the selection index is 3.
            Selection.setSelection(editText.getText(), valueText.length());//光标放到最后
        }

        // Zero width with weight 1 lets the edit box take whatever row width the clear icon and
        // right text leave over.
        LayoutParams paramsValue = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsValue.weight = 1;
        paramsValue.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

        rowLayout.addView(editText, paramsValue);

        ivClear = new ImageView(context, attrs);
        ivClear.setMinimumHeight(10);
        ivClear.setMaxHeight(20);
        ivClear.setMinimumWidth(10);
        ivClear.setMaxWidth(20);
        // INVISIBLE keeps the icon's space in the row, so showing it later does not shift or
        // resize the edit box.
        ivClear.setVisibility(View.INVISIBLE);
        ivClear.setImageResource(R.drawable.met_ic_clear);
        ivClear.setOnClickListener(new ClearTextClickListener(this));

        LayoutParams paramsIvClear = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsIvClear.gravity = Gravity.CENTER_VERTICAL;

        rowLayout.addView(ivClear, paramsIvClear);

        tvRight = new TextView(context, attrs);
        tvRight.setId(R.id.form_editview_tv);
        tvRight.setBackgroundResource(R.drawable.transparent);
        tvRight.setPadding(padding, padding, padding, padding);
        // The right text uses the label's size, not valueSize.
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, lableSize);
        tvRight.setTextColor(rightColor);

        if (showRight) {
            tvRight.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(rightText)) {
                tvRight.setText(rightText);
            }
        } else {
            // GONE removes the right text from the row's measurement, so the edit box widens to
            // fill that space.
            tvRight.setVisibility(View.GONE);
        }
        LayoutParams paramsRight = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsRight.gravity = Gravity.CENTER_VERTICAL;

        rowLayout.addView(tvRight, paramsRight);

        addView(rowLayout, paramRow);

        ivLine = new ImageView(context, attrs);
        ivLine.setMinimumHeight(lineHeight);
        ivLine.setMaxHeight(lineHeight);

        if (normalLineDrawable != null) {
            ivLine.setImageDrawable(normalLineDrawable);
        }

        LayoutParams paramsIvLine = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(ivLine, paramsIvLine);

        // Set last, this listener is the one that actually receives focus changes from the edit
        // box.
        editText.setOnFocusChangeListener(new FormTextFocusColorListener(this));
        editText.addTextChangedListener(new ValueTextWatcher(this));
    }

    /**
     * 获取editText里面的字符（去除首尾空白）
     */
    public String getEdValueStr() {
        // Leading and trailing whitespace is dropped, so "  12 " returns "12".
        return editText.getText().toString().trim();
    }

    /**
     * 获取EditText控件的句柄
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 获取下滑线对象
     */
    public ImageView getIvLine() {
        return ivLine;
    }

    /**
     * 获取设置的右侧的点击事件
     */
    public View.OnClickListener getRightStrOnClickListener() {
        return this.rightClickListener;
    }

    /**
     * 获取显示的label 控件句柄
     */
    public TextView getTvLable() {
        return tvLable;
    }

    /**
     * 获取右侧显示的文本控件
     */
    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * 设置是否可编辑
     */
    public void setIsEdit(boolean isEdit) {
        // Disabling always hides the clear icon. Enabling shows it only when showClear is true;
        // otherwise the icon keeps its current visibility.
        this.editable = isEdit;

        if (!isEdit) {
            editText.setEnabled(false);
            ivClear.setVisibility(View.INVISIBLE);
        } else {
            editText.setEnabled(true);
            if (showClear) {
                ivClear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置ivLine 的图片
     */
    public void setIvLineSrc(Drawable drawable) {
        // A null drawable is ignored, so the current underline image stays in place.
        if (drawable != null)
            ivLine.setImageDrawable(drawable);
    }
    /**
     * 设置右侧的点击事件
     */
    public void setRightStrOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored. The previous listener therefore stays on tvRight and stays
        // returned by getRightStrOnClickListener.
        if (onClickListener != null) {
            tvRight.setOnClickListener(onClickListener);
            this.rightClickListener = onClickListener;
        }
    }

    /**
     * 设置当前的label 内容
     */
    public void setTvLableStr(String str) {
        // Empty or null strings leave the current label text unchanged.
        if (StringUtils.isNotEmpty(str)) {
            tvLable.setText(str);
        }
    }

    /**
     * 设置左侧编辑框的内容
     * 设置完毕之后光标要切换到最后面
     */
    public void setTvValueStr(String str) {
        // Empty or null input is ignored, so this method cannot clear the box. For "hello" the
        // text is set and the cursor is moved to index 5.
        if (StringUtils.isNotEmpty(str)) {
            editText.setText(str);
            Selection.setSelection(editText.getText(), str.length());//光标放到最后
        }
    }
}
