/*
 * Loads the job list from the server into JobAdapter and returns the tapped entry. The list starts
 * empty, and onUpdateSuccess handles only the reply whose id matches jobsRequestId. On success it
 * replaces the adapter's data; otherwise it shows the server message. A tap sets RESULT_OK with
 * the adapter item and finishes.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.JobResp;
import com.zenrevex.ipai.user.adapter.JobAdapter;

import java.util.ArrayList;

/**
 * 选择职业: returns the chosen job as the extra "data_dict"
 */
public class SelectJobActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListController titleBar;
    private JobAdapter jobAdapter;
    private String jobsRequestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_city_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setTitle("选择职业");
        // This reuses the address picker's layout, so both its province header and its top section
        // are hidden.
        findViewById(R.id.rl_province).setVisibility(View.GONE);
        findViewById(R.id.rl_job_address_top).setVisibility(View.GONE);

        // The adapter starts with an empty list, so the screen shows no rows until the reply
        // arrives.
        jobAdapter = new JobAdapter(this, new ArrayList<JobResp.Payload.Content>());
        ListView jobListView = (ListView) findViewById(R.id.lv_job);
        jobListView.setAdapter(jobAdapter);
        jobListView.setOnItemClickListener(this);

        jobsRequestId = StringUtils.generateRequestId();
        requestNetworkGet(jobsRequestId, "/publics/app/parter/user/jobs",
                new ArrayList<com.lidroid.xutils.db.a.a>(), JobResp.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The adapter item goes into the Intent as it is, and the caller reads it back under the
        // same key.
        intent.putExtra("data_dict", jobAdapter.getItem(position));
        setResult(RESULT_OK, intent);
        defaultFinish();
    }

    @Override
    public void onUpdateSuccess(String requestId, Object data) {
        super.onUpdateSuccess(requestId, data);
        // Replies with another id, and null data, are ignored.
        if (data != null && jobsRequestId.equals(requestId)) {
            JobResp resp = (JobResp) data;
            if (resp.getResultCode() == 0 && resp.getPayload() != null) {
                // The payload's content replaces the list rather than being added to it, and the
                // view refreshes only after the swap.
                jobAdapter.setDataList(resp.getPayload().getContent());
                jobAdapter.notifyDataSetChanged();
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }
}
