/*
 * Lets the member tick skill labels and type extra text, then returns both. The earlier list
 * arrives as a Serializable extra, falls back to an empty list when it is absent, and is shown
 * through AdeptSelectAdapter. On confirm, the names of the adapter's selected items are joined
 * with the trimmed free text. The same list object is handed back so the caller can reopen with
 * it, and cancel finishes without a result.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.user.adapter.AdeptSelectAdapter;
import com.zenrevex.ipai.user.bean.AdeptBean;
import com.zenrevex.ipai.user.bean.AdeptList;

import java.util.ArrayList;

/**
 * 选择擅长: the earlier choices ("adept_list", one may be ticked) and a free text
 * ("adept_edit_str"); returns them with the chosen label and the text joined as "adept".
 */
public class SelectAdeptActivity extends BaseActivity implements View.OnClickListener {

    private ListController titleBar;
    private EditText adeptEdit;
    private AdeptSelectAdapter adeptAdapter;
    private AdeptList adeptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_adept_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setTitle("擅长");

        adeptList = (AdeptList) getIntent().getSerializableExtra("adept_list");
        // A missing extra and a list without beans both become an empty list, so the adapter never
        // receives null.
        if (adeptList == null || adeptList.getAdeptBeans() == null) {
            adeptList = new AdeptList();
            adeptList.setAdeptBeans(new ArrayList<AdeptBean>());
        }
        adeptEdit = (EditText) findViewById(R.id.et_adept);
        // Made visible explicitly so the free text field always shows on this screen.
        adeptEdit.setVisibility(View.VISIBLE);
        // With no extra this passes null, which leaves the field empty; otherwise the earlier free
        // text is restored.
        adeptEdit.setText(getIntent().getStringExtra("adept_edit_str"));
        adeptAdapter = new AdeptSelectAdapter(this, adeptList.getAdeptBeans());
        ((ListView) findViewById(R.id.lv_adept)).setAdapter(adeptAdapter);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // No setResult call is made here, so the caller receives RESULT_CANCELED.
                defaultFinish();
                break;
            case R.id.btn_sure:
                // The free text is trimmed once and used twice: as its own extra and at the end of
                // the joined string.
                String editStr = adeptEdit.getText().toString().trim();
                StringBuilder adept = new StringBuilder();
                for (AdeptBean bean : adeptAdapter.getSelectedItems()) {
                    adept.append(bean.getName()).append(" ");
                }
                Intent intent = new Intent();
                // Selected names come first, each followed by a space, then the text, and the
                // whole string is trimmed. For example, A and B with text "x" give "A B x", and
                // with empty text they give "A B".
                intent.putExtra("adept", adept.append(editStr).toString().trim());
                intent.putExtra("adept_edit_str", editStr);
                // The list object that came in is returned, so the next opening can start from it.
                intent.putExtra("adept_list", adeptList);
                setResult(RESULT_OK, intent);
                defaultFinish();
                break;
        }
    }
}
