/*
 * Screen for choosing one of four cancellation policies. The incoming "policyId" extra decides
 * which radio button starts checked and which single explanation text is visible. Later choices go
 * through UnsubscribePolicyCheckListener, which records the label in selectedPolicy and swaps the
 * text. The title bar's right text acts as the confirm control, handled by
 * UnsubscribePolicyClickListener. onCreate must set policyId before initViews, because initViews
 * switches on it.
 */
package com.zenrevex.ipai.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;

/**
 * Description: 设置退订政策类
 */
public class UnsubscribePolicyActivity extends BaseActivity {

    private ListController titleBar;
    private RadioGroup radioGroup;
    private RadioButton flexibleRadio;
    private RadioButton relaxedRadio;
    private RadioButton mediumRadio;
    private RadioButton strictRadio;
    private TextView flexibleText;
    private TextView relaxedText;
    private TextView mediumText;
    private TextView strictText;

    /**
     * Label text of the checked button; the check listener writes it and the click listener reads
     * it. It stays empty until a check change is reported.
     */
    String selectedPolicy = "";
    /**
     * Values 1 to 4 select flexible, relaxed, medium and strict. Any other value checks no button
     * and changes no text visibility.
     */
    private int policyId = 1;

    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(0);
        titleBar.getRightText().setText("");
        titleBar.setRightTextClickListener(new UnsubscribePolicyClickListener(this));
        titleBar.setTitle("");
    }

    private void initViews() {
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        flexibleRadio = (RadioButton)findViewById(R.id.rb_flexible);
        relaxedRadio = (RadioButton)findViewById(R.id.rb_relaxed);
        mediumRadio = (RadioButton)findViewById(R.id.rb_medium);
        strictRadio = (RadioButton)findViewById(R.id.rb_strict);
        flexibleText = (TextView)findViewById(R.id.tv_flexible);
        relaxedText = (TextView)findViewById(R.id.tv_relaxed);
        mediumText = (TextView)findViewById(R.id.tv_medium);
        strictText = (TextView)findViewById(R.id.tv_strict);
        // The listener is attached before the initial setChecked, so that first check is reported
        // to it and fills selectedPolicy. In the reverse order, selectedPolicy would stay empty
        // until the user picked again, and confirming would only show a toast.
        radioGroup.setOnCheckedChangeListener(new UnsubscribePolicyCheckListener(this));
        switch (policyId) {
            case 1:
                flexibleRadio.setChecked(true);
                showFlexibleView();
                break;
            case 2:
                relaxedRadio.setChecked(true);
                showRelaxedView();
                break;
            case 3:
                mediumRadio.setChecked(true);
                showMediumView();
                break;
            case 4:
                strictRadio.setChecked(true);
                showStrictView();
                break;
            default:
                break;
        }
    }

    /**
     * Each show method makes exactly one of the four explanation texts visible and sets the other
     * three to GONE, so the hidden ones take no space.
     */
    final void showStrictView() {
        flexibleText.setVisibility(View.GONE);
        relaxedText.setVisibility(View.GONE);
        mediumText.setVisibility(View.GONE);
        strictText.setVisibility(View.VISIBLE);
    }

    final void showMediumView() {
        flexibleText.setVisibility(View.GONE);
        relaxedText.setVisibility(View.GONE);
        mediumText.setVisibility(View.VISIBLE);
        strictText.setVisibility(View.GONE);
    }

    final void showRelaxedView() {
        flexibleText.setVisibility(View.GONE);
        relaxedText.setVisibility(View.VISIBLE);
        mediumText.setVisibility(View.GONE);
        strictText.setVisibility(View.GONE);
    }

    final void showFlexibleView() {
        flexibleText.setVisibility(View.VISIBLE);
        relaxedText.setVisibility(View.GONE);
        mediumText.setVisibility(View.GONE);
        strictText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_unsubscribe_policy_activity);
        getSupportActionBar().hide();
        initTitleBar();
        // Read before initViews picks the initial selection; a missing extra falls back to 1, the
        // flexible option.
        policyId = getIntent().getIntExtra("policyId", 1);
        initViews();
    }

}
