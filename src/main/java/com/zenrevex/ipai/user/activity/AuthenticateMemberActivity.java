/*
 * Runs the member verification form: the user fills in avatar, name, gender, job, skills, work
 * years, home and work address, a required offer and an optional payout account, and then submits
 * them in a single POST. Each picker field opens a child screen with its own request code, and
 * onActivityResult copies the returned value into both the row widget and a backing field that
 * submitAuthentication later reads. Network calls are tracked by generated request ids, and
 * onUpdateSuccess dispatches each response by matching that id. The avatar flows through pick or
 * camera, then crop, an auth-URL request, the upload, and finally a head-URL PUT.
 */
package com.zenrevex.ipai.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.DataDict;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.FormEditView;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.LoadingDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.main.activity.HomePageActivity;
import com.zenrevex.ipai.main.dialog.PhotoSourceDialog;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.meta.request.PostAuthMemberLvReq;
import com.zenrevex.ipai.meta.request.PutAccountInfoReq;
import com.zenrevex.ipai.meta.request.PutHeadUrlReq;
import com.zenrevex.ipai.meta.request.PutUserOfferReq;
import com.zenrevex.ipai.meta.response.DataDictsResp;
import com.zenrevex.ipai.meta.response.GetAuthUrlResp;
import com.zenrevex.ipai.meta.response.GetUserInfoResp;
import com.zenrevex.ipai.meta.response.HeadUriAuthResp;
import com.zenrevex.ipai.meta.response.JobResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.activity.SelectAddressActivity;
import com.zenrevex.ipai.setting.activity.AccountInfoActivity;
import com.zenrevex.ipai.setting.activity.ScanPictureActivity;
import com.zenrevex.ipai.setting.activity.ServiceTermsActivity;
import com.zenrevex.ipai.setting.bean.Picture;
import com.zenrevex.ipai.setting.bean.Pictures;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.user.bean.AdeptList;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 类描述： 完善信息页面
 */
