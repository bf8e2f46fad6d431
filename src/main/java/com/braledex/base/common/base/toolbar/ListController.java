/*
 * Controls a shared toolbar layout with left, right and extra image buttons, a title and a right
 * text: the Context constructor finds the views by id, makes the left button close the activity,
 * and applies mode 2. setState picks one of the template methods, each of which only toggles
 * visibility, so what a mode shows depends on what earlier modes left visible. Getters expose each
 * view for callers that need more than these templates.
 */
package com.braledex.base.common.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.rey.material.widget.ImageButton;

public class ListController {
    private int state = 1; //布局模式

    private RelativeLayout layout;
    private ImageButton leftButton; //左按钮
    private ImageButton rightButton; //右按钮
    private ImageButton extraButton; //额外按钮
    private TextView titleView; //标题
    private TextView rightText; //右文字

    /**
     * Package-visible for ListControllerClickListener; stays null with the no-argument
     * constructor, which binds no views.
     */
    Activity activity;

    public ListController() {
    }

    public ListController(Context context) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        activity = (Activity) context;
        if (activity != null) {
            initViews(activity);
        }
    }

    private void initViews(Activity activity) {
        layout = (RelativeLayout) activity.findViewById(R.id.rl_common_toolbar);
        leftButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_left);
        rightButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_right);
        // The extra button is made visible only by mode 6; none of the hide methods touch it, so
        // otherwise it keeps its layout visibility.
        extraButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_right0);
        titleView = (TextView) activity.findViewById(R.id.tv_toolbar_title);
        rightText = (TextView) activity.findViewById(R.id.tv_toolbar_right);

        leftButton.setOnClickListener(new ListControllerClickListener(this));

        setState(2);
    }

    public void hideAll() {
        leftButton.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Modes: 0 right text instead of right button, 1 all but title and extra button hidden, 2
     * right side hidden, 3 left hidden, 4 right text shown with the title hidden, 5 right button
     * instead of text, 6 right and extra buttons; other values only store the number.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 0:
                showRightText();
                break;
            case 1:
                hideAll();
                break;
            case 2:
                hideRight();
                break;
            case 3:
                hideLeft();
                break;
            case 4:
                showRightTextHideTitle();
                break;
            case 5:
                showRightButton();
                break;
            case 6:
                showBothButtons();
                break;
            default:
                break;
        }
    }

    /**
     * A null listener is ignored rather than clearing an existing one; the button setters below
     * follow the same rule.
     */
    public void setRightTextClickListener(View.OnClickListener listener) {
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void hideLeft() {
        leftButton.setVisibility(View.GONE);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void hideRight() {
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    public void setExtraButtonClickListener(View.OnClickListener listener) {
        if (listener != null) {
            extraButton.setOnClickListener(listener);
        }
    }

    ////////以下为模板布局/////////
    //隐藏标题，右边文本
    public void showRightTextHideTitle() {
        // Only this method changes the title's visibility, so it stays gone after mode 4.
        titleView.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    //右边文本
    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
    }

    //单按钮
    public void showRightButton() {
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
    }

    //双按钮
    public void showBothButtons() {
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        extraButton.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    public ImageButton getRightButton() {
        return rightButton;
    }

    public ImageButton getExtraButton() {
        return extraButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightText() {
        return rightText;
    }
}
