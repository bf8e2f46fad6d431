/*
 * Lets a partner set their price offer, showing fields chosen by the business role stored in
 * UserSession. onCreate first requests the allowed ranges. When that response arrives,
 * fillFromParams stores the bounds and seeds the fields with the minimums. The form is then filled
 * either from the offer passed in the intent (type auth_member) or from a second request for the
 * saved offer. The updatingForm flag is raised while fields are filled, so recalculateOffer
 * ignores those changes; otherwise recalculateOffer keeps onedayOffer equal to unit price times
 * daily quantity. defaultFinishSubmitOffer checks the values against the loaded ranges, then
 * either returns the offer to the caller or sends it with a PUT.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.FormEditView;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.Cosmetic;
import com.zenrevex.ipai.meta.bean.Equipment;
import com.zenrevex.ipai.meta.bean.ParterOfferParams;
import com.zenrevex.ipai.meta.request.PutUserOfferReq;
import com.zenrevex.ipai.meta.response.CameraOfferResp;
import com.zenrevex.ipai.meta.response.PartEquipmentResp;
import com.zenrevex.ipai.meta.response.ParterOfferParamsResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.team.activity.SelectCosmeticActivity;
import com.zenrevex.ipai.team.activity.SelectDeviceActivity;
import com.zenrevex.ipai.user.policy.PolicyUtils;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
  * 报价设置
  */
public class SetttingOfferActivity extends BaseActivity  implements View.OnClickListener{


    /**
     * Shows the formatted daily offer; initViews makes it read-only for the two priced roles,
     * where it is written from price times quantity, and editable for every other role.
     */
    private EditText offerEdit;
    private ListController titleBar;
    private String offerRequestId = "";//报价
    private String paramsRequestId = "";//参数
    private String submitRequestId = "";//报价提交

    /**
     * Selected shooting equipment; all its ids are sent on submit, and in the first role branch
     * submission stops while it is empty.
     */
    private List<Equipment> selectedDevices = new ArrayList<Equipment>();
    /**
     * Holds the cosmetic taken from the params or the saved offer, or the list returned by the
     * cosmetic selector; only the first entry's id is submitted.
     */
    private List<Equipment> selectedCosmetics = new ArrayList<Equipment>();

    FormEditView takeNumView;
    FormEditView modellingNumView;
    FormEditView unitPriceView;
    private FormEditView amountView,fixAmountView;

    /**
     * Daily offer, computed as unitPrice * onedayQuantity in int arithmetic and then stored as a
     * float, e.g. 150 * 4 = 600.0.
     */
    float onedayOffer = 0;
    /**
     * Range bounds from the params response; they stay 0 until fillFromParams runs, so the zero
     * fallbacks in the fill methods and the submit checks depend on that response arriving first.
     */
    private int maxProductCount;
    private int minProductCount;
    private int maxOffer;
    private int minOffer;
    private int maxOnedayQuantity;
    private int minOnedayQuantity;
    private int maxUnitPrice;
    private int minUnitPrice;
    /**
     * Set to minProductCount when the params arrive and checked against the product count range on
     * submit.
     */
    int unitCount;
    private int unitPrice;
    /**
     * refundPolicy starts at 1, and submit raises any value below 1 back to 1 before sending it.
     */
    private int onedayQuantity,refundPolicy = 1;
    private FormLeftLalbeRightValue cosmeticView,unsubscribePolicyView;
    private FormLeftLalbeRightValue takeDeviceView;

