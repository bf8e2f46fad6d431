/*
 * Manages a title bar built from platform views: the Context constructor finds the left and right
 * buttons, the title and two right texts by id, makes the left button finish the activity, and
 * applies mode 1 so the right side starts hidden. setState combines the hide and show helpers,
 * which only change visibility, and the setters adjust the title text, right-side image,
 * background and click listeners.
 */
package com.braledex.base.common.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braledex.base.R;

public class TitleHelper {
    private int state = 1;

    Activity activity;

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleView;
    private TextView rightTextView;
    private TextView rightTextView1;

    public TitleHelper() {

    }

    public TitleHelper(Context context) {
        // The cast needs an Activity context; with null no views are bound and any later call on
        // them throws NullPointerException.
        activity = (Activity) context;
        if (activity != null) {
            initViews(activity);
        }
    }

    private void initViews(Activity a) {
        leftButton = (ImageButton) a.findViewById(R.id.left_btn);
        rightButton = (ImageButton) a.findViewById(R.id.right_btn);
        titleView = (TextView) a.findViewById(R.id.title_text);
        rightTextView = (TextView) a.findViewById(R.id.right_tv);
        rightTextView1 = (TextView) a.findViewById(R.id.right_tv1);

        leftButton.setOnClickListener(new TitleHelperClickListener(this));
        setState(1);
    }

    public void hideRightAll() {
        hideRightButton();
        hideRightText();
    }

    /**
     * INVISIBLE still reserves the left button's space in the layout, unlike the GONE used for the
     * right text.
     */
    public void hideLeft() {
        leftButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Modes: 0 hides left and right, 1 hides the right side, 2 right button instead of text, 3
     * right text instead of button, 4 hides left, 5 hides left and shows right text, 6 both right
     * texts; other values only store the number.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 0:
                hideLeft();
                hideRightAll();
                break;
            case 1:
                hideRightAll();
                break;
            case 2:
                showRightButton();
                break;
            case 3:
                showRightTextHideButton();
                break;
            case 4:
                hideLeft();
                break;
            case 5:
                hideLeft();
                showRightTextHideButton();
                break;
            case 6:
                showRightTexts();
                break;
            default:
                break;
        }
    }

    /**
     * Needs the activity from the Context constructor; the resolved string then passes the same
     * empty check as setTitle(String).
     */
    public void setTitle(int resId) {
        setTitle(activity.getString(resId));
    }

    /**
     * A null or empty title is ignored and the current text stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        if (listener != null) {
            rightTextView.setOnClickListener(listener);
        }
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.INVISIBLE);
    }

    public void setRightImageResource(int resId) {
        rightButton.setImageResource(resId);
    }

    public void hideRightText() {
        rightTextView.setVisibility(View.GONE);
    }

    public void setRightTextBackgroundResource(int resId) {
        rightTextView.setBackgroundResource(resId);
    }

    ////////以下为模板布局/////////
    //右边文本
    public void showRightTextHideButton() {
        rightTextView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
    }

    //双右边文本
    public void showRightTexts() {
        // rightTextView1 is made visible only here, and none of the hide helpers change it.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView1.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
    }

    //右边按钮
    public void showRightButton() {
        rightTextView.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
    }

}
