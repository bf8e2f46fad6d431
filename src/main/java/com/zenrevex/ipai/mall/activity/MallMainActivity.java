/*
 * Hosts the mall web page for both the mall home and its detail screens (cart, prepay, product
 * detail), which are chosen by the title, url, type, id and activate_type intent extras. onCreate
 * reads the extras, builds the toolbar for that mode, loads the page with the user token, and
 * creates the Handler that every later UI update passes through. Overridden hooks from the base
 * web activity turn cart changes into Handler messages, open new instances of this activity, or
 * start a payment. Each network request stores a freshly generated tag in a field, and
 * onUpdateSuccess matches the returned tag against those fields to pick the handler. Alipay runs
 * on a worker thread and sends its result back through the Handler, while WeChat Pay is sent
 * through IWXAPI.
 */
package com.zenrevex.ipai.mall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.toolbar.CountToolbarController;
import com.braledex.base.common.utils.AppUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.MallCartCountReq;
import com.zenrevex.ipai.meta.response.MallCartCountResp;
import com.zenrevex.ipai.meta.response.PostOrderInfoAlipayResp;
import com.zenrevex.ipai.meta.response.PostOrderInfoWXPayResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.order.activity.OrderDetailShoppingActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 *商城首页
 */
public class MallMainActivity extends MallBaseWebActivity implements IWXAPIEventHandler {

