/*
 * Lets the signed-in user view and complete a profile form and change the avatar, using tagged
 * requests whose responses all arrive in onUpdateSuccess. onCreate loads the current profile, and
 * fillUserInfo copies it into the form. Pickers opened from onClick return their choices to
 * onActivityResult, which stores them in fields such as jobId, locationId, adeptText and workYear.
 * Saving runs submitUserInfo, which checks the fields in order and sends one update request. The
 * avatar takes a chain of steps: pick or shoot a photo, crop it, request upload authorization,
 * upload through the OSS UploadManager, and on the listener's success state send the new head URL
 * to the server.
 */
package com.zenrevex.ipai.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.DataDict;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.IntentUtil;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.FormEditView;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.LoadingDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.ChatManager;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.main.dialog.PhotoSourceDialog;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.meta.request.PutHeadUrlReq;
import com.zenrevex.ipai.meta.request.PutUserInfoReq;
import com.zenrevex.ipai.meta.response.GetAuthUrlResp;
import com.zenrevex.ipai.meta.response.GetUserInfoResp;
import com.zenrevex.ipai.meta.response.HeadUriAuthResp;
import com.zenrevex.ipai.meta.response.JobResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.photos.activity.SelectAddressActivity;
import com.zenrevex.ipai.user.bean.AdeptBean;
import com.zenrevex.ipai.user.bean.AdeptList;
import com.zenrevex.ipai.user.utils.AdeptConverter;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener,
        com.alibaba.sdk.oss.sample.upload.UploadListener {
    private CircleImageView headerImage; //头像
    private TextView headerHintView; //点击修改头像
    private TextView completeTextView; //完善信息
    private FormEditView nameEdit; //姓名
    private ListController toolbar; //标题栏
    RadioButton womanRadio; //女
    RadioButton manRadio; //男
    RadioButton secrecyRadio; //保密
    private FormLeftLalbeRightValue careerItem; //职业
    private FormLeftLalbeRightValue adeptItem; //擅长
    private FormLeftLalbeRightValue workYearsItem; //工作年限
    private FormLeftLalbeRightValue homeAddressItem; //居住城市
    private FormLeftLalbeRightValue workAddressItem; //工作地址

    private Button cancelButton; //取消按钮
    private Button sureButton; //确定按钮

    private GetUserInfoResp userInfoResp;
    /**
     * Each tag starts empty and is replaced by a fresh id when its request is sent;
     * onUpdateSuccess calls equals on these fields, so they must never be null.
     */
    private String userInfoRequestTag = ""; //获取用户信息的接口tag
    private String authRequestTag = "" ; //获取OSS请求的tag
    private String headRequestTag = ""; //修改头像的接口tag
    private String updateRequestTag = "";; //更新用户信息的接口tag

    /**
     * Both URLs come from the authorization response; baseUrl is also the head URL sent to the
     * server after upload and the avatar saved in UserSession.
     */
    private String authUrl = ""; //OSS上传用的authUrl
    private String baseUrl = ""; //OSS上传用的baseUrl
    /**
     * Starts as the male label, the same value resetForm restores; submitUserInfo looks it up in
     * the Gender dictionary before converting it with RoleFormatter.
     */
    String selectedGender = "男"; //选中的性别
    private String jobId = ""; //选中的职业Id
    /**
     * adeptEditText is passed back to SelectAdeptActivity, while adeptText is what submit requires
     * and sends.
     */
    private String adeptEditText = ""; //擅长的编辑文本
    private String adeptText = ""; //擅长的文本
    /**
     * Set from the camera file, the crop output or a direct gallery pick, and later given to
     * FileUpInfo as the file to upload.
     */
    private String imagePath = ""; //本地图片文件的真实路径
    private String locationId = ""; //城市Id
    /**
     * When this equals "finish_refresh", a successful save returns RESULT_OK to the caller instead
     * of opening InfoActivity.
     */
    private String channel = "";
    /**
     * Its key is sent as the working years and its value is shown in the row; null means not
     * chosen.
     */
    private DataDict.DicPair workYear;
    /**
     * Passed to SelectAdeptActivity as "adept_list" only when it holds entries.
     */
    private AdeptList adeptList = new AdeptList(); //擅长List


    private JobResp.Payload.Content selectedJob; //用户所选的职业
    /**
     * Created when the crop result comes back; it is dismissed on upload failure, crop error, any
     * network failure, a null result or the head update response.
     */
    private LoadingDialog uploadDialog = null; //头像上传进度条对话框

    private void initToolbar(){
        toolbar = new ListController(this);
        toolbar.setState(5);
        toolbar.getRightButton().setImageResource(R.drawable.ic_action_edit_light);
        toolbar.getRightButton().setClickable(false);
        toolbar.setTitle("完善信息");
        // The right text, not the right button made unclickable above, triggers confirmation
        // through CompleteInfoConfirmClickListener.
        toolbar.getRightText().setOnClickListener(new CompleteInfoConfirmClickListener(this));
    }

    private void initViews(){
        headerImage = (CircleImageView) findViewById(R.id.iv_header);
        headerHintView = (TextView) findViewById(R.id.tv_header);
        completeTextView = (TextView) findViewById(R.id.tv_complete);
        nameEdit = (FormEditView) findViewById(R.id.fev_name);

        manRadio = (RadioButton) findViewById(R.id.rb_sex_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_sex_woman);
        secrecyRadio = (RadioButton) findViewById(R.id.rb_sex_secrecy);
        careerItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_career);
        adeptItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_adept);
        workYearsItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_years_working);
        homeAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_home_address);
        workAddressItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_work_address);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);

        headerImage.setOnClickListener(this);
        careerItem.setShowIvRight(false);
        adeptItem.setOnClickListener(this);
        workYearsItem.setOnClickListener(this);
        homeAddressItem.setOnClickListener(this);
        workAddressItem.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // One listener instance serves all three gender buttons; man is checked before any
        // listener is attached, so that initial check does not reach it.
        CompleteInfoGenderCheckListener genderListener = new CompleteInfoGenderCheckListener(this);
        manRadio.setChecked(true);
        manRadio.setOnCheckedChangeListener(genderListener);
        womanRadio.setOnCheckedChangeListener(genderListener);
        secrecyRadio.setOnCheckedChangeListener(genderListener);
    }

    /**
     * 校验姓名
     */
    private boolean isValidName(String name) {
        return StringUtils.isValid(name);
    }

    /**
     * 重置表单
     */
    private void resetForm(){
        // Used by cancel when no profile was loaded; it clears adeptText, workYear and selectedJob
        // but leaves jobId, locationId and adeptList as they are.
        nameEdit.setTvValueStr("");
        manRadio.setChecked(true);
        womanRadio.setChecked(false);
        secrecyRadio.setChecked(false);
        careerItem.setTvValueStr("");
        adeptItem.setTvValueStr("");
        workYearsItem.setTvValueStr("");
        homeAddressItem.setTvValueStr("");
        workAddressItem.setTvValueStr("");
        workAddressItem.setVisibility(View.VISIBLE);
        selectedGender = "男";
        adeptText = "";
        workYear = null;
        selectedJob = null;
    }

    /**
     * 请求更新头像
     */
    private void requestHeadUpdate(String url) {
        PutHeadUrlReq headUrlReq = new PutHeadUrlReq();
        headUrlReq.setValue(url);
        // A fresh tag is stored before sending so the head branch of onUpdateSuccess recognises
        // the reply; that branch also closes the upload dialog.
        headRequestTag = StringUtils.generateRequestId();
        setIsShowProgress(false);
        requestNetwork(headRequestTag, "/publics/app/parter/user/head/url", HttpRequest.HttpMethod.PUT, headUrlReq, HeadUriAuthResp.class);
    }

    /**
     * 请求当前用户详细的信息的网络请求
     */
    private void requestUserInfo() {
        // The list is empty, so the detail request carries no query parameters; a code-0 reply
        // goes to fillUserInfo.
        ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        userInfoRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(userInfoRequestTag, "/publics/app/parter/user/detail", params, GetUserInfoResp.class);
    }

    /**
     * 请求上传的授权地址
     */
    private void requestUploadAuth() {
        // Sent once an image path is known; the reply supplies authUrl and baseUrl, and the upload
        // starts from that branch of onUpdateSuccess.
        ArrayList params = new ArrayList<>();
        authRequestTag  =  StringUtils.generateRequestId();
        setIsShowProgress(false);//不显示加载框
        requestNetwork(authRequestTag, "/publics/file/authorize/app", HttpRequest.HttpMethod.GET, params, GetAuthUrlResp.class);
    }

    /**
     * Fields are checked in form order, and the first missing one stops with a toast, so at most
     * one message shows and nothing is sent; only when all pass is a new update tag made and the
     * PUT sent.
     */
    private void submitUserInfo() {
        PutUserInfoReq req = new PutUserInfoReq();
        String userNameText = nameEdit.getEditText().getText().toString();
        //姓名
        if (StringUtils.isNotEmpty(userNameText)) {
            req.setRealName(userNameText);
        } else {
            showToast("请输入名称");
            return;
        }

        //性别
        DataDict dataDict = UserSession.getDict("Gender");
        // Gender is optional: if selectedGender has no key in the Gender dictionary, null is sent
        // instead of failing.
        String gender = UserSession.findKeyByValue(selectedGender, dataDict);
        if (StringUtils.isNotEmpty(gender)) {
            req.setGender(RoleFormatter.toGenderName(selectedGender)); //Male(男) Female(女)
        } else {
            req.setGender(null);
        }

        //职业
        if (StringUtils.isEmpty(careerItem.getEdValueStr())) {
            if (StringUtils.isNotEmpty(jobId)) {
                req.setJob(jobId);
            } else {
                req.setJob(null);
                showToast("请选择职业");
                return;
            }
        }

        //擅长
        if (StringUtils.isNotEmpty(adeptText)) {
            req.setAdept(adeptText);
        } else {
            showToast("请选择擅长");
            return;
        }

        //工作年限
        if (workYear != null && StringUtils.isNotEmpty(workYear.getKey())) {
            req.setWorkingYears(workYear.getKey());
        } else {
            req.setWorkingYears(null);
            showToast("请选择工作年限");
            return;
        }

        //常住地(居住地)
        if (StringUtils.isNotEmpty(homeAddressItem.getEdValueStr())) {
            req.setAddress(homeAddressItem.getEdValueStr());
        } else {
            req.setAddress(null);
            showToast("请选择常住地");
            return;
        }
        //工作地
        if (StringUtils.isNotEmpty(locationId)) {
            req.setLocationId(locationId);
        } else {
            showToast("请选择工作地");
            return;
        }
        updateRequestTag = StringUtils.generateRequestId();
        requestNetwork(updateRequestTag, "/publics/app/parter/user", HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
    }

    /**
     * 隐藏头像上传进度条对话框
     */
    private void dismissUploadDialog(){
        if (uploadDialog != null && uploadDialog.isShowing())
            uploadDialog.dismiss();
    }

    /**
     * 头像上传成功后的逻辑处理
     */
    private void onHeadUploadSuccess(){
        //删除本地临时头像文件
        String tmpHeaderFilePath = AppDirs.getImageDir() + "zenrevex_image.png";
        File tmpHeaderFile = new File(tmpHeaderFilePath);
        if (tmpHeaderFile != null)
            AppDirs.deleteFile(tmpHeaderFile);
        dismissUploadDialog();
        // Stores baseUrl as the avatar, sets a flag telling the home page to refresh the user and
        // clears the saved avatar path.
        UserSession.setUserAvatar(baseUrl);
        SystemSharePrefs.getInstance().setBoolean("homepage_update_user", true);
        SystemSharePrefs.getInstance().setAvatarPath("");
    }

    /**
     * 上传状态变化时回调
     * @param status 当前上传任务的状态
     */
    @Override
    public void onStatusChanged(int state, String message, int progress, boolean isCompleted) {
        // Only states 200 and 600 are handled. 200 sends the head update, but only when the
        // authorization response set baseUrl; 600 ends with a failure toast. Every other state and
        // the progress value are ignored.
        if (200 == state) {
            if (StringUtils.isNotEmpty(baseUrl)) {
                requestHeadUpdate(baseUrl);
            }
        } else if (600 == state) {
            dismissUploadDialog();
            showToast("头像上传失败");
        }
    }

    /**
     * 跳转到图片裁剪页面
     */
    private void startCrop(Uri uri) {
        // Crops to a square into a file named "cropped" in the cache dir; the result returns to
        // onActivityResult as Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped")))
                .asSquare().start(this);
    }

    /**
     * 开始文件上传
     */
    private void startUpload(com.alibaba.sdk.oss.sample.upload.FileUpInfo fileUpInfo) {
        // The manager is a shared singleton, so it is cleared and given this activity as listener
        // before the single file is added and started.
        com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().clear();
        com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().setListener((com.alibaba.sdk.oss.sample.upload.UploadListener) this);
        com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().addUploadInfo(fileUpInfo);
        com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().start((Context) this);
    }

    /**
     * 填充个人信息
     */
    private void fillUserInfo(GetUserInfoResp resp) {
        // With no payload the avatar falls back to the default drawable and the form keeps its
        // values; userInfoResp stays unset, so cancel will reset the form.
        if (resp == null || resp.getPayload() == null) {
            headerImage.setImageResource(R.drawable.ic_main_top_right_bg);
            return;
        }
        userInfoResp = resp;
        User user = resp.getPayload();
        //头像
        Bitmap userAvatar = UserSession.getPortraitBitmap();
        if (userAvatar != null) {
            //先加载已保存的头像
            headerImage.setImageBitmap(userAvatar);
        } else {
            if (StringUtils.isNotEmpty(user.getHeadUrl())) {
                String headUrl = ImageUrlUtils.getThumbnailUrl(user.getHeadUrl(), 3);
                BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
                displayConfig.b(getResources().getDrawable(R.drawable.ic_main_top_right_bg));
                displayConfig.a(getResources().getDrawable(R.drawable.ic_main_top_right_bg));
                BaseApplication.getInstance().getBitmapCache().display(headerImage, headUrl, displayConfig,
                        new CompleteInfoAvatarCallback(this));
            }
        }

        //头像提示文字
        headerHintView.setText("点击修改头像");

        //姓名
        nameEdit.setTvValueStr(user.getRealName());

        //性别
        if (StringUtils.isNotEmpty(user.getGender())) {
            // Gender arrives as Male, Female or Secrecy; any other value leaves the radio buttons
            // unchanged.
            if ("Male".equals(user.getGender())) {
                manRadio.setChecked(true);
                manRadio.setTextColor(getResources().getColor(R.color.content_text_color));
            } else if ("Female".equals(user.getGender())) {
                womanRadio.setChecked(true);
                womanRadio.setTextColor(getResources().getColor(R.color.content_text_color));
            } else if ("Secrecy".equals(user.getGender())) {
                secrecyRadio.setChecked(true);
                secrecyRadio.setTextColor(getResources().getColor(R.color.content_text_color));
            }
        }

        //职业
        if (StringUtils.isNotEmpty(user.getWorkingRole())) {
            careerItem.setTvValueStr(RoleFormatter.getWorkingRoleLabel(user.getWorkingRole()));
        }

        //擅长
        if (user.getLabels() != null && !user.getLabels().isEmpty()) {
            // Each label is followed by a space, e.g. labels A and B give "A B "; the text also
            // becomes adeptText, so submit passes its adept check.
            StringBuffer labels = new StringBuffer();
            for (User.Lable label : user.getLabels()) {
                labels.append(label.getName()).append(" ");
            }
            adeptText = labels.toString();
            adeptItem.setTvValueStr(labels.toString());
        }

        //工作年限
        if (StringUtils.isNotEmpty(user.getWorkingYears())) {
            // The stored key is resolved through the EnumYear dictionary; an unknown key leaves
            // workYear null, and submit will then ask for the working years.
            DataDict wyDataDict = UserSession.getDict("EnumYear");
            workYear = UserSession.getDicPair(user.getWorkingYears(), wyDataDict);
            if (workYear != null)
                workYearsItem.setTvValueStr(workYear.getValue());
        }

        //居住地
        homeAddressItem.setTvValueStr(user.getAddress());

        //工作地址
        if (StringUtils.isNotEmpty(user.getLocation())) {
            workAddressItem.setTvValueStr(user.getLocation());
            locationId = user.getLocationId();
        }
        // The converted labels seed adeptList, which onClick passes to the adept picker.
        if(user.getLabels() != null && !user.getLabels().isEmpty()){
            ArrayList<AdeptBean> adeptBeans = AdeptConverter.toAdeptBeans(user.getLabels());
            adeptList.setAdeptBeans(adeptBeans);
        }
    }

    /**
     * A non-empty path starts the upload chain with an authorization request; the path itself is
     * read later when FileUpInfo is built.
     */
    private void handleImagePath(String imagePath){
        if(StringUtils.isNotEmpty(imagePath)) {
            File imageFile = new File(imagePath);
            if (imageFile != null) {
                requestUploadAuth();
            }
        } else {
            LogUtil.error(TAG, "读取不到图片!!");
        }
    }

    private void handleCropResult(int resultCode, Intent result){
        // On success the cropped image is shown at once, and its real path drives the upload.
        if(resultCode == RESULT_OK){
            Uri imageUri = Crop.getOutput(result);
            headerImage.setImageURI(imageUri);
            imagePath = AppDirs.getPathFromUri(this.getApplicationContext(),imageUri);
            handleImagePath(imagePath);
        } else if(resultCode == Crop.RESULT_ERROR){
            dismissUploadDialog();
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop returns here before any case, so no upload dialog is created
        // for a cancelled crop.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            // 111 is the code onClick uses for SelectJobActivity; the chosen job's id becomes
            // jobId and its name fills the career row.
            case 111: //选择职业
                if(data != null) {
                    selectedJob = (JobResp.Payload.Content) data.getSerializableExtra("data_dict");
                    if (selectedJob != null && StringUtils.isNotEmpty(selectedJob.getName())) {
                        careerItem.setTvValueStr(selectedJob.getName());
                        jobId = selectedJob.getId();
                    }
                }
                break;
            case 102: //用户选择拍照
                // The camera result is read from a fixed file in the image dir and goes on to
                // cropping rather than straight to upload.
                imagePath = AppDirs.getImageDir() + "zenrevex_image.png";
                if(StringUtils.isNotEmpty(imagePath)) {
                    File imageFile = new File(imagePath);
                    if (imageFile != null) {
                        Uri imageUri = Uri.fromFile(imageFile);
                        if(imageUri != null) {
                            startCrop(imageUri);
                        }
                    }
                } else {
                    LogUtil.error(TAG, "读取不到图片!!");
                }
                break;
            // Gallery picks under Crop.REQUEST_PICK also go through cropping before upload.
            case Crop.REQUEST_PICK: //相册选择
                if (resultCode == RESULT_OK) {
                    Uri source = data.getData();
                    startCrop(source);
                }
                break;
            case Crop.REQUEST_CROP: //上传头像
                // The dialog is shown before the crop result is checked, so it stays up through
                // the authorization, upload and head update that follow.
                uploadDialog = new LoadingDialog(this, "正在上传头像");
                uploadDialog.show();
                handleCropResult(resultCode, data);
                break;
            // Code 103 skips cropping and starts the upload from the picked image directly.
            case 103:  //从相册选择后的回调
                if(data != null && data.getData() != null) {
                    Uri imageUri = data.getData();
                    imagePath = AppDirs.getPathFromUri(this.getApplicationContext(), imageUri);
                    handleImagePath(imagePath);
                }
                break;
            // 112 matches both the address_type extra and the request code passed to
            // SelectAddressProvActivity; only the returned text is kept.
            case 112: //寻找常住地城市（居住地城市）
                if (data != null) {
                    String homeAddress = data.getStringExtra("address_result"); //居住地
                    homeAddressItem.setTvValueStr(homeAddress);
                }
                break;
            // 114 is the code onClick uses for SelectAddressActivity, and 113 is handled the same
            // way; the id is turned into a string with + "".
            case 113: //寻找工作地址
            case 114:
                if (data != null) {
                    Location location = (Location) data.getSerializableExtra("address");
                    if (location != null && StringUtils.isNotEmpty(location.getName())) {
                        workAddressItem.setTvValueStr(location.getName());
                        locationId = location.getId() + "";
                    }
                }
                break;
            case 115: //选择擅长
                if (data != null) {
                    adeptText = data.getStringExtra("adept");
                    adeptEditText = data.getStringExtra("adept_edit_str");
                    // The stored list is only replaced when the returned list has entries.
                    AdeptList temp = (AdeptList) data.getSerializableExtra("adept_list");
                    if(temp != null && temp.getAdeptBeans() != null && !temp.getAdeptBeans().isEmpty()){
                        adeptList.setAdeptBeans(temp.getAdeptBeans());
                    }
                    if (StringUtils.isNotEmpty(adeptText)) {
                        adeptItem.setTvValueStr(adeptText);
                    } else {
                        // An empty choice puts two spaces in the row while adeptText stays empty,
                        // so submit still asks for it.
                        adeptItem.setTvValueStr("  ");
                    }
                }
                break;
            case 116:
                if (data != null) {
                    // The picker returns the whole dictionary pair, not just its key.
                    workYear = (DataDict.DicPair) data.getSerializableExtra("work_year");
                    if (workYear != null) {
                        workYearsItem.setTvValueStr(workYear.getValue());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                new PhotoSourceDialog(this).show();
                break;

            case R.id.btn_cancel:
                // Cancel restores the loaded profile, or resets the form when none was loaded,
                // then closes.
                if (userInfoResp != null)
                    fillUserInfo(userInfoResp);
                else
                    resetForm();
                defaultFinish();
                break;

            case R.id.btn_sure:
                // The shown name is checked with all spaces removed, e.g. " Ab Cd " becomes
                // "AbCd".
                String userName = nameEdit.getTvValueStr().toString().trim().replace(" ", "");

                if (isValidName(userName)) {
                    submitUserInfo();
                } else {
                    showToast("请输入2到10位中英文的姓名");
                }
                break;
            case R.id.fllrv_career:
                openActivityForResult(SelectJobActivity.class, null, 111);
                break;
            case R.id.fllrv_adept:
                // The current selection and edit text are added only when present; the picker's
                // result comes back under 115.
                Bundle bundle = new Bundle();
                if(adeptList != null && adeptList.getAdeptBeans() != null && !adeptList.getAdeptBeans().isEmpty()){
                    bundle.putSerializable("adept_list", adeptList);
                }
                if (StringUtils.isNotEmpty(adeptEditText)) {
                    bundle.putString("adept_edit_str", adeptEditText);
                }
                openActivityForResult(SelectAdeptActivity.class, bundle, 115);
                break;
            case R.id.fllrv_years_working:
                openActivityForResult(SelectWorkYearsActivity.class, null, 116);
                break;

            case R.id.fllrv_home_address:
                Bundle extras = new Bundle();
                extras.putInt("address_type", 112);
                openActivityForResult(SelectAddressProvActivity.class, extras, 112);
                break;

            case R.id.fllrv_work_address:
                openActivityForResult(SelectAddressActivity.class, null, 114);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_complete_info_activity);
        getSupportActionBar().hide();
        // Read before the first request; it decides after a successful save whether to return
        // RESULT_OK or open InfoActivity.
        channel = getIntent().getStringExtra("channel");
        initToolbar();
        initViews();
        // Loading starts at once; fillUserInfo runs when the response arrives.
        requestUserInfo();
    }

    @Override
    public void onFailure(String requestTag, HttpException e, String msg) {
        super.onFailure(requestTag, e, msg);
        // Any failed request closes the upload dialog, even one unrelated to the avatar.
        dismissUploadDialog();
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object result) {
        super.onUpdateSuccess(requestTag, result);
        // Each branch is chosen by comparing the incoming tag with the tag stored when that
        // request was sent; a null result instead closes the upload dialog and logs a parse error.
        if(result != null){
            if (authRequestTag.equals(requestTag)) {
                GetAuthUrlResp resp = (GetAuthUrlResp) result;
                // On code 0 the upload starts with the image path chosen earlier; a missing
                // payload stops the chain without a message.
                if (resp.getResultCode() == 0) {
                    if(resp.getPayload() != null) {
                        authUrl = resp.getPayload().getAuthUrl();
                        baseUrl = resp.getPayload().getBaseUrl();
                        //准备进行上传请求
                        com.alibaba.sdk.oss.sample.upload.FileUpInfo fileUpInfo = new com.alibaba.sdk.oss.sample.upload.FileUpInfo();
                        fileUpInfo.setAuthUrl(authUrl);
                        fileUpInfo.setBaseUrl(baseUrl);
                        fileUpInfo.setFilepath(imagePath);
                        startUpload(fileUpInfo);
                    }
                } else {
                    showToast(resp.getResultMessage());
                }
            }  else if (headRequestTag.equals(requestTag)) {
                //通知服务端头像更新了, 关闭当前进度条
                final HeadUriAuthResp resp = (HeadUriAuthResp) result;
                dismissUploadDialog();
                // The dialog is closed whatever the code; only code 0 stores the new avatar and
                // refreshes the chat user info.
                if (resp.getResultCode() == 0) {
                    showToast("头像上传成功");
                    onHeadUploadSuccess();
                    ChatManager.getInstance().getUserInfo(UserSession.getUserId());
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (updateRequestTag.equals(requestTag)) {
                ResponseBase resp = (ResponseBase) result;
                if (resp.getResultCode() == 0) {
                    showToast("修改信息成功");
                    // Sets a flag for the home page to refresh the name and stores the typed name,
                    // then returns RESULT_OK or opens InfoActivity before closing.
                    SystemSharePrefs.getInstance().setBoolean("homepage_update_user_name", true);
                    UserSession.setUserName(nameEdit.getEditText().getText().toString());
                    if ("finish_refresh".equals(channel)) {
                        CompleteInfoActivity.this.setResult(RESULT_OK);
                    } else {
                        IntentUtil.startActivityWithExtras(CompleteInfoActivity.this, InfoActivity.class);
                    }
                    ChatManager.getInstance().getUserInfo(UserSession.getUserId());
                    defaultFinish();
                } else {
                    showToast(resp.getResultMessage());
                }
            } else if (userInfoRequestTag.equals(requestTag)) {
                GetUserInfoResp resp = (GetUserInfoResp) result;
                if (resp.getResultCode() == 0) {
                    fillUserInfo(resp);
                } else {
                    showShortToast(resp.getResultMessage());
                }
            }
        } else {
            dismissUploadDialog();
            LogUtil.error(TAG, "接口返回的数据解析报错了");
        }
    }
}
