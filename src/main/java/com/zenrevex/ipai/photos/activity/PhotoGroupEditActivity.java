/*
 * Lets the user pick a camera and a location for a product group's items and send them to the
 * server. The device and address choices come back from two child screens through onActivityResult
 * and are kept as cameraId and locationId. The confirm button sends a PUT modify request with
 * whichever ids were chosen for the group named by the "photoGroupId" extra. On success the screen
 * returns RESULT_OK and closes, and the opening screen reloads its list when it receives that
 * result.
 */
package com.zenrevex.ipai.photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Equipment;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.request.ProductItemModifyReq;
import com.zenrevex.ipai.meta.response.PartEquipmentResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.team.activity.SelectDeviceActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

public class PhotoGroupEditActivity extends BaseActivity implements View.OnClickListener {

	private ListController toolbar;
	private FormLeftLalbeRightValue deviceItem;
	private FormLeftLalbeRightValue addressItem;
	private TextView deviceText;
	private View deviceLine;
	private TextView addressText;
	private View addressLine;
	private Button cancelButton;
	private Button sureButton;

	private String photoGroupId = "";
	private String modifyRequestId = "";
	/**
	 * Both ids stay empty until a choice is made; an empty id is left out of the request.
	 */
	private String cameraId = "";
	private String locationId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_group_edit_activity);
		getSupportActionBar().hide();
		// Stays null if the extra is absent, and then the confirm button sends nothing because it
		// checks for a non-empty id.
		photoGroupId = getIntent().getStringExtra("photoGroupId");
		initToolbar();
		initViews();
	}

	@Override
	public void onUpdateSuccess(String requestId, Object object) {
		super.onUpdateSuccess(requestId, object);
		if (object == null)
			return;
		if (requestId.equals(modifyRequestId)) {
			ResponseBase response = (ResponseBase) object;
			// RESULT_OK is set before finishing so the caller knows to reload.
			if (response.getResultCode() == 0) {
				showShortToast("");
				setResult(Activity.RESULT_OK);
				defaultFinish();
			} else {
				showShortToast(response.getResultMessage());
			}
		}
	}

	@Override
	public void onFailure(String requestId, HttpException e, String s) {
		super.onFailure(requestId, e, s);
	}

	private void initToolbar() {
		toolbar = new ListController(this);
		toolbar.setState(2);
		toolbar.setTitle("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fllrv_add_device:
			Intent iCamera = new Intent(PhotoGroupEditActivity.this, SelectDeviceActivity.class);
			iCamera.putExtra("device", "photo_device");
			startActivityForResult(iCamera, 202);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.fllrv_add_address:
			Intent iAddress = new Intent(PhotoGroupEditActivity.this, SelectAddressActivity.class);
			startActivityForResult(iAddress, 112);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btn_cancel:
			defaultFinish();
			break;
		case R.id.btn_sure:
			if (StringUtils.isNotEmpty(photoGroupId)) {
				submitModify(photoGroupId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 设备选择页面回传的值
		case 202:
			// The device screen must also answer with result code 202, and an empty device list
			// changes nothing.
			if (resultCode == 202 && data != null) {
				PartEquipmentResp.Payload payload = (PartEquipmentResp.Payload) data.getSerializableExtra("devices");
				if (payload != null && payload.getContent() != null && !payload.getContent().isEmpty()) {
					StringBuffer buffer = new StringBuffer();
					// The loop stops after the first device, so only one device is kept: for
					// devices A and B the text shows "A" and cameraId is A's id.
					for (Equipment device : payload.getContent()) {
						buffer.append(device.getName()).append(" ");
						cameraId = "" + device.getId();
						break;
					}
					deviceText.setText(buffer.toString().trim());
					deviceLine.setBackgroundColor(getResources().getColor(R.color.line_color));
				}
			}
			break;

		// 地址选择页面回传的值
		case 112:
			// The address reply is accepted with any result code; an address without a name is
			// ignored and locationId stays as it was.
			if (data != null) {
				Location address = (Location) data.getSerializableExtra("address");
				if (address != null) {
					if (StringUtils.isNotEmpty(address.getName())) {
						addressText.setText(address.getName());
						locationId = "" + address.getId();
						addressLine.setBackgroundColor(getResources().getColor(R.color.line_color));
					}
				}
			}
			break;
		default:
			break;
		}
		// The base class handles the result only after this screen has read it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		deviceItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_add_device);
		addressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_add_address);
		deviceText = (TextView) findViewById(R.id.tv_device);
		addressText = (TextView) findViewById(R.id.tv_address);
		deviceLine = findViewById(R.id.view_line_device);
		addressLine = findViewById(R.id.view_line_address);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);
		deviceItem.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	private void submitModify(String productId) {
		if (StringUtils.isNotEmpty(productId)) {
			ProductItemModifyReq req = new ProductItemModifyReq();
			// With neither id chosen the request still goes out, carrying neither field.
			if (StringUtils.isNotEmpty(cameraId)) {
				req.setCameraId(cameraId);
			}
			if (StringUtils.isNotEmpty(locationId)) {
				req.setLocationId(locationId);
			}
			String apiStr = String.format("/publics/product/%1$s/item/modify", productId);
			modifyRequestId = StringUtils.generateRequestId();
			requestNetwork(modifyRequestId, apiStr, HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
		}
	}
}