    /**
     * An empty title makes initToolbarView build the mall-home toolbar with the cart badge.
     * getIntentData replaces this default with the intent extra.
     */
    private String               mTitle = "";                                        //标题栏名字
    /**
     * When empty, initWebUrl opens the mall home. Otherwise this value is put between the base web
     * path and the user token.
     */
    private String               mUrl = "";                                      //访问链接
    /**
     * Picks the toolbar layout ("cart", "prepay") and decides in onResume whether to refresh the
     * page cart or fetch the cart count (empty value).
     */
    private String               mType = "";                                      //商品分类类型
    String                       mId = "";                                      //要访问的详情的 Id
    /**
     * Compared with the ACTIVATE_ constants when the Alipay result arrives, to decide which screen
     * to open and whether to finish.
     */
    String                       mActivateType = "";                                      //激活的详情页（订单详情 / 订单列表 / 购物车）
    CountToolbarController toolbarHelper;
    private IWXAPI iwxapi;           //微信支付
    /**
     * Stays null until initWebUrl creates it. The hooks check for null, so messages sent before
     * then are dropped.
     */
    Handler mHandler = null;
    /**
     * Values of Message.what that the Handler in initWebUrl switches on.
     */
    private final static int HANDLE_DELETE = 1;                 //删除的购物车item
    private final static int HANDLE_UPDATE = 2;                 //更新购物车
    private final static int HANDLE_CART_COUNT = 3;                 //购物车修改
    private final static int HANDLE_PAY_RESULT = 4;                 //支付结果
    public final static String ACTIVATE_ORDER_DETAIL = "order_detail";                 //订单详情（激活订单列表中的item）
    public final static String ACTIVATE_ORDER_LIST = "order_list";                 //订单列表（激活订单列表）
    public final static String ACTIVATE_SHOPPING_CART = "shopping_cart";                 //购物车（激活主页购物车信息）
    /**
     * Request tags. Each new request overwrites its tag, so onUpdateSuccess only recognises the
     * latest response of each kind.
     */
    private String serialPostMallCartCountReq       = "";  //调用购物车数量请求
    private String serialPutPhotographyOrderCancelReq       = "";   //取消订单
    private String serialPostOrderAliPayReq       = "";   //阿里支付
    private String serialPostOrderWXPayReq       = "";   //微信支付
    /**
     * Set from the server count response and raised by one in cartStatuUpdate. On the home
     * toolbar, a click opens the cart only while this is above zero.
     */
    int cartCount = 0;          //商品数量
    /**
     * Builds one of four layouts: home (state 5, "商城" title, cart click), cart (delete text with
     * an icon), prepay (cancel-order text), or plain (state 2). Every layout except home uses the
     * intent title.
     */
    private void initToolbarView() {

        toolbarHelper = new CountToolbarController(this);
        //从首页跳转 要显示购物车
        if (StringUtils.isEmpty(mTitle)) {
            toolbarHelper.setState(5);
            toolbarHelper.setTitle("商城");
            toolbarHelper.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartCount > 0) {
                        // Opens a new MallMainActivity in cart mode with url "shopCar" and passes
                        // the current mId through.
                        gotoDetailActivity("购物车", "shopCar", "cart", mId);
                    }
                }
            });
        } else {
            if ("cart".equals(mType)) {

                // The delete text starts in the label colour and gets no click listener here. The
                // HANDLE_DELETE message adds the listener once items are checked.
                toolbarHelper.setState(0);
                toolbarHelper.getRightText().setText("删除商品");
                toolbarHelper.getRightText().setTextColor(getResources().getColor(R.color.lable_text_color));
                toolbarHelper.getRightText().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mall_cart_delete), null, null, null);
                toolbarHelper.getRightText().setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.spacing_1x));

            } else if ("prepay".equals(mType)) {
                toolbarHelper.setState(0);
                toolbarHelper.getRightText().setText("取消订单");
                toolbarHelper.getRightText().setTextColor(getResources().getColor(R.color.content_text_color));
                // A click sends the PUT cancel request for mId. Success is handled in
                // onUpdateSuccess, which finishes the screen.
                toolbarHelper.getRightText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //取消订单
                        doPutPhotographyOrderCancelReq(mId);
                    }
                });
            } else {
                toolbarHelper.setState(2);
            }
            toolbarHelper.setTitle(mTitle);

        }

    }


    /**
     * 是否显示购物车显示
     */
    final void showCartCountView(int count) {

        if (count > 0) {
            toolbarHelper.getNumView().setVisibility(View.VISIBLE);
        } else {
            toolbarHelper.getNumView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否选中购物车
     * @param isChecked 是否选中
     */
    @Override
    protected void cartChecke(boolean isChecked) {

        // Moves the checked state into a HANDLE_DELETE message, so the toolbar change runs in the
        // Handler.
        LogUtil.error(TAG, "cartChecke....");
        if (mHandler != null) {
            Message message = new Message();
            message.obj = isChecked;
            message.what = HANDLE_DELETE;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 购物车状态更新
     */
    @Override
    protected void cartStatuUpdate() {

        LogUtil.error(TAG, "cartStatuUpdate....");
        if (mHandler != null) {
            // The count rises only when the Handler exists. For example, 2 becomes 3 and is boxed
            // as an Integer into msg.obj, then cast back to int for showCartCountView.
            cartCount ++;
            Message message = new Message();
            message.obj = cartCount;
            message.what = HANDLE_CART_COUNT;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void gotoDetailActivity(String title, String url, String type, String detailId) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("type", type);
        bundle.putString("id", detailId);
        //购物车激活主页的时候, 需要知道 从哪个页面激活的  是从订单详情激活, 还是 订单列表激活, 还是 购物车激活
        if ("prepay".equals(type)) {
            bundle.putString("activate_type", ACTIVATE_SHOPPING_CART);   //购物车激活
        }
        openActivity(MallMainActivity.class, bundle);
    }

    /**
     * 支付方法
     */
    @Override
    protected void gotoPayment(String payType) {
        LogUtil.error(TAG, "要去支付了。。。  payStyle = " + payType);
        if ("alipay".equals(payType)) {
            //检测是否安装支付宝
            boolean isAlipayInstalled = AppUtils.isAppInstalled("com.eg.android.AlipayGphone");
            if (isAlipayInstalled) {
                doPossOrderAlyPayReq(mId);
            } else {
                showToast("请先安装支付宝, 再支付");
            }
        } else if ("wxpay".equals(payType)) {
            //检测是否安装微信
            boolean isWeiXinInstalled = AppUtils.isAppInstalled("com.tencent.mm");
            if (isWeiXinInstalled) {
                doPossOrderWXPayReq(mId);
            } else {
                showToast("请先安装微信, 再支付");
            }
        } else {
            showToast("请选择支付方式");
        }
    }

    /**
     * 取消订单
     */
    final void doPutPhotographyOrderCancelReq(String goodOrderId) {
        if (StringUtils.isNotEmpty(goodOrderId)) {

            // %1$s takes the order id, so id "A1" gives
            // "/publics/photography/order/s/A1/cancel/app".
            String url = String.format("/publics/photography/order/s/%1$s/cancel/app", goodOrderId);
            // The tag is stored before the request is sent so onUpdateSuccess can recognise the
            // response.
            serialPutPhotographyOrderCancelReq = StringUtils.generateRequestId();
            requestNetwork(serialPutPhotographyOrderCancelReq, url, HttpRequest.HttpMethod.PUT, null, ResponseBase.class);
        } else {
            showShortToast("订单Id不能为空");
        }
    }

    /**
     * 阿里支付请求
     */
    private void doPossOrderAlyPayReq(String photographyGoodOrderId) {
        if (StringUtils.isNotEmpty(photographyGoodOrderId)) {

            // The Alipay response payload is the order string passed to doAliPay.
            String url =  String.format("/publics/payment/photography/order/s/%1$s/alipay/app", photographyGoodOrderId);
            serialPostOrderAliPayReq = StringUtils.generateRequestId();
            setIsShowProgress(false);
            requestNetwork(serialPostOrderAliPayReq, url, HttpRequest.HttpMethod.POST, null, PostOrderInfoAlipayResp.class);
        } else {
            showShortToast("订单Id不能为空");
        }
    }

    /**
     * 微信支付请求
     */
    private void doPossOrderWXPayReq(String photographyGoodOrderId) {
        if (StringUtils.isNotEmpty(photographyGoodOrderId)) {

            String url =  String.format("/publics/payment/photography/order/s/%1$s/wxpay/app", photographyGoodOrderId);
            serialPostOrderWXPayReq = StringUtils.generateRequestId();
            //微信支付请求不显示等待
            setIsShowProgress(false);
            requestNetwork(serialPostOrderWXPayReq, url, HttpRequest.HttpMethod.POST, null, PostOrderInfoWXPayResp.class);
        } else {
            showShortToast("订单Id不能为空");
        }
    }

    /**
     * 请求购物车数量的网络请求
     */
    private void doPostMallCartCountReq() {
        // The token is read fresh on each call. A missing or empty token goes into the request
        // body as an empty string.
        String userToken = SystemSharePrefs.getInstance().getString("user_token");
        MallCartCountReq mallCartReq = new MallCartCountReq();
        if (StringUtils.isNotEmpty(userToken)) {
            mallCartReq.setUser_token(userToken);
        } else {
            mallCartReq.setUser_token("");
        }
        serialPostMallCartCountReq = StringUtils.generateRequestId();
        //购物车数量请求不显示等待
        setIsShowProgress(false);
        requestNetwork(serialPostMallCartCountReq, "/publics/app/parter/photography/cart/count", HttpRequest.HttpMethod.POST, mallCartReq, MallCartCountResp.class);
    }
    /**
     * getStringExtra gives null for an absent extra, so these fields can be null afterwards. It
     * must run before initToolbarView and initWebUrl, which read them.
     */
    private void getIntentData() {

        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mType = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("id");         //进入详情 所用id
        mActivateType = getIntent().getStringExtra("activate_type");  //激活的不同的类型
    }

    //加载商城网页, 并创建消息处理器
    protected void initWebUrl() {

        String userToken = SystemSharePrefs.getInstance().getString("user_token");
        if (StringUtils.isNotEmpty(userToken)) {
            //获取BaseWebUrl
            String webUrl = AppConfig.requestWebUrl + "/ipaaimallpro/#/";
            String moduleFrontToken = null;
            //如果 Url 是空 则是进入商城(mall 首页), 否则是进入详情
            if (StringUtils.isEmpty(mUrl)) {
                moduleFrontToken = webUrl + userToken;
            } else {
                moduleFrontToken = webUrl + mUrl + "/" + userToken;
            }

            // Only the base URL is logged, because the full URL ends with the token.
            if (StringUtils.isNotEmpty(moduleFrontToken)) {
                //不在日志中输出用户 token
                LogUtil.info(TAG, "BaseWebUrl = " + webUrl);
            }
            showProcessBar();
            mWebView.loadUrl(moduleFrontToken);
        }

        // Created on the thread that runs onCreate, so handleMessage runs there. This lets the
        // Alipay worker thread reach the toolbar and web view safely.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case HANDLE_DELETE:

                        // When items are checked, the delete text turns active and a click calls
                        // the page's deleteCart() JavaScript, then greys the text again.
                        // Unchecking only greys it.
                        if (msg.obj != null && (boolean)msg.obj) {
                            toolbarHelper.getRightText().setTextColor(getResources().getColor(R.color.content_text_color));
                            toolbarHelper.getRightText().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mWebView != null) {
                                        mWebView.loadUrl("javascript:deleteCart()");
                                        toolbarHelper.getRightText().setTextColor(getResources().getColor(R.color.lable_text_color));
                                    }
                                }
                            });
                        } else {
                            toolbarHelper.getRightText().setTextColor(getResources().getColor(R.color.lable_text_color));
                        } break;

                    case HANDLE_UPDATE:

                        // Asks the loaded page to reload its cart through its cartUpdate()
                        // JavaScript function.
                        if (mWebView != null) {
                            LogUtil.error(TAG, "javascript:cartUpdate...");
                            mWebView.loadUrl("javascript:cartUpdate()");
                        }
                        break;
                    case HANDLE_CART_COUNT:

                        // msg.obj is the Integer boxed in cartStatuUpdate.
                        showCartCountView((int) msg.obj);
                        break;
                    case HANDLE_PAY_RESULT:

                        // The result string is only logged. The branch below runs whatever it
                        // contains.
                        String payResult = (String) msg.obj;
                        LogUtil.warn(TAG, "pay result = " + payResult);
                        /**
                         * 用户在订单详情中点击立即支付 或 在订单列表点击立即支付
                         */
                        if (ACTIVATE_ORDER_DETAIL.equals(mActivateType)) {
                            //激活 所有订单刷新
                            SystemSharePrefs.getInstance().setBoolean("order_update", true);
                            // The order_update flag is set before finishing, so whatever reads it
                            // can refresh the orders.
                            defaultFinish();
                        } else if (ACTIVATE_ORDER_LIST.equals(mActivateType)) {
                            //激活 所有订单刷新
                            Bundle bundle = new Bundle();
                            // Opens the order detail in "manager" mode for the paid order, then
                            // finishes this screen.
                            bundle.putString("id", mId);
                            bundle.putString("type", "manager");
                            openActivity(OrderDetailShoppingActivity.class, bundle);
                            SystemSharePrefs.getInstance().setBoolean("order_update", true);
                            defaultFinish();
                        } else if (ACTIVATE_SHOPPING_CART.equals(mActivateType)) {
                            defaultFinish();
                        } else {
                          // Reached when activate_type was absent, for example on screens not
                          // opened as "prepay".
                          LogUtil.error(TAG, "不知道从哪个页面来的结算");
                        }
                        break;
                }
            }
        };
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the extras must be read before the toolbar and page are built, and
        // the toolbar must exist before any Handler message touches it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_main_activity);
        getIntentData();
        initToolbarView();
        initWebUrl();

        // Registers with WeChat so doWeiXinPay can call sendReq. Its non-null check relies on this
        // assignment.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onFailure(String requestTag, HttpException error, String msg) {
        super.onFailure(requestTag, error, msg);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        LogUtil.debug(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        //5 为微信支付的回调类型
        if (baseResp.getType() == 5) {
            showToast(baseResp.errStr +" code = "+baseResp.errCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是进入商品详情 和 申明类型的 无需加载
        if ("detail".equals(mType) || "undefined".equals(mType)) {

            if (mHandler != null) {
                Message message = new Message();
                message.what = HANDLE_UPDATE;
                mHandler.sendMessage(message);
            }
        } else if (StringUtils.isEmpty(mType)) {

            //如果不是进入商品详情的话, 更新读取购物车数量的信息
            doPostMallCartCountReq();
        }
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object obj) {
        super.onUpdateSuccess(requestTag, obj);
        if (obj != null) {
            if (requestTag.equals(serialPostMallCartCountReq)) {
                MallCartCountResp mallCartResp = (MallCartCountResp) obj;
                if (mallCartResp.getResultCode() == 0) {
                    if (mallCartResp.getPayload() != null) {
                        // The server quantity replaces any local increments made by
                        // cartStatuUpdate.
                        cartCount = mallCartResp.getPayload().getQuantity();
                        showCartCountView(cartCount);
                    }
                } else {
                    showShortToast(mallCartResp.getResultMessage());
                }
            } else if (requestTag.equals(serialPutPhotographyOrderCancelReq)) {
                ResponseBase response = (ResponseBase)obj;
                if (response.getResultCode() == 0) {
                    showShortToast("已取消订单");
                    //激活 所有订单刷新
                    SystemSharePrefs.getInstance().setBoolean("order_update", true);
                    // Sets the shared order_update flag, then closes the cancelled order's screen.
                    defaultFinish();
                } else {
                    showShortToast(response.getResultMessage());
                }
            } else if (requestTag.equals(serialPostOrderAliPayReq)) {

                PostOrderInfoAlipayResp orderAliPayResp = (PostOrderInfoAlipayResp) obj;
                if (orderAliPayResp.getResultCode() == 0) {
                   //支付宝支付
                   doAliPay(orderAliPayResp.getPayload());
                } else {
                    showShortToast(orderAliPayResp.getResultMessage());
                }
            } else if (requestTag.equals(serialPostOrderWXPayReq)) {

                PostOrderInfoWXPayResp orderInfoWXPayResp = (PostOrderInfoWXPayResp) obj;
                if (orderInfoWXPayResp.getResultCode() == 0) {
                    //微信支付
                    doWeiXinPay(orderInfoWXPayResp);

                } else {
                    showShortToast(orderInfoWXPayResp.getResultMessage());
                }
            }
        } else {
            showShortToast("接口返回数据有错！！");
        }
    }
    // 微信支付
    private  void doWeiXinPay(PostOrderInfoWXPayResp wxPayResp) {
        // Copies the seven signed payload fields into a PayReq. If the response, payload or API is
        // null, nothing is sent and no message is shown.
        LogUtil.error(TAG, "doWeiXinPay");
        if (wxPayResp != null && wxPayResp.getPayload() != null && iwxapi != null) {
            PayReq req = new PayReq();
            req.appId = wxPayResp.getPayload().getAppId();
            req.partnerId = wxPayResp.getPayload().getPartnerId();
            req.prepayId = wxPayResp.getPayload().getPrepayId();
            req.packageValue = wxPayResp.getPayload().getPackageX();
            req.nonceStr = wxPayResp.getPayload().getNonceStr();
            req.timeStamp = wxPayResp.getPayload().getTimeStamp();
            req.sign = wxPayResp.getPayload().getPaySign();
            //发起微信支付, 并记录商品订单Id
            iwxapi.sendReq(req);
            // The order id is saved only after sendReq, under "goods_order_id" in shared
            // preferences.
            SystemSharePrefs.getInstance().setString("goods_order_id", mId);
        }
    }

    /**
     * 支付宝支付
     */
    private void doAliPay(final String orderInfo) {

        if (StringUtils.isNotEmpty(orderInfo)) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    PayTask alipay = new PayTask(MallMainActivity.this);
                    String result = alipay.pay(orderInfo);
                    LogUtil.error(MallBaseWebActivity.TAG, "支付结果。。。--> : "+result.toString());
                    Message msg = new Message();
                    msg.what = HANDLE_PAY_RESULT;
                    msg.obj = result;
                    // mHandler was created in onCreate through initWebUrl, before any payment
                    // could start.
                    mHandler.sendMessage(msg);
                }
            };
            new Thread(payRunnable).start();
        }
    }
}
