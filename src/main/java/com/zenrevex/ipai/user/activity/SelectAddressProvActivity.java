/*
 * Two-level picker on a single list: the same adapter first holds AddressUtil's provinces and then
 * the cities of the province tapped. The province field is the state that tells the two levels
 * apart; null means provinces are showing. A city tap ends the activity with RESULT_OK, and a tap
 * on the province header goes back to the first level. Pressing back instead sets no result.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.address.AddressUtil;

/**
 * 选择常住地: a province, then one of its cities (AddressUtil's bundled data); returns
 * province and city as the text "address_result". Tapping the chosen province goes back to the
 * provinces.
 */
public class SelectAddressProvActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private ListController titleBar;
    private View provinceLayout;
    private TextView provinceText;
    private ArrayAdapter<String> addressAdapter;
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_city_activity);
        getSupportActionBar().hide();
        titleBar = new ListController(this);
        titleBar.setTitle("常住地");
        // This layout is shared with the other pickers, so the top section it does not use is
        // hidden here.
        findViewById(R.id.rl_job_address_top).setVisibility(View.GONE);
        provinceLayout = findViewById(R.id.rl_province);
        provinceLayout.setOnClickListener(this);
        provinceText = (TextView) findViewById(R.id.tv_province);

        addressAdapter = new ArrayAdapter<String>(this, R.layout.user_select_job_item, R.id.tv_job);
        ListView addressListView = (ListView) findViewById(R.id.lv_job);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(this);
        showProvinces();
    }

    private void showProvinces() {
        // Clearing province puts onItemClick back into province mode, and the header is hidden
        // because no province is chosen yet.
        province = null;
        provinceLayout.setVisibility(View.GONE);
        addressAdapter.clear();
        addressAdapter.addAll(AddressUtil.getProvinces());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = addressAdapter.getItem(position);
        // The first tap only stores the province and swaps the list to its cities; nothing is
        // returned yet.
        if (province == null) {
            province = name;
            provinceText.setText(province);
            provinceLayout.setVisibility(View.VISIBLE);
            addressAdapter.clear();
            addressAdapter.addAll(AddressUtil.getCitys(province));
        } else {
            Intent intent = new Intent();
            // Province and city are joined with no separator; for example, province P and city C
            // give "PC".
            intent.putExtra("address_result", province + name);
            setResult(RESULT_OK, intent);
            defaultFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // The province header is the only view registered with this listener, so any click means
        // going back to the provinces.
        showProvinces();
    }
}