public class AuthenticateMemberActivity extends BaseActivity
		implements View.OnClickListener, com.alibaba.sdk.oss.sample.upload.UploadListener, ConfirmDialog.OnConfirmListener {
	private ListController titleBar;

	private RelativeLayout headerLayout;
	private CircleImageView headImage;
    FormEditView nameEdit;
    private FormLeftLalbeRightValue sexItem;
    private FormLeftLalbeRightValue homeAddressItem;
    private FormLeftLalbeRightValue careerItem;
    private FormLeftLalbeRightValue adeptItem;
    private FormLeftLalbeRightValue workYearsItem;
    private FormLeftLalbeRightValue workAddressItem;
	private FormLeftLalbeRightValue offerItem;
	private FormLeftLalbeRightValue accountItem;
	private TextView agreementText;
	private CheckBox agreementCheck;

	/**
	 * Both stay null until their child screens return data; offerInfo is required at submit, while
	 * accountInfo is sent only when present.
	 */
	private PutUserOfferReq offerInfo;
	private PutAccountInfoReq accountInfo;

	private JobResp.Payload.Content selectedJob;

	/**
	 * Each field holds the id of the latest request of its kind; onUpdateSuccess compares the
	 * incoming id against these to choose a handler.
	 */
	private String dataDictsRequestId = "";
	private String userDetailRequestId = "";
	private String authUrlRequestId = "";
	private String headUrlRequestId = "";
	private String authRequestId = "";

	/**
	 * Filled from the auth-URL response; baseUrl is passed to the upload and, once the upload
	 * reports status 200, is also sent as the new head URL.
	 */
	private String authUrl = "";
	private String baseUrl = "";

	/**
	 * Holds the displayed gender label rather than a key; submitAuthentication converts it back
	 * through the Gender dictionary.
	 */
	private String sex = "男";
	/**
	 * Set from the user detail or the job picker; the offer screen can only be opened once it is
	 * non-empty, and changing it discards offerInfo.
	 */
	private String jobId = "";
	/**
	 * Text and selection handed back by the skill picker, then passed to it again so it can
	 * restore its previous state.
	 */
	private String adeptEditStr = "";
	private String adeptId = "";
	/**
	 * Path of the image to upload; the auth-URL response reads this field when it builds
	 * FileUpInfo, so it must still hold the same image at that point.
	 */
	private String imagePath = "";
	/**
	 * Kept as a string; submitAuthentication parses it back to an int with StringUtils.toInt.
	 */
	private String locationId = "";
	private AdeptList adeptList = new AdeptList();

	/**
	 * Created anew on each crop result; dismissUploadDialog and resetAvatarCache guard against it
	 * being null or already hidden.
	 */
	private LoadingDialog uploadDialog = null;
	/**
	 * Its key is what gets submitted as working years; the displayed text is not used.
	 */
	private DataDict.DicPair workYearPair;
	boolean isPending = true;

	/**
	 * Read from the launching intent; only "user_login" triggers loading of existing user details.
	 */
	private String fromType = "";

	/**
	 * Puts a right-hand text action and a back action on the title bar, each wired to a listener
	 * that receives this activity.
	 */
	private void initTitleBar() {
		titleBar = new ListController(this);
		titleBar.getRightText().setVisibility(View.VISIBLE);
		titleBar.getRightText().setText("完成");
		titleBar.getRightText().setOnClickListener(new AuthenticateSubmitClickListener(this));

		titleBar.setTitle("普通会员认证");
		titleBar.getLeftButton().setOnClickListener(new AuthenticateMemberClickListener(this));
	}
	
	/**
	 * Binds the form rows and routes every click through onClick below; the agreement checkbox
	 * gets its own change listener.
	 */
	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
		headImage = (CircleImageView) findViewById(R.id.iv_header);
        nameEdit = (FormEditView) findViewById(R.id.fev_name);
		sexItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_sex);
		homeAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_home_address);
		careerItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_career);
		adeptItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_adept);
		workYearsItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_years_working);
		workAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_work_address);
		offerItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_offer_setting);
		accountItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_account_info);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		agreementCheck = (CheckBox) findViewById(R.id.cb_agreement);
        
        headerLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		sexItem.setOnClickListener(this);
		homeAddressItem.setOnClickListener(this);
		careerItem.setOnClickListener(this);
		adeptItem.setOnClickListener(this);
		workYearsItem.setOnClickListener(this);
		workAddressItem.setOnClickListener(this);
		offerItem.setOnClickListener(this);
		accountItem.setOnClickListener(this);
		agreementText.setOnClickListener(this);

		agreementCheck.setOnCheckedChangeListener(new AuthenticateAgreementCheckListener(this));
	}

	/**
	 * Stores the uploaded image URL as the user's head URL; the response dismisses uploadDialog
	 * and calls resetAvatarCache.
	 */
	private void uploadHeadUrl(String url) {
		PutHeadUrlReq req = new PutHeadUrlReq();
		req.setValue(url);
		headUrlRequestId = StringUtils.generateRequestId();
		// The base progress indicator is switched off for this call, since uploadDialog is already
		// showing the avatar upload.
		setIsShowProgress(false);
		requestNetwork(headUrlRequestId, "/publics/app/parter/user/head/url", HttpRequest.HttpMethod.PUT, req, HeadUriAuthResp.class);
	}

	/**
	 * The crop always writes to the same "cropped" file in the cache dir, overwriting the previous
	 * one; asSquare forces a 1:1 crop, and the result comes back under Crop.REQUEST_CROP.
	 */
	private void startCrop(Uri source) {
        Uri destination = Uri
                .fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

	//获取上传地址
	private void requestAuthUrl() {
		// Asks for upload credentials; the response supplies authUrl and baseUrl and starts the
		// upload of imagePath.
		ArrayList params = new ArrayList<>();
		authUrlRequestId = StringUtils.generateRequestId();
		setIsShowProgress(false);
		requestNetwork(authUrlRequestId, "/publics/file/authorize/app", HttpRequest.HttpMethod.GET, params, GetAuthUrlResp.class);
	}

	/**
	 * This activity is registered as the upload listener before the upload starts, so its onStatusChanged(...)
	 * callback gets the status.
	 */
	private void startUpload(com.alibaba.sdk.oss.sample.upload.FileUpInfo info) {
		com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().clear();
		com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().setListener((com.alibaba.sdk.oss.sample.upload.UploadListener) this);

		// UploadManager is a shared singleton, so it gets exactly this one FileUpInfo after
		// clear() and before start().
		com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().addUploadInfo(info);
		com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().start((Context) this);
	}

	private void showHeadPicker() {
		new PhotoSourceDialog(this).show();
	}

	//获取数据字典
	private void requestDataDicts() {
		// The response passes the returned dictionaries to UserSession.addDicts; the Gender and
		// EnumYear lookups used elsewhere go through UserSession.
		ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
		dataDictsRequestId = StringUtils.generateRequestId();
		requestNetworkGet(dataDictsRequestId, "/publics/app/parter/user/datadicts", params, DataDictsResp.class);
	}

	//普通会员获取个人信息
	private void requestUserDetail() {
		// Sent only for the "user_login" entry; a resultCode of 0 in the response fills the form
		// via fillUserInfo.
		ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
		userDetailRequestId = StringUtils.generateRequestId();
		requestNetworkGet(userDetailRequestId, "/publics/app/parter/user/detail", params, GetUserInfoResp.class);
	}

	//填充用户个人信息
	private void fillUserInfo(GetUserInfoResp resp) {
		// Each field is copied only when non-empty, so any missing value leaves that row in its
		// default state.
		if (resp.getPayload() != null) {
			User user = resp.getPayload();
			// 头像资料
			if (StringUtils.isNotEmpty(user.getHeadUrl())) {
                // 设置用户头像
				UserSession.setUserAvatar(user.getHeadUrl());
				// Loads a thumbnail variant of the head URL and falls back to a drawable on error;
				// the full URL is also stored in UserSession so submit sees an avatar.
				String headerUrl = ImageUrlUtils.getThumbnailUrl(user.getHeadUrl(), 4);
				Picasso.with(headImage.getContext()).load(headerUrl).error(R.drawable.ic_main_top_right_bg).into(headImage);
			}

			if (StringUtils.isNotEmpty(user.getRealName())) {
                // 设置用户昵称
                nameEdit.setTvValueStr(user.getRealName());
            }

			if (StringUtils.isNotEmpty(user.getGender())) {
                // 设置用户性别
                String genderLabel = UserSession.getDictValue("Gender", user.getGender());
                // The dictionary label is always shown, but sex only changes when the lookup
                // yields a non-empty label, so it otherwise keeps its previous value.
                sexItem.setTvValueStr(genderLabel);
                if (StringUtils.isNotEmpty(genderLabel)) {
                    sex = genderLabel;
                }
            }

			if (StringUtils.isNotEmpty(user.getWorkingRole())) {
				// 设置用户职业
				careerItem.setTvValueStr(RoleFormatter.getWorkingRoleLabel(user.getWorkingRole()));
				// Stores the raw role key, not the formatted label, so that submit sends the key.
				jobId = user.getWorkingRole();
			}

			// Label names are joined with spaces and trimmed; for example, "A" and "B" become "A B
			// ", then "A B", and that string is both shown and submitted as adeptId.
			if (user.getLabels() != null && !user.getLabels().isEmpty()) {
				StringBuffer labels = new StringBuffer();
				for (User.Lable label : user.getLabels()) {
					labels.append(label.getName()).append(" ");
				}
				adeptItem.setTvValueStr(labels.toString().trim());
				adeptId = labels.toString().trim();
			}

			if (StringUtils.isNotEmpty(user.getWorkingYears())) {
                workYearsItem.setTvValueStr(UserSession.getDictValue("EnumYear", user.getWorkingYears()));
                // Rebuilds the DicPair from the EnumYear dictionary so that submit has a key; a
                // null pair fails the work-years check.
                workYearPair = UserSession.getDicPair(user.getWorkingYears(), UserSession.getDict("EnumYear"));
            }

			if (StringUtils.isNotEmpty(user.getAddress())) {
				homeAddressItem.setTvValueStr(user.getAddress());
			}

            if (StringUtils.isNotEmpty(user.getLocation())) {
                // 设置用户工作区域
                workAddressItem.setTvValueStr(user.getLocation());
                // The row shows the location name, while locationId holds the separate id that
                // gets submitted.
                locationId = user.getLocationId();
            }
		}
	}

	/**
	 * Checks run in a fixed order, and the first missing required value shows a toast and returns
	 * without sending: avatar, name, job, skills, work years, home address, work location, then
	 * offer. Gender and payout account are optional.
	 */
	final void submitAuthentication() {
		PostAuthMemberLvReq req = new PostAuthMemberLvReq();

		// 设置用户头像
		if (StringUtils.isNotEmpty(UserSession.getUserAvatar())) {
            req.setHeadUrl(UserSession.getUserAvatar());
		} else {
			showToast("请上传头像");
			return;  // 终止提交
		}
		
		// 设置用户昵称
		String name = nameEdit.getEditText().getText().toString();
		if (StringUtils.isNotEmpty(name)) {
            req.setRealName(name);
		} else {
			showToast("请输入名称");
			return;  // 终止提交
		}
		
		// 设置用户性别[选装]
		DataDict dataDict = UserSession.getDict("Gender");
		// Gender is sent only when the current label exists as a value in the Gender dictionary;
		// otherwise it is sent as null.
		if (StringUtils.isNotEmpty(UserSession.findKeyByValue(sex, dataDict))) {
            req.setGender(RoleFormatter.toGenderName(sex));
		} else {
            req.setGender(null);
        }

		// 设置用户职业
		if (StringUtils.isNotEmpty(jobId)) {
			req.setJob(jobId);
		} else {
			req.setJob(null);
			showToast("请选择职业");
			return;  // 终止提交
		}

		// 设置用户擅长
		if (StringUtils.isNotEmpty(adeptId)) {
			req.setAdept(adeptId);
		} else {
			showToast("请选择擅长");
			return;  // 终止提交
		}

		// 设置用户工作年限
		if (workYearPair != null && StringUtils.isNotEmpty(workYearPair.getKey())) {
			req.setWorkingYears(workYearPair.getKey());
		} else {
			req.setWorkingYears(null);
			showToast("请选择工作年限");
			return;  // 终止提交
		}
		
		// 设置用户常住地
		if (StringUtils.isNotEmpty(homeAddressItem.getEdValueStr())) {
			req.setAddress(homeAddressItem.getEdValueStr());
		} else {
			req.setAddress(null);
			showToast("请选择常住地");
			return;  // 终止提交
		}

		// 设置用户工作地
		if (StringUtils.isNotEmpty(locationId)) {
            // A locationId from the work-address picker is a numeric id converted to a string,
            // which this call parses back.
            req.setLocationId(StringUtils.toInt(locationId));
		} else {
			showToast("请选择工作地");
			return;  // 终止提交
		}

		// 设置用户提现账号[选装]
		if (accountInfo != null) {
			// The account object is attached as returned by the account screen.
			req.setAccountInfo(accountInfo);
		}

		// 设置用户报价[必填]
		if (offerInfo != null) {
			// These two fields are cleared on the stored offerInfo itself, so the object handed to
			// the offer screen later lacks them too.
			offerInfo.setEquipments(null);
			offerInfo.setCosmeticName(null);
            req.setOfferInfo(offerInfo);
		} else {
			showToast("请设置报价");
			return; // 终止提交
		}

        // 接口请求
		authRequestId = StringUtils.generateRequestId();
		// On a resultCode of 0, onUpdateSuccess sets the business role and user name, opens the
		// home page and finishes this activity.
		requestNetwork(authRequestId, "/publics/app/parter/user/auth/lv1", HttpRequest.HttpMethod.POST, req, ResponseBase.class);
	}

	/**
	 * On success it shows the cropped image at once and then starts the upload from its file path;
	 * a crop error closes the dialog opened before this call and shows the crop error message.
	 */
	private void handleCropResult(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			Uri resultUri = Crop.getOutput(result);
			headImage.setImageURI(resultUri);
			imagePath = AppDirs.getPathFromUri(this.getApplicationContext(), resultUri);
			handleImagePath(imagePath);

		} else if (resultCode == Crop.RESULT_ERROR) {
			dismissUploadDialog();
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A non-empty path leads to an auth-URL request; an empty one is only logged, so no upload
	 * starts.
	 */
	private void handleImagePath(String imagePath) {
		if (StringUtils.isNotEmpty(imagePath)) {
			File uploadFile = new File(imagePath);
			if (uploadFile != null) {
				requestAuthUrl();
			}
		} else {
			LogUtil.error(TAG, "读取不到图片!!");
		}
	}

	/**
	 * Runs after the head URL is accepted: it deletes the camera image file in the image dir,
	 * closes the dialog and stores baseUrl as the session avatar, which is what submit then sends.
	 */
	private void resetAvatarCache() {
		// 清除头像缓存
		String firstImagePath = AppDirs.getImageDir() + "zenrevex_image.png";
		// This is the same fixed file that request code 102 crops from.
		File uiCacheFile = new File(firstImagePath);
		if (uiCacheFile != null) {
			AppDirs.deleteFile(uiCacheFile);
		}

		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}

		UserSession.setUserAvatar(baseUrl);
	}

	/**
	 * The null and isShowing checks let this be called from several paths without error, even if
	 * the dialog was never created.
	 */
	private void dismissUploadDialog() {
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
	}

	// 退出确认Dialog
	final void showExitConfirm() {
		// The tag passed here must match the case in onConfirm for the confirmation to act.
		ConfirmDialog dialog = new ConfirmDialog(this, this, "提示",
				"没有完成认证前，不能进入应用\n" + "确定退出应用？", 1111);
		dialog.show();
	}

	// 字符串有效性
	final boolean isValidText(String str) {
		// Delegates entirely to StringUtils.isValid.
		return StringUtils.isValid(str);
	}

	/**
	 * Tag 1111 schedules the task, which receives this activity, to run once after 500 ms on the
	 * Timer's background thread.
	 */
	@Override
	public void onConfirm(int tag) {
		switch (tag) {
			case 1111:
				Timer button_timer = new Timer();
				button_timer.schedule(new AuthenticateFinishTimerTask(this), 500);
				break;
			default:
				break;
		}
	}

	/**
	 * Only two states are acted on: 200 with a non-empty baseUrl sends the head URL, and 600
	 * closes the dialog with a failure toast. Any other state, such as progress updates, is
	 * ignored.
	 */
	@Override
	public void onStatusChanged(int state, String message, int progress, boolean isCompleted) {
		if (200 == state) {
			//头像地址
			if (StringUtils.isNotEmpty(baseUrl)) {
				uploadHeadUrl(baseUrl);
			}
		} else if (600 == state) {
			dismissUploadDialog();
			showToast("头像上传失败");
		}
	}

	/**
	 * One Bundle is created per click and filled only by the branch that needs it; every picker
	 * branch uses openActivityForResult with the request code that onActivityResult handles.
	 */
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		switch(view.getId()) {
			// 点击头像选择图片的来源
            case R.id.rl_header:
				showHeadPicker();
                break;
			// 点击头像查看大图
			case R.id.iv_header:
				// With an avatar set, tapping the image opens a single-picture viewer at position
				// 0 using the local imagePath and the session URL; without one, it opens the photo
				// source picker.
				if (StringUtils.isNotEmpty(UserSession.getUserAvatar())) {
					java.util.List<Picture> pictures = new java.util.ArrayList<>();
					Picture picture = new Picture();
					picture.setPath(imagePath);
					picture.setUrl(UserSession.getUserAvatar());
					pictures.add(picture);
					Pictures picture_list = new Pictures();
					picture_list.setPictures(pictures);
					bundle.putSerializable("pictures", picture_list);
					bundle.putInt("position", 0);
					openActivity(ScanPictureActivity.class, bundle);
				} else {
					showHeadPicker();
				}
				break;
			// 选择性别
			case R.id.fllrv_sex:
				// The gender is passed and read back under an empty-string extra key, and case 117
				// uses that same key.
				bundle.putString("", RoleFormatter.toGenderName(sex));
				openActivityForResult(SelecteSexActivity.class, bundle, 117);
				break;
			// 选择用户职业
			case R.id.fllrv_career:
				openActivityForResult(SelectJobActivity.class, bundle, 111);
				break;
            //用户擅长
			case R.id.fllrv_adept:
				// The previous skill list and edit text are passed only when present, so the
				// picker can restore earlier choices.
				if (adeptList != null && adeptList.getAdeptBeans() != null && !adeptList.getAdeptBeans().isEmpty()) {
					bundle.putSerializable("adept_list", adeptList);
				}

				if (StringUtils.isNotEmpty(adeptEditStr)) {
					bundle.putString("adept_edit_str", adeptEditStr);
				}
				openActivityForResult(SelectAdeptActivity.class, bundle, 115);
                break;
			//用户工作年限
			case R.id.fllrv_years_working:
				openActivityForResult(SelectWorkYearsActivity.class, bundle, 116);
				break;
			//用户常住地
			case R.id.fllrv_home_address:
                // The address type is passed with the same value as the request code, 112.
                bundle.putInt("address_type", 112);
				openActivityForResult(SelectAddressProvActivity.class, bundle, 112);
				break;
			//用户工作地
			case R.id.fllrv_work_address:
				openActivityForResult(SelectAddressActivity.class, bundle, 113);
				break;
			//设置报价
			case R.id.fllrv_offer_setting:
				// The offer screen needs a job, so jobId is stored in UserSession first, and any
				// existing offer is passed back in for editing.
				if (StringUtils.isNotEmpty(jobId)) {
					UserSession.setJobId(jobId);
					bundle.putString("type", "auth_member");

					if (offerInfo != null) {
						bundle.putSerializable("offer_info", offerInfo);
					}

					openActivityForResult(SetttingOfferActivity.class, bundle, 119);
				} else {
					showToast("请先选择职业");
				}
				break;
			//设置提现帐号
			case R.id.fllrv_account_info:
				bundle.putString("type", "auth_member");

				if (accountInfo != null) {
					bundle.putSerializable("account_info", accountInfo);
				}
				openActivityForResult(AccountInfoActivity.class, bundle, 120);
				break;	
			//服务协议条款
			case R.id.tv_agreement:
                bundle.putString("title", "服务条款");
                bundle.putString("url", "agreement/1/1");
                openActivity(ServiceTermsActivity.class, bundle);
				break;		
			default:
				break;
		}
	}
	
	/**
	 * Every back key press opens the exit confirmation; returning false for every key reports the
	 * event as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
			showExitConfirm();
        }
         
        return false;  
    }

	/**
	 * Data dictionaries are requested on every entry, while the user's existing details are loaded
	 * only when the activity is launched with type "user_login".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_authenticate_member_activity);
        getSupportActionBar().hide();

		Intent intent = getIntent();
		fromType = intent.getStringExtra("type");
		
		initTitleBar();
        initViews();
		
		requestDataDicts();

		if ("user_login".equals(fromType)) {
			requestUserDetail();
		}
	}

	/**
	 * A cancelled result returns before the switch, so each case below runs only for results other
	 * than RESULT_CANCELED.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case 112:  // 地址选择 - 选择的地址
                if (data != null) {
                    String addressResult = data.getStringExtra("address_result");
					homeAddressItem.setTvValueStr(addressResult);
                }
                break;
            case 113:  // 地址选择 - 选择的地址
                if (data != null) {
                    Location location = (Location) data.getSerializableExtra("address");
                    if (location != null && StringUtils.isNotEmpty(location.getName())) {
						workAddressItem.setTvValueStr(location.getName());
						// The numeric id is turned into a string here and parsed back at submit.
						locationId = location.getId() + "";
                    }
                }
                break;
			case 117: // 选择性别
                // The gender result is accepted only when the child returns 117 as its result
                // code; any other non-cancel code is ignored.
                if (117 == resultCode) {
                    if (data != null) {
						sex = data.getStringExtra("");
                        if (StringUtils.isNotEmpty(sex)) { // 性别
                            sexItem.setTvValueStr(sex);
                        }
                    }
                }
                break;
			case 111: // 选择职业
                if (data != null) {  // 职业
                    selectedJob = (JobResp.Payload.Content) data.getSerializableExtra("data_dict");
                    if (selectedJob != null && StringUtils.isNotEmpty(selectedJob.getName())) {
                        careerItem.setTvValueStr(selectedJob.getName());
						// Choosing a different job discards the saved offer and blanks its row,
						// because offers are set per job; for example, going from job "3" to "5"
						// clears it, while picking "3" again keeps it.
						if (!jobId.equals(selectedJob.getId())) {
							offerInfo = null;
							offerItem.setTvValueStr(" ");
						}
						jobId = selectedJob.getId();
                    }
                }
                break;
			case 115:  // 选择擅长
                if (data != null) {
					adeptId = data.getStringExtra("adept");
					adeptEditStr = data.getStringExtra("adept_edit_str");
					AdeptList tempAdeptList = (AdeptList) data.getSerializableExtra("adept_list");
                    // The stored list is replaced only when the returned list is non-empty, so an
                    // empty return keeps the earlier selection.
                    if (tempAdeptList != null && tempAdeptList.getAdeptBeans() != null && !tempAdeptList.getAdeptBeans().isEmpty()) {
                        adeptList.setAdeptBeans(tempAdeptList.getAdeptBeans());
                    }
					// An empty skill result shows a blank placeholder, and submit will then reject
					// it.
					if (StringUtils.isNotEmpty(adeptId)) {
						adeptItem.setTvValueStr(adeptId);
					} else {
						adeptItem.setTvValueStr("  ");
					}
                }
                break;
			case 116:  // 用户工作年限
                if (data != null) {
                    workYearPair = (DataDict.DicPair) data.getSerializableExtra("work_year");
                    if (workYearPair != null) {
						workYearsItem.setTvValueStr(workYearPair.getValue());
                    }
                }
                break;
			case 120: {  // 提现账号
                // The row reads as filled or not filled depending on whether an account object
                // came back; only a non-null one replaces accountInfo.
                PutAccountInfoReq info = (PutAccountInfoReq) data.getSerializableExtra("account_info");
                if (info != null) {
					accountItem.setTvValueStr("已填");
					accountInfo = info;
                } else {
                	accountItem.setTvValueStr("未填");
				}
                break;
			}
			case 119:  // 设置报价
                if (data != null) {
                    PutUserOfferReq info = (PutUserOfferReq) data.getSerializableExtra("offer_info");
                    if (info != null) {
						// The row shows the one-day offer amount followed by a per-day unit.
						offerItem.setTvValueStr(info.getOnedayOffer() + "元/天");
						offerInfo = info;
                    }
                }
                break;
			case Crop.REQUEST_PICK: {
				if (resultCode == Activity.RESULT_OK) {
					// A picked gallery image goes to the crop screen before any upload.
					startCrop(data.getData());
				}
				break;
			}
			case 102: {
			    // Camera capture is read from a fixed file in the image dir and then cropped, and
			    // resetAvatarCache deletes this same file after a successful upload.
			    imagePath = AppDirs.getImageDir() + "zenrevex_image.png";
			    if (StringUtils.isNotEmpty(imagePath)) {
					File uploadFile = new File(imagePath);
					if (uploadFile != null) {
						Uri photoUri = Uri.fromFile(uploadFile);
						if (photoUri != null) {
							startCrop(photoUri);
						}
					}
				} else {
					LogUtil.error(TAG, "读取不到图片!!");
				}

				break;
			}
			case 103: {
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					// This source skips cropping and does not open uploadDialog; it goes straight
					// to the auth-URL request.
					imagePath = AppDirs.getPathFromUri(getApplicationContext(), uri);
					handleImagePath(imagePath);
				}
				break;
			}
			case Crop.REQUEST_CROP: {
				// The loading dialog is opened here, before the crop result is checked. It is
				// closed only by the head URL response, by upload status 600, by onFailure or by a
				// null parsed response, and by a crop error.
				uploadDialog = new LoadingDialog(this, "正在上传头像");
				uploadDialog.show();
				handleCropResult(resultCode, data);
				break;
			}
			default: {
				break;
			}

		}
	}

	/**
	 * Responses are told apart only by request id; a null data object, such as a parse failure,
	 * closes the upload dialog and logs.
	 */
	@Override
	public void onUpdateSuccess(String requestId, Object data) {
		super.onUpdateSuccess(requestId, data);

		if (data != null) {
			// 数据字典
			if (dataDictsRequestId.equals(requestId)) {
				DataDictsResp dataDictsResp = (DataDictsResp) data;
				if (dataDictsResp.getResultCode() == 0 && dataDictsResp.getPayload() != null) {
					UserSession.addDicts(dataDictsResp.getPayload().getDatadicts());
				} else {
					showToast(dataDictsResp.getResultMessage());
				}
			} 
			
			// 普通会员获取个人信息
			else if (userDetailRequestId.equals(requestId)) {
				GetUserInfoResp resp = (GetUserInfoResp) data;
				if (resp.getResultCode() == 0) {
					fillUserInfo(resp);
				}
			}
			
			// 获取上传地址
			else if (authUrlRequestId.equals(requestId)) {
				GetAuthUrlResp resp = (GetAuthUrlResp) data;
				if (resp.getResultCode() == 0) {
					if (resp.getPayload() != null) {
						// Both URLs are kept in fields, because baseUrl is needed again when the
						// upload reports status 200.
						authUrl = resp.getPayload().getAuthUrl();
						baseUrl = resp.getPayload().getBaseUrl();
						com.alibaba.sdk.oss.sample.upload.FileUpInfo info = new com.alibaba.sdk.oss.sample.upload.FileUpInfo();
						info.setAuthUrl(authUrl);
						info.setBaseUrl(baseUrl);
						info.setFilepath(imagePath);

						startUpload(info);
					}
				} else {
					showToast(resp.getResultMessage());
				}
			}
			
			// 更新用户头像地址
			else if (headUrlRequestId.equals(requestId)) {
				HeadUriAuthResp resp = (HeadUriAuthResp) data;
				// The dialog is closed before the resultCode is checked, so it closes on both
				// success and error.
				dismissUploadDialog();
				if (resp.getResultCode() == 0) {
					showToast("头像上传成功");
					resetAvatarCache();  // 重置头像
				} else {
					showToast(resp.getResultMessage());
				}
			}
			
			// 普通会员认证
			else if (authRequestId.equals(requestId)) {
				ResponseBase resp = (ResponseBase) data;
				if (resp.getResultCode() == 0) {
					showToast("完成认证");
					// The role and the name typed into the form are saved to the session before
					// the home page opens and this screen finishes.
					UserSession.setBusinessRole("PARTER");
					UserSession.setUserName(nameEdit.getEditText().getText().toString());
					openActivity(HomePageActivity.class);
					defaultFinish();
				} else {
					showToast(resp.getResultMessage());
				}
			}
		} else {
			dismissUploadDialog();
			LogUtil.error(TAG, "接口返回的数据解析报错了");
		}
	}
	
	/**
	 * Any failed request closes the upload dialog, even when the failure did not come from the
	 * avatar upload.
	 */
	@Override
	public void onFailure(String requestId, HttpException error, String msg) {
		super.onFailure(requestId, error, msg);
		dismissUploadDialog();
	}
}
