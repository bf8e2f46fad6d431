/*
 * Shows, edits and submits a partner's payout account: receiving bank, card number, payee name, ID
 * number and photos of both sides of the ID card. On entry it either maps an account request
 * passed in the intent or fetches the saved account from the server, then fills the form and sets
 * which fields can be edited from the account state. Picked ID photos go through a chain: an
 * upload-URL request, then onUpdateSuccess pairs the returned URLs with the images, then the
 * upload manager runs and onStatusChanged stores the final front and back URLs. Submitting builds
 * a PutAccountInfoReq from validated fields and either PUTs it to the server or, in the
 * auth_member flow, returns it to the caller as the activity result. The request tag fields let
 * onUpdateSuccess tell which call a response belongs to.
 */
package com.zenrevex.ipai.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.FormTextViewHEditView;
import com.braledex.base.common.widget.LoadingDialog;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.PutAccountInfoReq;
import com.zenrevex.ipai.meta.response.GetAccountInfoResp;
import com.zenrevex.ipai.meta.response.ProductAuthorizeUrlsResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.setting.bean.AccountInfo;
import com.zenrevex.ipai.setting.bean.Picture;
import com.zenrevex.ipai.setting.bean.Pictures;
import com.zenrevex.ipai.setting.dialog.UploadPhotoDialog;
import com.zenrevex.ipai.setting.mapper.AccountInfoMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.rey.material.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息界面
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener,
        com.alibaba.sdk.oss.sample.upload.UploadListener {

    /**
     * Title bar whose right button is shown only in states that allow editing.
     */
    private ListController titleBar;

    /**
     * Hidden in initViews and shown by fillAccountInfo only when the account carries a review
     * memo.
     */
    private LinearLayout checkStatusLayout;//审核状态布局

    private TextView checkFailText;//审核失败显示内容

    private FormTextViewHEditView financingObjView;//融资客户

    private FormTextViewHEditView bankNameView;//收款银行

    private FormTextViewHEditView bankAccountView;//收款账号

    private FormTextViewHEditView payeeNameView;//收款人姓名

    /**
     * Photo upload row; clicking it opens the photo dialog only after a status sets it clickable.
     */
    private FormLeftLalbeRightValue idCardItem;

    private EditText idCardNumEdit;

    private ImageView idCardOneImage;

    private ImageView idCardTwoImage;

    private View bottomLayout;//保存布局

    private Button cancelButton;//取消按钮

    private Button sureButton;//确定按钮

    /**
     * Each request tag starts empty and gets a fresh id just before its request, so a response
     * only matches the latest call of that kind.
     */
    private String accountInfoRequestTag = "";//账户信息TAG

    private String resubmitRequestTag = "";//重新提交账户信息TAG

    private String submitRequestTag = "";//提交账户信息TAG

    private String authorizeUrlsRequestTag = "";//获取阿里云域名请求TAG

    /**
     * Copied from payeeName in validateInput and sent as the real name.
     */
    private String payeeRealName = "";//收款真实姓名

    private String idCardNumber = "";//身份证号码

    /**
     * Set from the server account or from a finished upload; validateInput rejects submit while
     * this or the back URL is empty.
     */
    private String idCardFrontUrl = "";//是身份证正面地址

    private String idCardBackUrl = "";//是身份证背面地址

    private String bankName = "";//收款银行

    private String bankCardNo = "";//收款银行卡号

    private String payeeName = "";//收款人姓名

    /**
     * Set by applyStatusView and cleared by cancel, so cancel either reverts the form or closes
     * the screen.
     */
    private boolean editing = false;//判断是否正在编辑

    /**
     * Photos picked by camera or gallery, kept to at most two: index 0 is the front and index 1
     * the back.
     */
    private List<ImageObject> selectedImages = new ArrayList<ImageObject>();//选择的图片列表

    /**
     * Images that scanPictures previews: server URLs after fillAccountInfo, or the picked images
     * before upload.
     */
    private List<ImageObject> uploadImages = new ArrayList<ImageObject>();//阿里云上传图片返回URL列表

    private ImageLoader imageLoader;

    /**
     * Starts as ADD and is replaced by the state of each filled account; updateStatusView and the
     * confirm button read it.
     */
    String status = "ADD";//账户信息当前状态

    /**
     * Only used inside onActivityResult to choose the front or back image view.
     */
    ImageView currentImageView;//当前选择图片

    private LoadingDialog loadingDialog = null;

    private AccountInfo accountInfo;//账户实体

    /**
     * Account request passed in with the account_info extra; only used when the entry type is
     * auth_member.
     */
    private PutAccountInfoReq intentAccountInfo;//意向过来的账户信息

    /**
     * Read from the type extra; auth_member means the form is filled from the intent and
     * submitting returns a result instead of calling the server.
     */
    private String entryType = "";//进入账户信息的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_account_info_activity);
        getSupportActionBar().hide();
        entryType = getIntent().getStringExtra("type");
        intentAccountInfo = (PutAccountInfoReq) getIntent().getSerializableExtra("account_info");
        // The title bar and views must exist before any fill, because fillAccountInfo and
        // updateStatusView write to them.
        initTitleBar();
        initViews();
        // Must run before a picked photo comes back, since onActivityResult shows it through
        // imageLoader.
        initImageLoader();//初始化图片加载相关内容
        if ("auth_member".equals(entryType)) {//进入账户信息界面类型为认证界面时
            // In this flow no network call is made; the form shows the request the caller already
            // holds.
            AccountInfo accountInfo = AccountInfoMapper.fromPutRequest(intentAccountInfo);
            fillAccountInfo(accountInfo);
        } else {//其他类型时请求账户信息
            requestAccountInfo();
        }
    }

    /**
     * 初始化Activity头标题栏
     */
    private void initTitleBar() {
        titleBar = new ListController(this);
        // The right button is hidden until updateStatusView shows it for an account state that
        // allows editing.
        titleBar.setState(5);
        titleBar.setTitle("");
        titleBar.getRightButton().setOnClickListener(new AccountInfoClickListener(this));//编辑
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    /**
     * scan picture
     *
     * @param position
     */
    private void scanPictures(int position) {
        // A preview needs more than one entry, that is both ID sides; with one or none the click
        // does nothing.
        if (uploadImages.size() > 1) {//保证在有图片上传并返回成功URL情况下才能进入图片预览
            List<Picture> pictureList = new ArrayList<Picture>();
            // Each entry keeps both its local path and its base URL, so the preview can use
            // whichever one is set.
            for (ImageObject image : uploadImages) {//图片转换
                Picture picture = new Picture();
                picture.setPath(image.getPath());
                picture.setUrl(image.getBaseUrl());
                pictureList.add(picture);
            }
            Pictures pictures = new Pictures();
            pictures.setPictures(pictureList);
            Intent intent = new Intent(this, ScanPictureActivity.class);
            intent.putExtra("pictures", pictures);
            // Index 0 opens on the front image and 1 on the back, matching the clicked view.
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * 加载数据
     */
    private void fillAccountInfo(AccountInfo info) {
        // With no account, the bottom save bar is shown so a new account can be entered.
        if (info != null) {
            bottomLayout.setVisibility(View.GONE);
            accountInfo = info;
            status = info.getState();
            // Outside the auth_member flow the fields follow the account state; in that flow the
            // save bar stays visible so the passed-in data can be confirmed.
            if (!"auth_member".equals(entryType)) {
                updateStatusView(info.getState());
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // A pending modified value takes precedence over the approved one, e.g. bank "A" with
            // modified bank "B" shows "B".
            String afterBankName = info.getBankName();
            if (StringUtils.isNotEmpty(info.getModifyBankName())) {
                afterBankName = info.getModifyBankName();
            }
            bankNameView.setTvValueStr(afterBankName); // 收款银行
            String afterBankCardNo = info.getBankCardNo();
            if (StringUtils.isNotEmpty(info.getModifyBankCardNo())) {
                afterBankCardNo = info.getModifyBankCardNo();
            }
            bankAccountView.setTvValueStr(afterBankCardNo); // 收款账号
            String afterName = info.getName();
            if (StringUtils.isNotEmpty(info.getModifyName())) {
                afterName = info.getModifyName();
            }
            payeeNameView.setTvValueStr(afterName); // 收款人姓名
            idCardNumEdit.setText(info.getIdCard()); // 身份证号码
            // 审核状态 和 失败原因
            if ("".equals(info.getState()) || "".equals(info.getState())) {
                // The review memo panel appears only when a memo is present for the matched state;
                // otherwise it is hidden.
                if (StringUtils.isNotEmpty(info.getMemo())) {
                    checkStatusLayout.setVisibility(View.VISIBLE);
                    checkFailText.setText(info.getMemo());
                } else {
                    checkStatusLayout.setVisibility(View.GONE);
                }
            } else {
                checkStatusLayout.setVisibility(View.GONE);
            }
            // front id card image
            int width = (int) getResources().getDimension(R.dimen.spacing_16x);
            int height = (int) getResources().getDimension(R.dimen.spacing_12x);
            if (StringUtils.isNotEmpty(info.getIdCardImg1())) {
                // The URL fields are only overwritten when the account has an image, so earlier
                // values stay otherwise.
                idCardFrontUrl = info.getIdCardImg1();
                String handleUrl = com.braledex.base.common.utils.ImageUrlUtils.getThumbnailUrl(info.getIdCardImg1(), width, height);
                BaseApplication.getInstance().getBitmapCache().display(idCardOneImage, handleUrl);
                // Clearing the list on the front image rebuilds the preview list as front then
                // back; if only a back image exists, the list is not cleared first.
                if (!uploadImages.isEmpty()) {
                    uploadImages.clear();
                }
                ImageObject imageObject = new ImageObject();
                imageObject.setBaseUrl(info.getIdCardImg1());
                uploadImages.add(imageObject);
            }
            // back id card image
            if (StringUtils.isNotEmpty(info.getIdCardImg2())) {
                idCardBackUrl = info.getIdCardImg2();
                String handleUrl = com.braledex.base.common.utils.ImageUrlUtils.getThumbnailUrl(info.getIdCardImg2(), width, height);
                BaseApplication.getInstance().getBitmapCache().display(idCardTwoImage, handleUrl);
                ImageObject imageObject2 = new ImageObject();
                imageObject2.setBaseUrl(info.getIdCardImg2());
                uploadImages.add(imageObject2);
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进入编辑状态，根据状态设置可编辑项
     *
     * @param status
     */
    void applyStatusView(String status) {
        // Entering edit mode hides the edit button and shows the cancel/confirm bar; cancel relies
        // on editing being true to revert.
        editing = true;
        titleBar.getRightButton().setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // In the YES state only the bank, card number and payee fields open; the ID number and
        // photo row stay locked.
        if ("YES".equals(status) || "".equals(status)) {
            financingObjView.setIsEdit(false);
            bankNameView.setIsEdit(true);
            bankAccountView.setIsEdit(true);
            payeeNameView.setIsEdit(true);
            idCardNumEdit.setEnabled(false);//没有功能
            idCardItem.setClickable(false);//没有功能
            idCardItem.setShowIvRight(false);//没有功能
            idCardItem.setTvValueStr(" ");//没有功能
        } else if ("".equals(status)) {
            financingObjView.setIsEdit(false);
            bankNameView.setIsEdit(true);
            bankAccountView.setIsEdit(true);
            payeeNameView.setIsEdit(true);
            idCardNumEdit.setEnabled(true);
            idCardItem.setClickable(true);
            idCardItem.setShowIvRight(true);
            idCardItem.setTvValueStr("上传身份证照片");
        } else {
            // Any state not matched above leaves every field read-only.
            financingObjView.setIsEdit(false);
            bankNameView.setIsEdit(false);
            bankAccountView.setIsEdit(false);
            payeeNameView.setIsEdit(false);
            idCardNumEdit.setEnabled(false);//没有功能
            idCardItem.setClickable(false);//没有功能
            idCardItem.setShowIvRight(false);//没有功能
            idCardItem.setTvValueStr(" ");//没有功能
        }
    }

    /**
     * start upload file
     */
    private void startUpload(List<com.alibaba.sdk.oss.sample.upload.FileUpInfo> list) {
        // A null list does nothing and leaves the loading dialog as it is.
        if (list != null) {
            // The shared upload manager is cleared first so no earlier queue is sent again, and
            // this activity becomes the listener before start.
            com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().clear();
            com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().setListener((com.alibaba.sdk.oss.sample.upload.UploadListener) this);
            for (com.alibaba.sdk.oss.sample.upload.FileUpInfo fileUpInfo : list) {
                com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().addUploadInfo(fileUpInfo);
            }
            // Progress and the result come back through onStatusChanged.
            com.alibaba.sdk.oss.sample.upload.UploadManager.getInstance().start((Context) this);
        }
    }

    /**
     * init views
     */
    private void initViews() {
        checkStatusLayout = (LinearLayout) findViewById(R.id.ll_check_status);
        checkStatusLayout.setVisibility(View.GONE);
        checkFailText = (TextView) findViewById(R.id.tv_check_fail);
        financingObjView = (FormTextViewHEditView) findViewById(R.id.ftvhev_financing_obj);
        bankNameView = (FormTextViewHEditView) findViewById(R.id.ftvhev_bank_name);
        bankAccountView = (FormTextViewHEditView) findViewById(R.id.ftvhev_bank_account);
        payeeNameView = (FormTextViewHEditView) findViewById(R.id.ftvhev_payee_name);
        // Card numbers use the phone keypad and are capped at 20 characters by the length filter.
        financingObjView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        bankNameView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        bankAccountView.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        bankAccountView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        payeeNameView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        idCardItem = (FormLeftLalbeRightValue) findViewById(R.id.fllrv_id_card);
        idCardNumEdit = (EditText) findViewById(R.id.tv_id_card_num);
        idCardOneImage = (ImageView) findViewById(R.id.iv_id_card_one);
        idCardTwoImage = (ImageView) findViewById(R.id.iv_id_card_two);
        bottomLayout = (View) findViewById(R.id.ll_activity_bottom);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);
        // 设置监听
        idCardItem.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        idCardOneImage.setOnClickListener(this);
        idCardTwoImage.setOnClickListener(this);
        // 设置是否可编辑
        financingObjView.setIsEdit(false);
        financingObjView.setTvValueStr("");
    }

    /**
     * 网络请求访问地址
     */
    private void requestAuthorizeUrls(int imgquantity) {
        // The single parameter carries the image count as text, so the server returns that many
        // upload URL pairs.
        List<com.lidroid.xutils.db.a.a> lists = new ArrayList<com.lidroid.xutils.db.a.a>();
        lists.add(new com.lidroid.xutils.db.a.a("", String.valueOf(imgquantity)));
        authorizeUrlsRequestTag = StringUtils.generateRequestId();
        // The response is handled in onUpdateSuccess under authorizeUrlsRequestTag.
        requestNetworkGet(authorizeUrlsRequestTag, "/publics/product/authorize/urls", lists, ProductAuthorizeUrlsResp.class);
    }

    /**
     * 根据状态设置界面显示
     *
     * @param status
     */
    private void updateStatusView(String status) {
        // Every field is locked and the save bar hidden first; the branches below only set the
        // title and the edit button.
        financingObjView.setIsEdit(false);
        bankNameView.setIsEdit(false);
        bankAccountView.setIsEdit(false);
        payeeNameView.setIsEdit(false);
        idCardNumEdit.setEnabled(false);//没有功能
        idCardItem.setClickable(false);//没有功能
        idCardItem.setShowIvRight(false);//没有功能
        idCardItem.setTvValueStr(" ");//没有功能
        bottomLayout.setVisibility(View.GONE);
        // Accounts under review (ADD or M_ADD) keep the edit button hidden and show an "under
        // review" title.
        if ("ADD".equals(status) || "M_ADD".equals(status)) {
            // INVISIBLE hides the button but keeps its space in the bar, unlike the GONE set at
            // init.
            titleBar.getRightButton().setVisibility(View.INVISIBLE);
            titleBar.setTitle("账户信息审核中");
        } else if ("YES".equals(status)) {
            titleBar.getRightButton().setVisibility(View.VISIBLE);
        } else if ("".equals(status)) {
            titleBar.getRightButton().setVisibility(View.VISIBLE);
        } else if ("".equals(status)) {
            titleBar.getRightButton().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightButton().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化图片加载缓存
     */
    private void initImageLoader() {
        try {
            // The disc cache lives in a hidden folder on external storage and is created before
            // the loader is set up.
            String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
            new File(CACHE_DIR).mkdirs();// 创建文件夹
            File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);
            // EXACTLY scaling with RGB_565 keeps decoded ID photos smaller in memory than full
            // ARGB.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            // 初始化imageLoader
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getBaseContext()).defaultDisplayImageOptions(options)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .memoryCache(new WeakMemoryCache()).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {
        }
    }

    /**
     * validate user input
     */
    private boolean validateInput() {
        // Returns true when a check fails and false when all pass; each check shows its own toast
        // and stops at the first failure.
        bankName = bankNameView.getEdValueStr();
        if (StringUtils.isEmpty(bankName)) {
            showToast("请输入收款银行");
            return true;
        }
        // Each value is stored in a field as it is read, and the submit methods build the request
        // from these fields.
        bankCardNo = bankAccountView.getEdValueStr();
        if (!StringUtils.isValidBankCard(bankCardNo)) {
            showToast("");
            return true;
        }
        payeeName = payeeNameView.getEdValueStr();
        if (!StringUtils.isValidName(payeeName)) {
            showToast("请输入中英文2~30位收款人姓名");
            return true;
        }
        payeeRealName = payeeName;
        idCardNumber = idCardNumEdit.getText().toString().trim();
        if (!StringUtils.isValidIdCard(idCardNumber)) {
            showToast("");
            return true;
        }
        // Both ID photo URLs must be set, either from the server account or from a finished
        // upload.
        if (StringUtils.isEmpty(idCardFrontUrl) || StringUtils.isEmpty(idCardBackUrl)) {
            showToast("请上传身份证正反两张照片");
            return true;
        }
        return false;
    }

    /**
     * dismiss loading dialog
     */
    private void dismissLoading() {
        // Safe to call when no dialog was ever created or it is already closed.
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 网络请求账户信息接口
     */
    private void requestAccountInfo() {
        // The GET carries no parameters; the result goes to fillAccountInfo through
        // onUpdateSuccess.
        ArrayList<com.lidroid.xutils.db.a.a> requestParams = new ArrayList<>();
        accountInfoRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(accountInfoRequestTag, "/publics/app/parter/user/account", requestParams, GetAccountInfoResp.class);
    }

    /**
     * submit
     */
    private void submitResubmit() {
        // Builds the same request as submitAccount, so validateInput must have run just before to
        // fill these fields.
        PutAccountInfoReq putReq = new PutAccountInfoReq();
        putReq.setName(payeeName);
        putReq.setBankCardNo(bankCardNo);
        putReq.setBankName(bankName);
        putReq.setRealName(payeeRealName);
        putReq.setIdCard(idCardNumber);
        putReq.setIdCardImg1(idCardFrontUrl);
        putReq.setIdCardImg2(idCardBackUrl);
        // In the auth_member flow the request goes back to the caller under the account_info extra
        // and the screen closes without a network call.
        if ("auth_member".equals(entryType)) {
            Intent intent = new Intent();
            intent.putExtra("account_info", putReq);
            setResult(RESULT_OK, intent);
            defaultFinish();
        } else {
            resubmitRequestTag = StringUtils.generateRequestId();
            // Sent to the resubmit endpoint; on success onUpdateSuccess refetches the account.
            requestNetwork(resubmitRequestTag, "/publics/app/parter/user/account/resubmit", HttpRequest.HttpMethod.PUT, putReq, ResponseBase.class);
        }
    }

    /**
     * submit
     */
    private void submitAccount() {
        PutAccountInfoReq putReq = new PutAccountInfoReq();
        putReq.setName(payeeName);
        putReq.setBankCardNo(bankCardNo);
        putReq.setBankName(bankName);
        putReq.setRealName(payeeRealName);
        putReq.setIdCard(idCardNumber);
        putReq.setIdCardImg1(idCardFrontUrl);
        putReq.setIdCardImg2(idCardBackUrl);
        if ("auth_member".equals(entryType)) {
            Intent intent = new Intent();
            intent.putExtra("account_info", putReq);
            setResult(RESULT_OK, intent);
            defaultFinish();
        } else {
            // A first submit goes to the plain account endpoint with PUT.
            submitRequestTag = StringUtils.generateRequestId();
            requestNetwork(submitRequestTag, "/publics/app/parter/user/account", HttpRequest.HttpMethod.PUT, putReq, ResponseBase.class);
        }
    }

    @Override
    public void onStatusChanged(int state, String message, int progress, boolean isCompleted) {
        // Only the completion and failure states are handled; other state codes, such as progress
        // updates, are ignored.
        switch (state) {
            case 200:
                dismissLoading();
                showToast("");
                // The order of selectedImages decides the URL fields: with two images, index 0
                // sets the front URL and index 1 the back.
                for (int i = 0; i < selectedImages.size(); i++) {//选择图片上传成功时获取图片地址
                    ImageObject imageObject = selectedImages.get(i);
                    imageObject.setStatus(200);
                    if (i == 0) {
                        idCardFrontUrl = imageObject.getBaseUrl();
                    } else {
                        idCardBackUrl = imageObject.getBaseUrl();
                    }
                }
                break;
            case 600:
                // On failure the URLs are left as they were, so submit stays blocked until both
                // are set.
                dismissLoading();
                showToast("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 (RESULT_CANCELED) skips all handling, including the call to super.
        if (resultCode != 0) {
            switch (requestCode) {
                case 102:
                    // The camera photo is saved under a fixed temp name and renamed to a
                    // time-stamped file so the next capture does not overwrite it.
                    String fileName = AppDirs.getImageDir() + System.currentTimeMillis() + ".png";
                    File cameraFile = new File(fileName);
                    new File(AppDirs.getImageDir() + "zenrevex_image.png").renameTo(cameraFile);
                    if (cameraFile != null) {
                        // The camera adds at most one image and only while fewer than two are
                        // held; with two it returns at once, so nothing is shown or uploaded.
                        if (selectedImages.size() < 2) {
                            ImageObject object = new ImageObject();
                            object.setPath(fileName);
                            selectedImages.add(object);
                        } else {
                            return;//超过2张图片时进行保护
                        }
                    }
                    break;
                case 103:
                    if (data != null) {
                        List<ImageObject> tmpImagePaths = new ArrayList<>();
                        String[] photoPaths = data.getStringArrayExtra("all_path");
                        if (null != photoPaths) {
                            for (String photoPath : photoPaths) {
                                ImageObject object = new ImageObject();
                                object.setPath(photoPath);
                                tmpImagePaths.add(object);
                            }
                        }
                        // A gallery pick replaces the list only when it already holds two or more;
                        // with one held, e.g. one held and two picked, the list grows to three.
                        if (!tmpImagePaths.isEmpty()) {
                            if (selectedImages.size() > 1) {
                                selectedImages.clear();
                            }
                            selectedImages.addAll(tmpImagePaths);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Keeps only the first two, e.g. three images become front and back; subList returns a
            // view backed by the larger list.
            if (selectedImages.size() > 2) {//超过2张图时选择前2张
                selectedImages = selectedImages.subList(0, 2);
            }
            for (int i = 0; i < selectedImages.size(); i++) {//图片选择后页面显示
                ImageObject object2 = selectedImages.get(i);
                try {
                    // Position decides the view: index 0 goes to the front image and index 1 to
                    // the back.
                    currentImageView = idCardOneImage;
                    if (1 == i) {
                        currentImageView = idCardTwoImage;
                    }
                    try {
                        imageLoader.displayImage("file://" + object2.getPath(), currentImageView, new DefaultAvatarLoadListener(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "No such file or directory");
                }
            }
            // Upload starts only once both sides are picked; a single image is shown but its URL
            // fields stay unset.
            if (selectedImages.size() > 1) {
                if (!uploadImages.isEmpty()) {
                    uploadImages.clear();
                }
                // The preview list now points at the local images until the server account is
                // filled again.
                uploadImages.addAll(selectedImages);
                loadingDialog = new LoadingDialog(this, "正在上传证件");
                loadingDialog.show();
                // Starts the chain: the URL request, then the upload in onUpdateSuccess, then the
                // URLs in onStatusChanged.
                requestAuthorizeUrls(selectedImages.size());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel://取消按钮
                // Cancel while editing restores the last loaded account and relocks the form;
                // without an edit it closes the screen.
                if (editing) {
                    editing = false;
                    if (accountInfo != null) {
                        fillAccountInfo(accountInfo);
                    }
                    // Runs after the refill so the state rules win, including hiding the save bar
                    // that fillAccountInfo may have shown.
                    updateStatusView(status);//取消时根据账户信息状态进行界面更新
                } else {
                    defaultFinish();
                }
                break;
            case R.id.btn_sure://确定按钮
                // validateInput returns false when every check passes, so submit only runs then.
                if (!validateInput()) {
                    // The current account status picks the resubmit endpoint over the first-time
                    // submit.
                    if ("".equals(status)) {//再次提交账户信息
                        submitResubmit();
                    } else {
                        submitAccount();
                    }
                }
                break;
            case R.id.fllrv_id_card://照片上传
                // The dialog is given the shared selected-image list.
                UploadPhotoDialog dialog = new UploadPhotoDialog(this, selectedImages);
                dialog.show();
                break;
            case R.id.iv_id_card_two://点击身份证背面时预览
                scanPictures(1);
                break;
            case R.id.iv_id_card_one://点击身份证正面时预览
                scanPictures(0);
                break;
        }
    }

    @Override
    public void onFailure(String requestUrl, HttpException error, String responseContent) {
        super.onFailure(requestUrl, error, responseContent);
        // Closes any upload loading dialog so a failed request does not leave it on screen.
        dismissLoading();
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object obj) {
        super.onUpdateSuccess(requestTag, obj);
        // A null result closes the loading dialog and is only logged.
        if (obj != null) {
            if (requestTag.equals(accountInfoRequestTag)) {//获取账户信息请求返回处理
                GetAccountInfoResp infoResp = (GetAccountInfoResp) obj;
                if (infoResp.getResultCode() == 0) {
                    // Result code 0 means success; the payload is mapped into an AccountInfo
                    // before the form is refilled.
                    AccountInfo accountInfo = AccountInfoMapper.fromAccount(infoResp.getPayload());
                    fillAccountInfo(accountInfo);
                } else {
                    showToast(infoResp.getResultMessage());
                }
            } else if (requestTag.equals(resubmitRequestTag)) {//帐户信息再次提交
                ResponseBase accountInfo = (ResponseBase) obj;
                if (accountInfo.getResultCode() == 0) {
                    showToast("账户信息提交成功");
                    requestAccountInfo();//提交成功时请求刷新界面
                } else {
                    showToast(accountInfo.getResultMessage());
                }
            } else if (requestTag.equals(submitRequestTag)) {//帐户信息提交
                ResponseBase accountInfo = (ResponseBase) obj;
                if (accountInfo.getResultCode() == 0) {
                    showToast("账户信息提交成功");
                    // The review state is shown at once, before the refetched account arrives and
                    // sets the real state.
                    updateStatusView("ADD");
                    requestAccountInfo();
                } else {
                    showToast(accountInfo.getResultMessage());
                }
            } else if (requestTag.equals(authorizeUrlsRequestTag) ) {//获取上传地址返回处理
                ProductAuthorizeUrlsResp payload = (ProductAuthorizeUrlsResp) obj;
                if (payload.getResultCode() == 0) {
                    if (payload.getPayload() != null) {
                        List<com.alibaba.sdk.oss.sample.upload.FileUpInfo> infos = new ArrayList<com.alibaba.sdk.oss.sample.upload.FileUpInfo>();
                        // The i-th URL pair goes to the i-th image; images beyond the returned
                        // count get none, e.g. two images and one pair upload only the front.
                        for (int i = 0; i < selectedImages.size(); i++) {
                            if (i < payload.getPayload().size()) {
                                String baseUrl = payload.getPayload().get(i).getBaseUrl();
                                String authUrl = payload.getPayload().get(i).getAuthUrl();
                                selectedImages.get(i).setBaseUrl(baseUrl);
                                selectedImages.get(i).setUpLoadUrl(authUrl);
                                com.alibaba.sdk.oss.sample.upload.FileUpInfo fileUpInfo = new com.alibaba.sdk.oss.sample.upload.FileUpInfo();
                                fileUpInfo.setAuthUrl(authUrl);
                                fileUpInfo.setBaseUrl(baseUrl);
                                fileUpInfo.setFilepath(selectedImages.get(i).getPath());
                                infos.add(fileUpInfo);
                            }
                        }
                        // With a null payload no upload starts and the loading dialog stays open.
                        startUpload(infos);//获取阿里云URL后上传图片
                    }
                } else {
                    dismissLoading();
                    showToast(payload.getResultMessage());
                }
            }
        } else {
            dismissLoading();
            LogUtil.error(TAG, "返回的数据有错！！");
        }
    }

}
