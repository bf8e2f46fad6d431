/*
 * Sets up a toolbar that sits under the status bar: the Context constructor pads the toolbar
 * layout down by the status bar height, looks up its left, right and trash buttons and title, and
 * wires the left button to close a BaseActivity host. setState maps mode numbers to visibility
 * templates; mode 0, applied at setup, matches no case, so the views start as the layout defines
 * them.
 */
package com.braledex.base.common.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.utils.FileOpener;
import com.braledex.base.R;
import com.rey.material.widget.ImageButton;

public class PaddedToolbarController {
    private int state = 1; //布局模式

    private RelativeLayout layout;
    private ImageButton leftButton;
    private ImageButton rightButton; //右按钮
    private ImageButton trashButton;
    private TextView titleView; //标题

    /**
     * Package-visible so PaddedToolbarClickListener can reach it; null after the no-argument
     * constructor, which binds nothing.
     */
    Activity activity;

    public PaddedToolbarController() {
    }

    public PaddedToolbarController(Context context) {
        activity = (Activity) context;
        if (activity != null) {
            initViews(activity);
        }
    }

    private void initViews(Activity activity) {
        layout = (RelativeLayout) activity.findViewById(R.id.rl_common_toolbar);
        // Top padding is the status bar height plus the pxtodp2 dimension, bottom padding that
        // dimension alone; with a 24 px status bar and a 2 px dimension the layout gets 26 px on
        // top and 2 px below.
        int statusHeight = FileOpener.getStatusBarHeight(activity) + (int) activity.getResources().getDimension(R.dimen.pxtodp2);
        int paddingBottom = (int) activity.getResources().getDimension(R.dimen.pxtodp2);
        // The layout may be absent, but the left button below must exist because a listener is set
        // on it at once.
        if (layout != null) {
            layout.setPadding(0, statusHeight, 0, paddingBottom);
        }
        leftButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_left);
        titleView = (TextView) activity.findViewById(R.id.tv_toolbar_title);
        rightButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_right);
        trashButton = (ImageButton) activity.findViewById(R.id.ib_toolbar_trash);

        leftButton.setOnClickListener(new PaddedToolbarClickListener(this));
        setState(0);
    }

    public void hideAll() {
        leftButton.setVisibility(View.GONE);
        trashButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Modes: 1 hides all buttons, 2 hides trash and right, 3 hides left, 4 shows only the right
     * button with the title hidden, 5 shows only the left button with the title hidden; 0 and
     * other values just store the number.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 1:
                hideAll();
                break;
            case 2:
                hideTrashAndRight();
                break;
            case 3:
                hideLeft();
                break;
            case 4:
                showRightOnly();
                break;
            case 5:
                showLeftOnly();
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

    public void setTrashClickListener(View.OnClickListener listener) {
        if (listener != null) {
            trashButton.setOnClickListener(listener);
        }
    }

    public void hideLeft() {
        leftButton.setVisibility(View.GONE);
    }

    public void hideTrashAndRight() {
        trashButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    ////////以下为模板布局/////////
    //左边按钮
    public void showLeftOnly() {
        leftButton.setVisibility(View.VISIBLE);
        trashButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // No method here shows the title again once mode 4 or 5 has hidden it.
        titleView.setVisibility(View.GONE);
    }

    //右边按钮
    public void showRightOnly() {
        titleView.setVisibility(View.GONE);
        trashButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
    }

    public ImageButton getRightButton() {
        return rightButton;
    }

    public RelativeLayout getLayout() {
        return layout;
    }
}
