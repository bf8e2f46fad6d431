/*
 * Shows a read-only list of equipment built from the offer-params response and returns the user's
 * pick to the starting activity. onCreate takes earlier choices from the "offer" extra, builds the
 * list and adapter, then sends one GET tagged with a fresh request id. onUpdateSuccess accepts
 * only the reply carrying that tag, converts it with EquipmentMapper and passes it to
 * showEquipments, which marks earlier choices before the rows are shown. A row tap or the confirm
 * button ends the screen with result code 202 and the chosen items in the "devices" extra.
 */
package com.zenrevex.ipai.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.Equipment;
import com.zenrevex.ipai.meta.response.CameraOfferResp;
import com.zenrevex.ipai.meta.response.PartEquipmentResp;
import com.zenrevex.ipai.meta.response.ParterOfferParamsResp;
import com.zenrevex.ipai.team.adapter.EquipmentSelectAdapter;
import com.zenrevex.ipai.team.mapper.EquipmentMapper;
import com.lidroid.xutils.exception.HttpException;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class SelectCosmeticActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListController pager;

    private LinearLayout mBottomView;
    private Button mCancel;
    private Button mSure;
    private EquipmentSelectAdapter adapter;
    private ListView mListView;

    /**
     * Equipment from the incoming offer, used only to pre-mark rows. It stays null when the extra
     * or its equipment list is missing, and then nothing is pre-marked.
     */
    private List<Equipment> checkedDevices;

    /**
     * Tag of the latest offer-params request. onUpdateSuccess ignores any reply with a different
     * tag.
     */
    private String requestId = "";

    /**
     * 初始化ListController及其相关方法
     */
    private void initPager(){
        pager = new ListController(this);
        pager.setState(2);
        pager.setTitle("");
    }

    /**
     * Marks each fetched item whose id matches an earlier choice, then replaces the adapter rows
     * and redraws. For checked ids {3, 7} and fetched ids [1, 3, 5, 7, 7], the items at indexes 1
     * and 3 are marked. The inner break stops at the first match, so index 4 keeps its incoming
     * flag. Items are never unmarked here, and a null list leaves the current rows as they are.
     */
    private void showEquipments(List<Equipment> equipments){
        if (equipments == null){
            return;
        }
        // mark the equipments that were already chosen
        if (checkedDevices != null && !checkedDevices.isEmpty()) {
            for (int i = 0; i < checkedDevices.size(); i++) {
                int id = checkedDevices.get(i).getId();
                for (int j = 0;j < equipments.size();j++){
                    if (id == equipments.get(j).getId()){
                        equipments.get(j).setIsSelected(true);
                        break;
                    }
                }

            }
        }
        adapter.setDataList(equipments);
        adapter.notifyDataSetChanged();
    }

    private void initViews(){
        mBottomView = (LinearLayout) findViewById(R.id.ll_bottom);
        mCancel = (Button) findViewById(R.id.btn_cancel);
        mSure = (Button) findViewById(R.id.btn_sure);


        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);

        List<Equipment> data = new ArrayList<>();
        adapter = new EquipmentSelectAdapter(this,data);

        // Read-only is set before any rows arrive. Taps go to onItemClick, which returns the
        // tapped row directly.
        adapter.setReadOnly(true);


        mListView = (ListView) findViewById(R.id.lv_adept);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);


        // The confirm/cancel bar starts hidden, and nothing in this class makes it visible again.
        mBottomView.setVisibility(View.GONE);

    }

    private void requestOfferParams(){
        // 获取数据
        List<com.lidroid.xutils.db.a.a> nameValuePairs = new ArrayList<com.lidroid.xutils.db.a.a>();

        nameValuePairs.add(new com.lidroid.xutils.db.a.a("", UserSession.getUserId()));
        nameValuePairs.add(new com.lidroid.xutils.db.a.a("", ""));

        // Each call gets a new id, so a late reply to an earlier call is dropped in
        // onUpdateSuccess.
        requestId = StringUtils.generateRequestId();

        requestNetworkGet(requestId, "/publics/web/parter/user/offer/params",
                nameValuePairs, ParterOfferParamsResp.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                defaultFinish();
                break;
            // Returns whatever the adapter reports as selected. If that is null, the intent
            // carries no "devices" extra, but result 202 is still set.
            case R.id.btn_sure:
                Intent intent = new Intent();
                if (adapter.getSelectedItems()!=null){
                    PartEquipmentResp.Payload payload = new PartEquipmentResp.Payload();
                    payload.setContent(adapter.getSelectedItems());
                    intent.putExtra("devices", payload);
                }
                setResult(202, intent);
                defaultFinish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_adept_activity);

        getSupportActionBar().hide();

        // Read before initViews and the request, so checkedDevices is ready when showEquipments
        // runs.
        CameraOfferResp.Payload offer = (CameraOfferResp.Payload )getIntent().getSerializableExtra("offer");
        if (null != offer && offer.getEquipments() != null) {
            checkedDevices = offer.getEquipments();
        }

        initPager();

        initViews();

        // Must follow initViews, because the response path writes into the adapter.
        requestOfferParams();
    }

    @Override
    public void onFailure(String url, HttpException error, String msg) {
        // Keeps BaseActivity's failure handling unchanged, and the list stays as it was.
        super.onFailure(url, error, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns a one-item list holding the tapped row. If the row is null, the screen still
        // finishes, without a result being set here.
        Equipment item = (Equipment) parent.getAdapter().getItem(position);
        if (null != item) {
            List<Equipment> list = new ArrayList<Equipment>();
            list.add(item);
            Intent intent = new Intent();
            PartEquipmentResp.Payload payload = new PartEquipmentResp.Payload();
            payload.setContent(list);
            intent.putExtra("devices", payload);
            setResult(202, intent);
        }
        defaultFinish();

    }

    @Override
    public void onUpdateSuccess(String tag, Object dataObj) {
        super.onUpdateSuccess(tag, dataObj);
        if (dataObj == null) {
            return;
        }
        // A non-zero result code shows the server message as a toast and leaves the list
        // untouched.
        if (requestId.equals(tag)){
            ParterOfferParamsResp response = (ParterOfferParamsResp) dataObj;
            if (response.getResultCode() == 0){
                List<Equipment> equipments = EquipmentMapper.convertToEquipments(response);
                showEquipments(equipments);
            }else{
                showToast(response.getResultMessage());
            }

        }
    }
}
