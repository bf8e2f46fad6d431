/*
 * Fetches all data dictionaries and lists only the pairs of the one named EnumYear; a tap returns
 * the chosen pair with RESULT_OK. Unlike InfoActivity, it requests the dictionaries on every
 * opening and neither reads nor fills UserSession. The list stays empty until a successful reply
 * that contains a dictionary with that name.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DataDict;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.DataDictsResp;
import com.zenrevex.ipai.user.adapter.JobDictAdapter;

import java.util.ArrayList;

/**
 * 选择工作年限: the pairs of the "EnumYear" dictionary; returns the chosen pair as "work_year"
 */
public class SelectWorkYearsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListController titleBar;
    private JobDictAdapter yearsAdapter;
    private String dictsRequestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_city_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setTitle("工作年限");
        // This shares the address picker's layout, so its province header and top section are
        // hidden.
        findViewById(R.id.rl_province).setVisibility(View.GONE);
        findViewById(R.id.rl_job_address_top).setVisibility(View.GONE);

        yearsAdapter = new JobDictAdapter(this, new ArrayList<DataDict.DicPair>());
        ListView yearsListView = (ListView) findViewById(R.id.lv_job);
        yearsListView.setAdapter(yearsAdapter);
        yearsListView.setOnItemClickListener(this);

        // The request is sent on every opening, so the years shown always come from the latest
        // reply.
        dictsRequestId = StringUtils.generateRequestId();
        requestNetworkGet(dictsRequestId, "/publics/app/parter/user/datadicts",
                new ArrayList<com.lidroid.xutils.db.a.a>(), DataDictsResp.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The DicPair taken from the adapter goes into the result as it is.
        intent.putExtra("work_year", yearsAdapter.getItem(position));
        setResult(RESULT_OK, intent);
        defaultFinish();
    }

    @Override
    public void onUpdateSuccess(String requestId, Object data) {
        super.onUpdateSuccess(requestId, data);
        if (data != null && dictsRequestId.equals(requestId)) {
            DataDictsResp resp = (DataDictsResp) data;
            if (resp.getResultCode() == 0 && resp.getPayload() != null) {
                // Every dictionary is checked. If several are named EnumYear, the last one's pairs
                // stay in the adapter; if none is, the list stays empty.
                for (DataDict dict : resp.getPayload().getDatadicts()) {
                    // The constant is on the left, so a dictionary with a null name simply fails
                    // to match.
                    if ("EnumYear".equals(dict.getName())) {
                        yearsAdapter.setDataList(dict.getDicPairs());
                        yearsAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A failed reply shows the server message and leaves the list as it was.
                showToast(resp.getResultMessage());
            }
        }
    }
}
