/*
 * Shows the partner's photography orders as two paged lists, work and shopping. Each list has its
 * own adapter, page counter, last-page flag and request tag, and the title dropdown switches
 * between them through onDictSelected. Filtering uses two levels of server-supplied params:
 * choosing a category loads its sub-params into the status dropdown, and a keyword search takes
 * precedence over either. Every call is a GET whose reply reaches onUpdateSuccess, which tells
 * replies apart by tag. A work params reply triggers the first work-order page, and each orders
 * reply advances the page and appends its rows.
 */
package com.zenrevex.ipai.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.DictPopupWindow;
import com.braledex.base.common.base.SingleDictPopupWindow;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.base.toolbar.SearchHeader;
import com.braledex.base.common.utils.Dictitem;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.OrderParam;
import com.zenrevex.ipai.meta.response.OrderSearchParamsResp;
import com.zenrevex.ipai.meta.response.PhotographyOrderResp;
import com.zenrevex.ipai.order.adapter.OrderManagerAdapter;
import com.zenrevex.ipai.order.bean.OrderListBean;
import com.zenrevex.ipai.order.converter.OrderConverter;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;
import com.rey.material.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseListActivity implements TextView.OnEditorActionListener, DictPopupWindow.OnDictSelectedListener, SingleDictPopupWindow.OnSingleDictSelectedListener {
    /**
     * DropdownClickListener and DropdownDismissListener use this to read the current type and swap
     * the title's arrow.
     */
    ListController titleBar;
    private SearchHeader searchBar;
    /**
     * SearchClearClickListener also uses searchInput, topLayout and searchLayout, to clear the
     * text or to bring the filter row back.
     */
    EditText searchInput;
    ImageButton clearButton;
    private FrameLayout topFrame;
    LinearLayout topLayout;
    RelativeLayout searchLayout;
    private OrderManagerAdapter workAdapter;
    private OrderManagerAdapter shoppingAdapter;
    /**
     * Each tag holds the id of the latest request of its kind. onUpdateSuccess handles a reply
     * only when its tag equals one of these stored ids, so a reply whose tag a later request of
     * that kind has replaced is not acted on.
     */
    private String workRequestTag = "";
    private String shoppingRequestTag = "";
    private String paramsRequestTag = "";
    private String shoppingParamsRequestTag = "";
    private LinearLayout allLayout;
    private LinearLayout statusLayout;
    private CheckedTextView allText;
    private CheckedTextView statusText;
    private ImageView allArrow;
    private ImageView statusArrow;
    private ImageButton searchButton;
    private View divider;
    /**
     * 2 means the category dropdown is open, 3 means the status dropdown; onFilterSelected reads it
     * to know which list the picked index refers to.
     */
    private int dropdownType = 0;
    /**
     * Paging state for the work list. workPage is the next page to request; it is set to the
     * reply's page number plus one and reset to 0 by a reload. workIsLast stops onLoadMore once
     * the server reports the last page.
     */
    private boolean workIsLast = false;
    private int workPage = 0;

    /**
     * The same paging state, kept separately for the shopping list.
     */
    private boolean shoppingIsLast = false;
    private int shoppingPage = 0;

    /**
     * Text from the keyboard's search action. While it is non-empty it is sent instead of
     * selectedParam, and choosing a filter empties it.
     */
    private String keyword = "";
    /**
     * orderParams holds the categories from the latest params reply, and subOrderParams holds the
     * sub-params of one category. categoryItems and subCategoryItems are their dropdown rows and
     * must stay in the same order.
     */
    private List<OrderParam> orderParams = new ArrayList<>();
    private List<OrderParam> subOrderParams = new ArrayList<>();
    private List<Dictitem> categoryItems = new ArrayList<>();
    private List<Dictitem> subCategoryItems = new ArrayList<>();
    /**
     * The server-supplied param of the chosen category or status, inserted into the orders query.
     * An empty value means no filter.
     */
    private String selectedParam = "";
    /**
     * Decides which adapter, request method and paging state onRefresh, onLoadMore and
     * loadNextPage use. Only onDictSelected sets it.
     */
    private boolean isShoppingMode = false;
    /**
     * initTitleBar turns the title into the work/shopping dropdown only when this is true.
     */
    private boolean showTitleDropdown = false;


    /**
     * Sets each param's id to its list position, and the Dictitem id is that same index as a
     * string. onFilterSelected parses it back to index orderParams or subOrderParams, so the two
     * lists must stay in the same order.
     */
    private List<Dictitem> buildDictItems(List<OrderParam> orderParams){
        List<Dictitem> items = new ArrayList<>();
        // A null list gives an empty list of rows.
        if(orderParams != null){
            for(int i = 0; i < orderParams.size(); i++){
                OrderParam item = orderParams.get(i);
                item.setId(i);
                Dictitem dictitem = new Dictitem("" + i, item.getName());
                dictitem.setNum("" + item.getCount());
                items.add(dictitem);
            }
        }
        return items;
    }

    /**
     * Both the work and the shopping params replies arrive here, so each one replaces the
     * categories left by the other. A null or empty payload changes nothing. The sub-list is taken
     * from the first category only when that category has sub-params; otherwise the previous
     * sub-list is kept and its rows are rebuilt. For example, three categories whose first has
     * four sub-params give category rows "0" to "2" and status rows "0" to "3".
     */
    private void handleSearchParams(OrderSearchParamsResp paramsResp){
        if(paramsResp != null && paramsResp.getPayload() != null && !paramsResp.getPayload().isEmpty()){
            orderParams.clear();
            orderParams.addAll(paramsResp.getPayload());
            categoryItems = buildDictItems(orderParams);
            OrderParam item = (OrderParam) paramsResp.getPayload().get(0);
            if(item.getSubParam() != null && !item.getSubParam().isEmpty()){
                subOrderParams.clear();
                subOrderParams.addAll(item.getSubParam());
            }
            if(subOrderParams != null){
                subCategoryItems = buildDictItems(subOrderParams);
            }
        }
    }

    /**
     * Appends rather than replaces, so a reload has to clear the adapter first. A null list adds
     * nothing, but the empty-state view is still set from the current count. noDataView is shared
     * by both lists.
     */
    private void updateWorkList(List<OrderListBean>beans) {
        if (beans != null) {
            workAdapter.addData(beans);
        }
        if (workAdapter.getCount() < 1) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * The shopping-list counterpart of updateWorkList, using the same noDataView.
     */
    private void updateShoppingList(List<OrderListBean>beans) {
        if (beans != null) {
            shoppingAdapter.addData(beans);
        }
        if (shoppingAdapter.getCount() < 1) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        // The title starts with the work-order name, matching the work adapter that initData
        // attaches first.
        titleBar = new ListController(this);
        titleBar.setState(2);
        titleBar.setTitle("工作订单");
        if (showTitleDropdown) {
            titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_down), null);
            titleBar.getTitleView().setOnClickListener(new DropdownClickListener(this));
        }
    }

    /**
     * Id "1" is the shopping type; onDictSelected treats "1" as shopping and any other id as work.
     */
    final List<Dictitem> buildOrderTypeItems(){
        List<Dictitem> items = new ArrayList<>();
        Dictitem dictitem2 = new Dictitem("0", "工作订单");
        Dictitem dictitem1 = new Dictitem("1", "购物订单");
        items.add(dictitem2);
        items.add(dictitem1);
        return items;
    }
    /**
     * search bar
     */
    private void initSearchBar() {
        searchBar = new SearchHeader(this);
        clearButton = searchBar.getCancelButton();
        // The cancel button shows a clear icon and stays visible. SearchClearClickListener handles
        // it: it empties the text, or closes the search row when the text is already empty.
        clearButton.setImageResource(R.drawable.ic_action_clear);
        clearButton.setVisibility(View.VISIBLE);
        searchInput = searchBar.getSearchEditText();
        searchInput.setHint("请输入关键字");
        // The keyboard's search action is delivered to onEditorAction.
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new SearchClearClickListener(this));
    }

    private void initListAndFilterViews() {
        initViews();
        topFrame = (FrameLayout) this.findViewById(R.id.fl_top);
        topLayout = (LinearLayout) this.findViewById(R.id.lL_top);
        topLayout.setVisibility(View.VISIBLE);
        allLayout = (LinearLayout) this.findViewById(R.id.ll_all);
        statusLayout = (LinearLayout) this.findViewById(R.id.ll_status);
        allText = (CheckedTextView) this.findViewById(R.id.tv_all);
        statusText = (CheckedTextView) this.findViewById(R.id.tv_status);
        allArrow = (ImageView) this.findViewById(R.id.iv_all);
        statusArrow = (ImageView) this.findViewById(R.id.iv_status);
        searchButton = (ImageButton) this.findViewById(R.id.ib_search);
        divider = this.findViewById(R.id.view_line);
        searchLayout = (RelativeLayout) this.findViewById(R.id.rl_common_search);
        // The filter row starts visible and the search row hidden. The search button swaps them,
        // and SearchClearClickListener swaps them back.
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * Restarts the shopping list at page 0. The adapter is cleared first because replies append to
     * it.
     */
    private void reloadShoppingOrders(){
        shoppingPage = 0;
        shoppingAdapter.clearData();
        requestShoppingOrders();
    }

    /**
     * The same restart, applied to the work list.
     */
    private void reloadWorkOrders(){
        workPage = 0;
        workAdapter.clearData();
        requestWorkOrders();
    }

    private void setClickListeners() {
        // All three clicks go to onClick in this class.
        allLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Marks both filters as closed, unchecked with down arrows. onClick calls this before opening
     * either dropdown, so at most one filter looks open.
     */
    final void resetDropdownState() {
        allText.setChecked(false);
        statusText.setChecked(false);
        allArrow.setImageResource(R.drawable.ic_action_down_2);
        statusArrow.setImageResource(R.drawable.ic_action_down_2);
    }

    private void requestWorkParams(){
        // Sent with an empty parameter list; paramsRequestTag identifies the reply.
        ArrayList<a> arrayList = new ArrayList<>();
        paramsRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(paramsRequestTag, "/publics/app/parter/photography/order/search/params", arrayList, OrderSearchParamsResp.class);
    }

    private void requestWorkOrders(){
        // Parameters are written into the URL by hand, so requestNetworkGet receives null params.
        // When keyword is non-empty it is sent and selectedParam is not.
        List<a> arrayList = new ArrayList<>();
        arrayList.add(new a("size", String.valueOf(AppConfig.number)));
        arrayList.add(new a("page", String.valueOf(workPage)));
        if(StringUtils.isNotEmpty(keyword)){
            arrayList.add(new a("keyword", keyword));
        }else if(StringUtils.isNotEmpty(selectedParam)){
            arrayList.add(new a("param", selectedParam));
        }
        StringBuffer buffer = new StringBuffer();
        if(arrayList != null && !arrayList.isEmpty()){
            for(a param : arrayList){
                // Each pair is written as key=value&, which leaves one trailing separator.
                buffer.append(param.a).append("=").append(param.b).append("&");
            }
        }
        String url = "";
        if(StringUtils.isNotEmpty(buffer.toString())){
            String param = buffer.toString();
            // the selected param is sent as given, without its "param=" key
            if(param.contains("param=")){
                param = param.replace("param=", "");
            }
            // Everything up to the last & is kept, which drops the trailing separator. With
            // AppConfig.number as n, page 0 and keyword abc, size=n&page=0&keyword=abc& becomes
            // query?size=n&page=0&keyword=abc. With param X instead, size=n&page=0&param=X&
            // becomes query?size=n&page=0&X, because replace removes every "param=" in the string.
            url = "/publics/app/parter/photography/order/query?" + (param.contains("&") ? param.substring(0, param.lastIndexOf("&")) : param);
        }else{
            url = "/publics/app/parter/photography/order/query";
        }
        workRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(workRequestTag, url, null, PhotographyOrderResp.class);
    }

    /**
     * The shopping counterpart of requestWorkParams, on the /s/ path. Its reply only refreshes the
     * filter lists and does not request any orders.
     */
    private void requestShoppingParams(){
        ArrayList<a> arrayList = new ArrayList<>();
        shoppingParamsRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(shoppingParamsRequestTag, "/publics/app/parter/photography/order/s/search/params", arrayList, OrderSearchParamsResp.class);
    }

    /**
     * Builds the URL the same way as requestWorkOrders, but against the /s/ query path and using
     * shoppingPage.
     */
    private void requestShoppingOrders(){
        List<a> arrayList = new ArrayList<>();
        arrayList.add(new a("size", String.valueOf(AppConfig.number)));
        arrayList.add(new a("page", String.valueOf(shoppingPage)));
        if(StringUtils.isNotEmpty(keyword)){
            arrayList.add(new a("keyword", keyword));
        }else if(StringUtils.isNotEmpty(selectedParam)){
            arrayList.add(new a("param", selectedParam));
        }
        StringBuffer buffer = new StringBuffer();
        if(arrayList != null && !arrayList.isEmpty()){
            for(a param : arrayList){
                buffer.append(param.a).append("=").append(param.b).append("&");
            }
        }
        String url = "";
        if(StringUtils.isNotEmpty(buffer.toString())){
            String param = buffer.toString();
            // the selected param is sent as given, without its "param=" key
            if(param.contains("param=")){
                param = param.replace("param=", "");
            }
            url = "/publics/app/parter/photography/order/s/query?" + (param.contains("&") ? param.substring(0, param.lastIndexOf("&")) : param);
        }else{
            url = "/publics/app/parter/photography/order/s/query";
        }
        shoppingRequestTag = StringUtils.generateRequestId();
        requestNetworkGet(shoppingRequestTag, url, null, PhotographyOrderResp.class);
    }

    @Override
    public void onFilterSelected(Dictitem item) {
        if (item != null) {
            // The dict id is the list index that buildDictItems assigned, so it indexes
            // orderParams or subOrderParams directly.
            int position = Integer.valueOf(item.getDictid());
            switch (dropdownType) {
                case 2:
                    allText.setText(item.getDictname());
                    if(orderParams.get(position).getParam() != null){
                        selectedParam = orderParams.get(position).getParam();
                    }else{
                        selectedParam = "";
                    }
                    // A category that has sub-params replaces the status list; one without them
                    // leaves the previous list in place. subCategoryItems is refilled in place
                    // rather than replaced.
                    if(orderParams.get(position).getSubParam() != null){
                        subOrderParams = orderParams.get(position).getSubParam();
                        subCategoryItems.clear();
                        subCategoryItems.addAll(buildDictItems(subOrderParams));
                    }
                    // The status label goes back to its default, since selectedParam now holds the
                    // category's param rather than a status.
                    statusText.setText("订单状态");
                    break;
                case 3:
                    statusText.setText(item.getDictname());
                    if(subOrderParams.get(position).getParam() != null){
                        selectedParam = subOrderParams.get(position).getParam();
                    }else{
                        selectedParam = "";
                    }
                    break;
            }
            // The keyword is cleared so the filter is what gets sent, and the current list then
            // reloads from page 0. This also happens when dropdownType matches neither case.
            keyword = "";
            onRefresh();
        }
    }

    @Override
    public void onDictSelected(Dictitem item) {
        titleBar.getTitleView().setText(item.getDictname());
        if(item.getDictid().equals("1")){
            requestShoppingParams();
            isShoppingMode = true;
            listView.setAdapter(shoppingAdapter);
            // Shopping orders are fetched only when the shopping list is empty; later switches
            // keep the pages already loaded.
            if(shoppingAdapter.getCount() < 1){
                requestShoppingOrders();
            }
        }else{
            // No orders request is made here. The work params reply calls requestWorkOrders, which
            // uses the current workPage and appends to the rows already held.
            requestWorkParams();
            isShoppingMode = false;
            listView.setAdapter(workAdapter);
        }
    }

    @Override
    public void initData() {
        List<OrderListBean> workOrders = new ArrayList<>();
        // Both adapters are created up front, so switching type only changes which one the list
        // shows. The work adapter is shown first.
        workAdapter = new OrderManagerAdapter(this, workOrders);
        listView.setAdapter(workAdapter);
        List<OrderListBean> shoppingListBean = new ArrayList<>();
        shoppingAdapter = new OrderManagerAdapter(this, shoppingListBean);
        shoppingAdapter.setManageMode(true);
    }

    @Override
    public void onLoadMore() {
        // Loads another page only while the current list has not reported its last page.
        if(isShoppingMode){
            if(!shoppingIsLast){
                loadNextPage();
            }
        }else{
            if(!workIsLast){
                loadNextPage();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The pull mode goes back to BOTH before the reload. Each orders reply then calls
        // setPullFromStart with its last-page flag.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        if(isShoppingMode){
            reloadShoppingOrders();
        }else{
            reloadWorkOrders();
        }
    }

    /**
     * Requests the page stored in workPage or shoppingPage. The previous reply already advanced
     * that value, so this fetches the following page.
     */
    protected void loadNextPage() {
        if(isShoppingMode){
            requestShoppingOrders();
        }else{
            requestWorkOrders();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        List<Dictitem> items = new ArrayList<>();
        String selectedItem = "";
        // This runs on every click, including the search button.
        resetDropdownState();
        switch (v.getId()) {
            case R.id.ib_search:
                topLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // The search row replaces the filter row, entering with a bounce that lasts 1500
                // ms.
                YoYo.with(Techniques.BounceInRight).duration(1500L).playOn(searchLayout);
                break;
            case R.id.ll_all:
                dropdownType = 2;
                // The current label is passed so the popup can mark the selected row.
                selectedItem = allText.getText().toString();
                allText.setChecked(true);
                allArrow.setImageResource(R.drawable.ic_action_up_2);
                // The rows come from the last params reply. Until one arrives the list is empty
                // and no popup opens.
                if(categoryItems != null && !categoryItems.isEmpty()){
                    items.addAll(categoryItems);
                }
                break;
            case R.id.ll_status:
                dropdownType = 3;
                selectedItem = statusText.getText().toString();
                statusText.setChecked(true);
                statusArrow.setImageResource(R.drawable.ic_action_up_2);
                if(subCategoryItems != null && !subCategoryItems.isEmpty()){
                    items.addAll(subCategoryItems);
                }
                break;
            default:
                break;
        }
        if(!items.isEmpty()){
            DictPopupWindow popup = new DictPopupWindow(this, this, items, selectedItem);
            popup.setOnDismissListener(new OrderManagerDismissListener(this));
            popup.showAsDropDown(divider);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_manager_activity);
        getSupportActionBar().hide();
        initTitleBar();
        initSearchBar();
        initListAndFilterViews();
        // Listeners are attached after initListAndFilterViews, because they need the views it
        // looks up.
        setClickListeners();
        // Demo mode fills the work list from sample data without using the network. Otherwise the
        // params request goes first, and its reply triggers the first orders page.
        if(AppConfig.isDemo){
            updateWorkList(OrderConverter.sampleOrderList());
        }else{
            requestWorkParams();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, yet the method returns true for every
        // action, so no action falls through to default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    LogUtil.debug(this.getClass().getSimpleName(), "keyword = " + v.getText().toString());
                    // A non-empty keyword takes precedence over the filter in the following
                    // requests and reloads the list from page 0.
                    keyword = v.getText().toString();
                    onRefresh();
                } else {
                    showToast("请输入关键字");
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onFailure(String tag, HttpException error, String msg) {
        super.onFailure(tag, error, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 belongs to the list header, so positions above it shift down by one to index
        // the wrapped adapter.
        if (position > 0) {
            position--;
        }
        // The list's adapter is a HeaderViewListAdapter. Its wrapped adapter is whichever of the
        // two order adapters is currently shown.
        OrderManagerAdapter adapter = (OrderManagerAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        if (adapter != null) {
            OrderListBean bean = adapter.getItem(position);
            if (bean != null) {
                Intent intent = new Intent(this, OrderDetailWorkActivity.class);
                // Beans with type "shopping" open the shopping detail; any other type opens the
                // work detail.
                if("shopping".equals(bean.getType())){
                    intent = new Intent(this, OrderDetailShoppingActivity.class);
                }
                intent.putExtra("id", "" + bean.getId());
                intent.putExtra("type", "manager");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    @Override
    public void onUpdateSuccess(String tag, Object objResponse) {
        super.onUpdateSuccess(tag, objResponse);
        if (objResponse != null) {
            // Replies are dispatched by tag; a null response, or a tag matching none of the stored
            // ids, does nothing.
            if (workRequestTag.equals(tag)) {
                // The keyword is kept for later pages of the same search; choosing a filter clears
                // it.
                PhotographyOrderResp response = (PhotographyOrderResp) objResponse;
                if (response.getResultCode() == 0) {
                    if (response.getPayload() != null) {
                        workIsLast = response.getPayload().isLast();
                        // The next page is the reply's page number plus one; for example, a reply
                        // for page 0 makes the next load ask for page 1.
                        workPage = response.getPayload().getNumber() + 1;
                        setPullFromStart(workIsLast);
                        updateWorkList(OrderConverter.toOrderList(response.getPayload().getContent(), "work"));
                    }
                }else{
                    // A non-zero result code shows the server's message and leaves the paging
                    // state unchanged.
                    showToast(response.getResultMessage());
                }
            } else if(tag.equals(shoppingRequestTag)){
                PhotographyOrderResp response = (PhotographyOrderResp) objResponse;
                if (response.getResultCode() == 0) {
                    if (response.getPayload() != null) {
                        shoppingIsLast = response.getPayload().isLast();
                        shoppingPage = response.getPayload().getNumber() + 1;
                        setPullFromStart(shoppingIsLast);
                        updateShoppingList(OrderConverter.toOrderList(response.getPayload().getContent(), "shopping"));
                    }
                }else{
                    showToast(response.getResultMessage());
                }
            }else if(tag.equals(paramsRequestTag)){
                OrderSearchParamsResp response = (OrderSearchParamsResp) objResponse;
                if (response.getResultCode() == 0) {
                    handleSearchParams(response);
                    // The first work-order page is requested only after the work filters have been
                    // stored.
                    requestWorkOrders();
                }
            }else if(tag.equals(shoppingParamsRequestTag)){
                OrderSearchParamsResp response = (OrderSearchParamsResp) objResponse;
                if (response.getResultCode() == 0) {
                    // Shopping orders are requested by onDictSelected, not here.
                    handleSearchParams(response);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true order_update flag in the shared preferences reloads the current list once and is
        // then cleared, so later resumes do not reload again.
        if (SystemSharePrefs.getInstance().getBoolean("order_update", false)) {
            onRefresh();
            SystemSharePrefs.getInstance().setBoolean("order_update", false);
        }
    }
}