    private TextView roleExplainView,roleExplainAddView;
    /**
     * Offer handed in by the caller; it is used in place of the server's saved offer when type is
     * auth_member.
     */
    private PutUserOfferReq offerInfo;
    /**
     * Read from the intent; auth_member switches loading to offerInfo and switches submission to
     * returning the offer as an activity result instead of a PUT.
     */
    private String type = "";
    // 填充表单期间不根据输入重新计算报价
    private boolean updatingForm = true;

    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(0);
        titleBar.setTitle("");
        titleBar.getRightText().setText("");
        titleBar.getRightText().setTextColor(getResources().getColor(R.color.content_text_color));
        titleBar.getRightText().setOnClickListener(new SetttingOfferClickListener(this));

    }


    /**
     * Fills the form from an offer handed in by the caller, with updatingForm raised so field
     * updates do not trigger recalculation. A zero unit price or quantity falls back to the loaded
     * minimums: with price 0, minUnitPrice 100, quantity 0 and minOnedayQuantity 2, the offer
     * becomes 100 * 2 = 200. The role decides which fields are written; other roles only get the
     * stored daily offer.
     */
    private void fillFromOffer(PutUserOfferReq payload){
        if (payload != null){
            onOfferLoadingStart();
            unsubscribePolicyView.setTvValueStr(PolicyUtils.getPolicyName(payload.getRefundPolicy().intValue()));
            refundPolicy = payload.getRefundPolicy();

            // The price goes through formatPrice and is parsed back with toInt because unitPrice
            // is kept as an int.
            unitPrice = StringUtils.toInt(StringUtils.formatPrice(payload.getUnitPrice()));
            onedayQuantity = payload.getOnedayQuantity();
            if (unitPrice == 0){
                unitPrice = minUnitPrice;
            }
            if (onedayQuantity == 0){
                onedayQuantity = minOnedayQuantity;
            }
            onedayOffer = unitPrice * onedayQuantity;

            if ("".equals(UserSession.getBusinessRole())){
                takeNumView.setTvValueStr(onedayQuantity+"");
                unitPriceView.setTvValueStr(unitPrice+"");
                offerEdit.setText(StringUtils.formatPrice(onedayOffer));
                // A stored count of 0 displays minProductCount instead.
                int countTemp = payload.getUnitCount();
                if (countTemp == 0){
                    countTemp = minProductCount;
                }
                amountView.setTvValueStr(countTemp+"");
                fixAmountView.setTvValueStr(payload.getModifyCount()+"");

                // Only the first equipment name is displayed, but every entry is kept so all ids
                // go into the submitted list.
                if (payload.getEquipments() != null && !payload.getEquipments().isEmpty()){
                    takeDeviceView.setTvValueStr(payload.getEquipments().get(0).getName());
                    if (selectedDevices != null){
                        selectedDevices.clear();
                        selectedDevices.addAll(payload.getEquipments());
                    }
                }
            }
            else  if ("".equals(UserSession.getBusinessRole())){
                modellingNumView.setTvValueStr(onedayQuantity+"");
                unitPriceView.setTvValueStr(unitPrice+"");
                offerEdit.setText(StringUtils.formatPrice(onedayOffer));
                // The single cosmetic is rebuilt as an Equipment so it shares the list type used
                // by the cosmetic selector result.
                if (payload.getCosmeticId() != 0 && StringUtils.isNotEmpty(payload.getCosmeticName())){
                    cosmeticView.setTvValueStr(payload.getCosmeticName());
                    Equipment equipment = new Equipment();
                    equipment.setId(payload.getCosmeticId());
                    equipment.setName(payload.getCosmeticName());
                    if (selectedCosmetics != null){
                        selectedCosmetics.clear();
                        selectedCosmetics.add(equipment);
                    }
                }
            }else {
                offerEdit.setText(StringUtils.formatPrice(payload.getOnedayOffer()));
            }
        }
        // Runs even for a null payload, so a missing offer still re-enables recalculation.
        onOfferLoadingFinish();
    }

    /**
     * Paired with onOfferLoadingFinish around each fill; while the flag is true, recalculateOffer
     * does nothing.
     */
    private void onOfferLoadingStart() {
        updatingForm = true;
    }

    private void onOfferLoadingFinish() {
        updatingForm = false;
    }

    /**
     * Same steps as fillFromOffer, but it reads the server's saved offer. It runs only after
     * fillFromParams has stored the bounds, so the minimum fallbacks use loaded values rather than
     * 0.
     */
    private void fillFromPayload(CameraOfferResp.Payload payload){
        if (payload != null){
            onOfferLoadingStart();
            unsubscribePolicyView.setTvValueStr(PolicyUtils.getPolicyName(payload.getRefundPolicy()));
            refundPolicy = payload.getRefundPolicy();

            unitPrice = StringUtils.toInt(StringUtils.formatPrice(payload.getUnitPrice()));
            onedayQuantity = payload.getOnedayQuantity();
            if (unitPrice == 0){
                unitPrice = minUnitPrice;
            }
            if (onedayQuantity == 0){
                onedayQuantity = minOnedayQuantity;
            }
            onedayOffer = unitPrice * onedayQuantity;

            if ("".equals(UserSession.getBusinessRole())){
                takeNumView.setTvValueStr(onedayQuantity+"");
                unitPriceView.setTvValueStr(unitPrice+"");
                offerEdit.setText(StringUtils.formatPrice(onedayOffer));
                int countTemp = payload.getUnitCount();
                if (countTemp == 0){
                    countTemp = minProductCount;
                }
                amountView.setTvValueStr(countTemp+"");
                fixAmountView.setTvValueStr(payload.getModifyCount()+"");

                if (payload.getEquipments() != null && !payload.getEquipments().isEmpty()){
                    takeDeviceView.setTvValueStr(payload.getEquipments().get(0).getName());
                    if (selectedDevices != null){
                        selectedDevices.clear();
                        selectedDevices.addAll(payload.getEquipments());
                    }
                }
            }
            else  if ("".equals(UserSession.getBusinessRole())){
                modellingNumView.setTvValueStr(onedayQuantity+"");
                unitPriceView.setTvValueStr(unitPrice+"");
                offerEdit.setText(StringUtils.formatPrice(onedayOffer));
                if (payload.getCosmeticId() != 0 && StringUtils.isNotEmpty(payload.getCosmeticName())){
                    cosmeticView.setTvValueStr(payload.getCosmeticName());
                    Equipment equipment = new Equipment();
                    equipment.setId(payload.getCosmeticId());
                    equipment.setName(payload.getCosmeticName());
                    if (selectedCosmetics != null){
                        selectedCosmetics.clear();
                        selectedCosmetics.add(equipment);
                    }
                }
            }else {
                offerEdit.setText(StringUtils.formatPrice(payload.getOnedayOffer()));
            }
        }
        onOfferLoadingFinish();
    }

    /**
     * Stores every range bound and resets quantity, price and count to their minimums before any
     * saved offer is applied. Each hint shows a range as min ~ max, e.g. 1 ~ 10.
     */
    private void fillFromParams(ParterOfferParamsResp resp){
        if (resp != null && resp.getPayload() != null){
            ParterOfferParams payload = resp.getPayload();
            maxProductCount = payload.getMaxProductCount();
            minProductCount = payload.getMinProductCount();
            maxOffer = payload.getMaxOffer();
            minOffer = payload.getMinOffer();
            maxOnedayQuantity = payload.getMaxOnedayQuantity();
            minOnedayQuantity = payload.getMinOnedayQuantity();
            maxUnitPrice = payload.getMaxUnitPrice();
            minUnitPrice = payload.getMinUnitPrice();

            // Resetting here means a later fill that finds zeros, or a submit with no edits, uses
            // the minimums.
            onedayQuantity = minOnedayQuantity;
            unitPrice = minUnitPrice;
            unitCount = minProductCount;

            if ("".equals(UserSession.getBusinessRole())){
                takeNumView.getEditText().setHint(""+minOnedayQuantity+" ~ "+maxOnedayQuantity+"");
                unitPriceView.getEditText().setHint(""+minUnitPrice+" ~ "+maxUnitPrice+"");
                amountView.getEditText().setHint(""+minProductCount+" ~ "+maxProductCount+"");
                fixAmountView.getEditText().setHint("精修张数不能超过原片数量");

                takeNumView.setTvValueStr(minOnedayQuantity+"");
                unitPriceView.setTvValueStr(minUnitPrice+"");
                // While updatingForm is still raised, this call leaves onedayOffer unchanged; the
                // offer text is set from minOffer a few lines below.
                recalculateOffer(minUnitPrice+"",minOnedayQuantity+"");
                amountView.setTvValueStr(minProductCount+"");
                fixAmountView.setTvValueStr("0");

                offerEdit.setText(StringUtils.formatPrice((float) minOffer));

            }
            else if ("".equals(UserSession.getBusinessRole())){
                modellingNumView.getEditText().setHint(""+minOnedayQuantity+" ~ "+maxOnedayQuantity+"");
                unitPriceView.getEditText().setHint(""+minUnitPrice+" ~ "+maxUnitPrice+"");

                modellingNumView.setTvValueStr(minOnedayQuantity +"");
                unitPriceView.setTvValueStr(minUnitPrice+"");
                recalculateOffer(minUnitPrice + "", minOnedayQuantity + "");

                if (payload.getCosmetic() != null && !payload.getCosmetic().isEmpty()){
                    Cosmetic cosmetic = payload.getCosmetic().get(0);
                    if(cosmetic !=null && StringUtils.isNotEmpty(cosmetic.getName())){
                        Equipment equipment = new Equipment();
                        equipment.setId(cosmetic.getId());
                        equipment.setName(cosmetic.getName());
                        if(selectedCosmetics !=null){
                            selectedCosmetics.clear();
                            selectedCosmetics.add(equipment);
                        }
                        cosmeticView.setTvValueStr(equipment.getName());
                    }
                }

                offerEdit.setText(StringUtils.formatPrice((float) minOffer));
            }else {
                offerEdit.setText(StringUtils.formatPrice((float) minOffer));

            }
            // The hint colour is applied to all four fields in every role, including the fields
            // initViews hid.
            int color = getResources().getColor(R.color.hint_text_color);
            takeNumView.getEditText().setHintTextColor(color);
            unitPriceView.getEditText().setHintTextColor(color);
            amountView.getEditText().setHintTextColor(color);
            fixAmountView.getEditText().setHintTextColor(color);
        }
    }

    /**
     * Parses both strings, stores them as the current price and quantity, and writes their product
     * to offerEdit, e.g. 200 and 3 give 600. It does nothing while updatingForm is true or while
     * either string is empty, so a cleared field keeps the previous values.
     */
    final void recalculateOffer(String val, String valCount){
        if (!updatingForm && StringUtils.isNotEmpty(val) && StringUtils.isNotEmpty(valCount)){
            unitPrice = StringUtils.toInt(val.toString());
            onedayQuantity = StringUtils.toInt(valCount);
            onedayOffer = onedayQuantity * unitPrice;
            offerEdit.setText(StringUtils.formatPrice(onedayOffer));
        }
    }

    private void initViews() {
        offerEdit = (EditText) findViewById(R.id.et_offer);
        takeNumView = (FormEditView) findViewById(R.id.fev_take_num);
        modellingNumView = (FormEditView)findViewById(R.id.fev_modelling_num);
        unitPriceView = (FormEditView)findViewById(R.id.fev_unit_price);
        amountView = (FormEditView) findViewById(R.id.fev_amount);
        fixAmountView = (FormEditView)findViewById(R.id.fev_fix_amount);
        cosmeticView = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_cosmetic);
        unsubscribePolicyView = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_unsubscribe_policy);
        takeDeviceView = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_take_device);

        roleExplainView = (TextView)findViewById(R.id.tv_role_explain);
        roleExplainAddView = (TextView)findViewById(R.id.tv_role_explain_add);

        // All editable inputs use the numeric keyboard type.
        offerEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        takeNumView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        modellingNumView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        unitPriceView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        amountView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        fixAmountView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);


        cosmeticView.setOnClickListener(this);
        unsubscribePolicyView.setOnClickListener(this);
        takeDeviceView.setOnClickListener(this);

        // The role picks the layout. The first branch keeps shooting count, price, product counts
        // and device; the second keeps modelling count, price and cosmetic; any other role edits
        // only the offer. Each branch attaches watchers only to the fields it keeps.
        if ("".equals(UserSession.getBusinessRole())){
            roleExplainView.setText("");
            roleExplainAddView.setText("不含造型、助理、服装、景点、交通等其他费用");
            offerEdit.setEnabled(false);
            modellingNumView.setVisibility(View.GONE);
            cosmeticView.setVisibility(View.GONE);
            takeNumView.getEditText().addTextChangedListener(new SetttingOfferEarnWatcher(SetttingOfferActivity.this));
            unitPriceView.getEditText().addTextChangedListener( new SetttingOfferPriceWatcher(SetttingOfferActivity.this));
            amountView.getEditText().addTextChangedListener(new SetttingOfferNumberWatcher(SetttingOfferActivity.this));


        }
        else if ("".equals(UserSession.getBusinessRole())){
            roleExplainView.setText("");
            roleExplainAddView.setText("不含摄影、助理、服装、景点、交通等其他费用");

            offerEdit.setEnabled(false);
            takeNumView.setVisibility(View.GONE);
            amountView.setVisibility(View.GONE);
            fixAmountView.setVisibility(View.GONE);
            takeDeviceView.setVisibility(View.GONE);
            modellingNumView.getEditText().addTextChangedListener( new SetttingOfferCostWatcher(SetttingOfferActivity.this));
            unitPriceView.getEditText().addTextChangedListener( new SetttingOfferDesignWatcher(SetttingOfferActivity.this));
        }else {
            roleExplainView.setText("");
            roleExplainAddView.setText("不含摄影、造型、助理、服装、景点、交通等其他费用");
            offerEdit.setEnabled(true);
            takeNumView.setVisibility(View.GONE);
            modellingNumView.setVisibility(View.GONE);
            unitPriceView.setVisibility(View.GONE);
            amountView.setVisibility(View.GONE);
            fixAmountView.setVisibility(View.GONE);
            cosmeticView.setVisibility(View.GONE);
            takeDeviceView.setVisibility(View.GONE);
            offerEdit.addTextChangedListener(new OfferWatcher(SetttingOfferActivity.this));
        }
    }

    /**
     * 获取自己报价的详情
     */
    private void requestOffer() {
        // The generated id is stored so that onUpdateSuccess can tell this response apart from the
        // params and submit responses.
        offerRequestId = StringUtils.generateRequestId();
        requestNetworkGet(offerRequestId,
                "/publics/web/parter/user/offer", "", CameraOfferResp.class);
    }

    /**
     * 获取报价的基本参数
     */
    private void requestOfferParams() {
        // The business role is one of the two entries sent with the params request.
        List<a> alparams = new ArrayList<a>();
        alparams.add(new a("", UserSession.getBusinessRole()));
        alparams.add(new a("", ""));
        paramsRequestId = StringUtils.generateRequestId();
        requestNetworkGet(paramsRequestId,
                "/publics/web/parter/user/offer/params", alparams, ParterOfferParamsResp.class);
    }

    /**
     * Validates the current values against the loaded ranges and stops with a toast at the first
     * failure. Roles outside the two priced branches are checked only on the daily offer. Priced
     * roles are checked on unit price and daily quantity, then either on product count, retouch
     * count and devices, or on the cosmetic.
     */
    final void defaultFinishSubmitOffer(){
        PutUserOfferReq offerReq = new PutUserOfferReq();
        if (refundPolicy < 1){
            refundPolicy = 1;
        }
        offerReq.setRefundPolicy(refundPolicy);
        if (!"".equals(UserSession.getBusinessRole()) && !"".equals(UserSession.getBusinessRole())){
            if (onedayOffer < minOffer || onedayOffer > maxOffer){
                showToast(""+minOffer+" ~ "+maxOffer+"");
                return;
            }
            offerReq.setOnedayOffer(onedayOffer);
        }
        else {
            if (unitPrice < minUnitPrice || unitPrice > maxUnitPrice){
                showToast(""+minUnitPrice+" ~ "+maxUnitPrice+"");
                return;
            }
            if (onedayQuantity < minOnedayQuantity || onedayQuantity > maxOnedayQuantity){
                showToast(""+minOnedayQuantity+" ~ "+maxOnedayQuantity+"");
                return;
            }
            offerReq.setOnedayQuantity(onedayQuantity);
            offerReq.setUnitPrice(unitPrice);
            offerReq.setOnedayOffer(onedayOffer);
            if ("".equals(UserSession.getBusinessRole()) ){
                if (unitCount < minProductCount || unitCount > maxProductCount){
                    showToast(""+minProductCount+" ~ "+maxProductCount+"");
                    return;
                }
                offerReq.setUnitCount(unitCount);
                // An empty retouch count is sent as 0. A count above unitCount is reset to
                // unitCount in the field and the submit stops, e.g. 12 retouched with 10 originals
                // shows 10.
                if (StringUtils.isNotEmpty(fixAmountView.getTvValueStr())){
                    int fixUnitCount = Integer.parseInt(fixAmountView.getTvValueStr());
                    if (fixUnitCount > unitCount){
                        showToast("精修张数不能超过原片数量");
                        fixAmountView.setTvValueStr(""+unitCount);
                        return;
                    }else {
                        offerReq.setModifyCount(fixUnitCount);
                    }
                }else {
                    offerReq.setModifyCount(0);
                }

                if (selectedDevices.isEmpty()){
                    offerReq.setEquipmentIds(null);
                    showToast("");
                    return;
                }else {
                    List<Integer> ids = new ArrayList<Integer>();
                    Equipment equipment;
                    // Collects every selected device id in list order.
                    for (int i = 0, l = selectedDevices.size(); i < l; i++) {
                        equipment = selectedDevices.get(i);
                        ids.add(equipment.getId());
                    }
                    offerReq.setEquipmentIds(ids);
                    // For auth_member, the first id is paired with the name shown in the device
                    // field and attached as a one-item equipment list.
                    if ("auth_member".equals(type)){
                        List<Equipment> equipements = new ArrayList<Equipment>();
                        Equipment equi = new Equipment();
                        equi.setName(takeDeviceView.getEdValueStr());
                        equi.setId(ids.get(0));
                        equipements.add(equi);
                        offerReq.setEquipments(equipements);
                    }
                }
            }
            else  {
                offerReq.setUnitCount(null);
                if (selectedCosmetics.isEmpty()){
                    offerReq.setCosmeticId(null);
                    showToast("");
                    return;
                }else {
                    offerReq.setCosmeticId(selectedCosmetics.get(0).getId());
                    // For auth_member, the cosmetic name shown in the field goes along with its
                    // id.
                    if ("auth_member".equals(type)){
                        offerReq.setCosmeticName(cosmeticView.getEdValueStr());
                    }
                }

            }
        }

        // auth_member returns the request to the caller and closes without any network call; other
        // types send a PUT and finish only when onUpdateSuccess sees a success code.
        if ("auth_member".equals(type)){
            Intent intent = new Intent();
            intent.putExtra("offer_info", offerReq);
            setResult(RESULT_OK,intent);
            defaultFinish();
        }
        else   {
            submitRequestId = StringUtils.generateRequestId();
            requestNetwork(submitRequestId,
                    "/publics/app/parter/user/offer", HttpRequest.HttpMethod.PUT, offerReq, ResponseBase.class);
        }

    }

    /**
     * Acts only when data is present: request code 202 handles devices, 118 the refund policy, and
     * 110 the cosmetic. Device and cosmetic results are used only with result code 202.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null){
            switch (requestCode) {
                case 202:
                    if (resultCode == 202) {
                        PartEquipmentResp.Payload dev = (PartEquipmentResp.Payload) data.getSerializableExtra("devices");
                        if (dev != null && dev.getContent() != null && !dev.getContent().isEmpty()) {
                            takeDeviceView.setTvValueStr(dev.getContent().get(0).getName());
                            if (selectedDevices != null){
                                selectedDevices.clear();
                                // Only the first returned device is kept, replacing any earlier
                                // choice.
                                selectedDevices.add(dev.getContent().get(0));
                            }
                        }
                    }
                    break;
                case 118:
                    String pol = data.getStringExtra("policy");
                    if (StringUtils.isNotEmpty(pol)) {
                        unsubscribePolicyView.setTvValueStr(pol);
                        // The policy comes back as a display name and is mapped back to its id for
                        // submission.
                        refundPolicy = PolicyUtils.getPolicyId(pol);
                    }
                    break;
                case 110:
                    if (resultCode == 202) {
                        PartEquipmentResp.Payload dev = (PartEquipmentResp.Payload) data.getSerializableExtra("devices");
                        if (dev != null && dev.getContent() != null && !dev.getContent().isEmpty()) {
                            cosmeticView.setTvValueStr(dev.getContent().get(0).getName());
                            if (!selectedCosmetics.isEmpty()){
                                selectedCosmetics.clear();
                            }
                            // Unlike devices, every returned cosmetic is kept.
                            selectedCosmetics.addAll(dev.getContent());
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the screen for the tapped row. The policy screen gets the current refund policy id;
     * each selector gets the current selection wrapped in a CameraOfferResp.Payload under the key
     * offer, or nothing when the selection is empty.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fllrv_unsubscribe_policy:
                bundle.putInt("policyId", refundPolicy);
                openActivityForResult(UnsubscribePolicyActivity.class,bundle,118);
                break;
            case R.id.fllrv_cosmetic:
                if (selectedCosmetics != null && !selectedCosmetics.isEmpty()) {
                    CameraOfferResp.Payload payload = new CameraOfferResp.Payload();
                    payload.setEquipments(selectedCosmetics);
                    bundle.putSerializable("offer", payload);
                }
                openActivityForResult(SelectCosmeticActivity.class,bundle,110);
                break;
            case R.id.fllrv_take_device:
                if (selectedDevices != null && !selectedDevices.isEmpty()) {
                    CameraOfferResp.Payload payload = new CameraOfferResp.Payload();
                    payload.setEquipments(selectedDevices);
                    bundle.putSerializable("offer", payload);
                }
                openActivityForResult(SelectDeviceActivity.class,bundle,202);
                break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_offer_activity);
        getSupportActionBar().hide();
        // type and offerInfo must be read before any response arrives, because the params handler
        // uses them to pick the fill source.
        type = getIntent().getStringExtra("type");
        offerInfo = (PutUserOfferReq) getIntent().getSerializableExtra("offer_info");
        initTitleBar();
        initViews();

        // Only the params request starts here; the offerInfo fill or the offer request follows
        // once the params arrive.
        requestOfferParams();

    }

    /**
     * Clears updatingForm after any failed request so later edits recalculate the offer.
     */
    @Override
    public void onFailure(String httpUrl, HttpException error, String msg) {
        super.onFailure(httpUrl,error,msg);
        onOfferLoadingFinish();
    }

    @Override
    public void onUpdateSuccess(String httpUrl, Object resp) {
        super.onUpdateSuccess(httpUrl,resp);
        if(resp != null){
            if (offerRequestId.equals(httpUrl)) {
                CameraOfferResp offerResp = (CameraOfferResp) resp;
                if (offerResp.getResultCode() == 0) {
                    fillFromPayload(offerResp.getPayload());
                } else {
                    showToast(offerResp.getResultMessage());
                    // An error result still clears updatingForm, because no fill will run.
                    onOfferLoadingFinish();
                }
            }else if (httpUrl.equals(submitRequestId)) {
                ResponseBase respBase = (ResponseBase) resp;
                if (respBase.getResultCode() == 0) {
                    showToast("");
                    // Flags the team homepage data for refresh and caches the new offer in the
                    // session before returning result 203.
                    SystemSharePrefs.getInstance().setBoolean(
                            "homepage_update_team", true);
                    UserSession.setOffer(onedayOffer);
                    setResult(203);
                    defaultFinish();
                } else {
                    showToast(respBase.getResultMessage());
                }
            }
            else if (httpUrl.equals(paramsRequestId)) {
                ParterOfferParamsResp olp = (ParterOfferParamsResp) resp;
                // The bounds must be stored before either fill, because both fills fall back to
                // the minimums.
                if (olp.getResultCode() == 0) {
                    fillFromParams(olp);
                    if ("auth_member".equals(type)){
                        fillFromOffer(offerInfo);
                    }else {
                        requestOffer();
                    }
                } else {
                    showToast(olp.getResultMessage());
                }
            }
        }
    }
}
