/*
 * Drives a shared toolbar layout inside an activity: the Context constructor looks up the toolbar
 * views by id, makes the left button close the activity, and applies layout mode 2. setState maps
 * a mode number to one of the show and hide methods, which only toggle visibility, so each mode
 * changes just the views it names and leaves the rest as earlier calls set them.
 */
package com.braledex.base.common.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.rey.material.widget.ImageButton;

public class CountToolbarController {
    /**
     * Stored by setState before it switches on it; starts at 1 until initViews applies 2.
     */
    private int state = 1; //布局模式

    private RelativeLayout layout;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleView;
    private TextView rightText;
    private FrameLayout rightFrame;
    private TextView numView;

    /**
     * Package-visible so CountToolbarClickListener can close it; null after the no-argument
     * constructor, in which case no views are bound.
     */
    Activity activity;

    public CountToolbarController() {
    }

    public CountToolbarController(Context context) {
        // The cast throws ClassCastException for a non-activity context; a null context leaves
        // every view field null.
        activity = (Activity) context;
        if (activity != null) {
            initViews(activity);
        }
    }

    private void initViews(Activity activity) {
        layout = (RelativeLayout) activity.findViewById(R.id.rl_common_toolbar);
        leftButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_left);
        rightButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_right);
        titleView = (TextView) activity.findViewById(R.id.tv_toolbar_title);
        rightText = (TextView) activity.findViewById(R.id.tv_toolbar_right);
        rightFrame = (FrameLayout) activity.findViewById(R.id.fl_right);
        numView = (TextView) activity.findViewById(R.id.tv_num);

        // findViewById returns null when the layout lacks an id, so this call and the later
        // visibility methods need every toolbar id present.
        leftButton.setOnClickListener(new CountToolbarClickListener(this));

        setState(2);
    }

    public void hideAll() {
        leftButton.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        rightFrame.setVisibility(View.GONE);
    }

    /**
     * Modes: 0 right text only, 1 everything except the title hidden, 2 right side hidden, 3 left
     * hidden, 4 title hidden with right text shown, 5 right frame and button shown; any other
     * value is stored with no visible change.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 0:
                showRightTextOnly();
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
                hideTitleShowRightText();
                break;
            case 5:
                showRightFrame();
                break;
            default:
                break;
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (listener != null) {
            rightButton.setOnClickListener(listener);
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

    public void hideRight() {
        rightText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        rightFrame.setVisibility(View.GONE);
    }

    ////////以下为模板布局/////////
    //右边文本
    public void hideTitleShowRightText() {
        // No method here makes the title visible again, so after mode 4 it stays hidden.
        titleView.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    public void showRightTextOnly() {
        rightText.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        rightFrame.setVisibility(View.GONE);
    }

    public void showRightFrame() {
        rightText.setVisibility(View.GONE);
        rightFrame.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    public TextView getNumView() {
        return numView;
    }

    public TextView getRightText() {
        return rightText;
    }
}
