/*
 * Lets the user pick one of three sex options from a radio group. onCreate preselects the button
 * that matches the string passed in the launching intent and highlights its text colour. A choice
 * goes back to the caller through defaultFinishWithSex, which returns the value with result code
 * 117 and closes the screen.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;

public class SelecteSexActivity extends BaseActivity{

    private RadioGroup radioGroup;

    private RadioButton manRadio,womanRadio,secrecyRadio;

    private ListController titleBar;

    /**
     * Starts as Male, but onCreate overwrites it with the intent extra, so it becomes null when
     * the caller sent no extra.
     */
    String sex = "Male";
    String savepath = "";

    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(2);
        titleBar.setTitle("");
    }

    private void initViews(){
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        manRadio = (RadioButton)findViewById(R.id.rb_sex_man);
        womanRadio = (RadioButton)findViewById(R.id.rb_sex_woman);
        secrecyRadio = (RadioButton)findViewById(R.id.rb_sex_secrecy);
    }

    private void setListeners(){
        radioGroup.setOnCheckedChangeListener(new SelecteSexCheckListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_selecte_sex_activity);
        getSupportActionBar().hide();
        initTitleBar();
        initViews();
        sex = getIntent().getStringExtra("");

        // Only the three known strings preselect a button; null, empty or any other value leaves
        // all three unchecked.
        if(StringUtils.isNotEmpty(sex)){
            if ("Male".equals(sex)){
                manRadio.setChecked(true);
                manRadio.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            else if ("Female".equals(sex)){
                womanRadio.setChecked(true);
                womanRadio.setTextColor(getResources().getColor(R.color.content_text_color));
            }else if ("Secrecy".equals(sex)){
                secrecyRadio.setChecked(true);
                secrecyRadio.setTextColor(getResources().getColor(R.color.content_text_color));
            }
        }
        // Registered after the preselection so the programmatic setChecked calls above do not
        // reach the check listener.
        setListeners();
    }

    final void defaultFinishWithSex(String value){
        Intent intent = new Intent();
        intent.putExtra("", value);
        setResult(117, intent);
        defaultFinish();
    }

}
