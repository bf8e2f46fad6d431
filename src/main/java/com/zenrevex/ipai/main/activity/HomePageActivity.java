/*
 * Home screen after login. onCreate first sends any user whose business role isn't "PARTER" to
 * member authentication and finishes. Otherwise it builds the menu grid from MenuBuilder and, if
 * the session has no data dictionaries yet, requests them. showUser runs on every resume and again
 * once the dictionaries arrive, since the role label comes from RoleFormatter over them. Menu
 * clicks dispatch on each item's id rather than its grid position.
 */
package com.zenrevex.ipai.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.chat.ChatManager;
import com.zenrevex.ipai.main.adapter.MenuAdapter;
import com.zenrevex.ipai.main.data.MenuBuilder;
import com.zenrevex.ipai.market.activity.MarketScanActivity;
import com.zenrevex.ipai.meta.response.DataDictsResp;
import com.zenrevex.ipai.order.activity.AccountMainActivity;
import com.zenrevex.ipai.order.activity.OrderScanActivity;
import com.zenrevex.ipai.photos.activity.PhotoMainActivity;
import com.zenrevex.ipai.schedule.activity.ScheduleActivity;
import com.zenrevex.ipai.setting.activity.SettingActivity;
import com.zenrevex.ipai.team.activity.TeamScanActivity;
import com.zenrevex.ipai.user.activity.AuthenticateMemberActivity;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;

import java.util.ArrayList;

/**
 * 首页: 登录和会员认证之后的主界面, 显示用户和菜单, 每个菜单项打开对应的页面; 未认证的用户转到会员认证
 */
public class HomePageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView userNameView;

    private TextView userRoleView;

    private MenuAdapter menuAdapter;

    /**
     * Empty until the dictionary request is sent; onUpdateSuccess compares incoming request ids
     * with it, so replies to other requests are left to the base class.
     */
    private String dataDictsRequestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 尚未认证为会员的用户先完成认证, 认证前不能进入应用
        if (!"PARTER".equals(UserSession.getBusinessRole())) {
            Bundle data = new Bundle();
            data.putString("type", "user_login");
            openActivity(AuthenticateMemberActivity.class, data);
            // Returning here skips the layout and views, so this instance never shows the home
            // screen.
            defaultFinish();
            return;
        }
        setContentView(R.layout.main_home_page_activity);
        getSupportActionBar().hide();

        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userRoleView = (TextView) findViewById(R.id.tv_user_role);

        GridView menuView = (GridView) findViewById(R.id.gv_menu);
        menuAdapter = new MenuAdapter(this, MenuBuilder.buildMenu());
        menuView.setAdapter(menuAdapter);
        menuView.setOnItemClickListener(this);

        // 角色名称等取自数据字典, 本次登录尚未取过时先获取
        if (UserSession.getDicts().isEmpty()) {
            dataDictsRequestId = StringUtils.generateRequestId();
            requestNetworkGet(dataDictsRequestId, "/publics/app/parter/user/datadicts",
                    new ArrayList<com.lidroid.xutils.db.a.a>(), DataDictsResp.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a name or role changed on another page shows when the user
        // comes back.
        showUser();
    }

    //显示用户名和职业
    private void showUser() {
        String name = UserSession.getUserName();
        // Falls back to the phone number when the name is empty, so a user with no name set is
        // shown by phone.
        userNameView.setText(StringUtils.isNotEmpty(name) ? name : UserSession.getUserPhone());
        userRoleView.setText(RoleFormatter.getWorkingRoleLabel(UserSession.getWorkingRole()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch uses the item's id, not its position; there is no case 7, so an item with id 7,
        // or any id outside 0 to 6 and 8, does nothing.
        switch (menuAdapter.getItem(position).getId()) {
            case 0: //日程
                openActivity(ScheduleActivity.class);
                break;
            case 1: //作品
                openActivity(PhotoMainActivity.class);
                break;
            case 2: //团队
                openActivity(TeamScanActivity.class);
                break;
            case 3: //机会
                openActivity(MarketScanActivity.class);
                break;
            case 4: //订单
                openActivity(OrderScanActivity.class);
                break;
            case 5: //账户
                openActivity(AccountMainActivity.class);
                break;
            case 6: //客服
                ChatManager.startCustomerService(this);
                break;
            case 8: //设置
                openActivity(SettingActivity.class);
                break;
        }
    }

    @Override
    public void onUpdateSuccess(String requestId, Object data) {
        super.onUpdateSuccess(requestId, data);
        // Other request ids or a null payload leave only the base class's handling.
        if (dataDictsRequestId.equals(requestId) && data != null) {
            DataDictsResp resp = (DataDictsResp) data;
            // A result code of 0 with a payload counts as success; anything else shows the
            // server's message as a toast.
            if (resp.getResultCode() == 0 && resp.getPayload() != null) {
                UserSession.addDicts(resp.getPayload().getDatadicts());
                // Shows the user again so the role label can use the newly stored dictionaries.
                showUser();
            } else {
                showToast(resp.getResultMessage());
            }
        }
    }
}
