/*
 * Builds the fixed list of home menu entries in display order, each a MenuItem2 with an id, a
 * title, a placeholder description and a drawable icon. The works entry is the only one that
 * varies: it is added only when UserSession's working role is exactly "PG" or "SD". Every other
 * entry is always present.
 */
package com.zenrevex.ipai.main.data;

import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.main.model.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder {
    /**
     * Returns a new list on every call. For role "PG" or "SD" it holds 8 items with ids 0, 1, 2,
     * 3, 4, 5, 6, 8. For any other role it holds 7 items, with no id 1. Because list positions
     * shift when the works entry is left out, an entry is identified reliably only by its id.
     */
    public static List<MenuItem2> buildMenu() {
        List<MenuItem2> itemList = new ArrayList<MenuItem2>();
        // One variable is reused, but each entry is a fresh instance, so the listed items never
        // share state.
        MenuItem2 item = new MenuItem2();
        item.setId(0);
        item.setTitle("日程");
        item.setDescription("请添加日程安排");
        item.setIconRes(R.drawable.ic_menu_schedule);
        itemList.add(item);

        // 仅 PG、SD 角色显示作品入口
        if ("PG".equals(UserSession.getWorkingRole()) ||
                "SD".equals(UserSession.getWorkingRole())) {
            item = new MenuItem2();
            item.setId(1);
            item.setTitle("作品");
            item.setDescription("请上传作品");
            item.setIconRes(R.drawable.ic_menu_photo);

            itemList.add(item);
        }

        item = new MenuItem2();
        item.setId(2);
        item.setTitle("团队");
        item.setDescription("请组建团队");
        item.setIconRes(R.drawable.ic_menu_team);
        itemList.add(item);


        item = new MenuItem2();
        item.setId(3);
        item.setTitle("机会");
        item.setDescription("查看机会");
        item.setIconRes(R.drawable.ic_menu_chance);
        itemList.add(item);


        item = new MenuItem2();
        item.setId(4);
        item.setTitle("订单");
        item.setDescription("暂无订单");
        item.setIconRes(R.drawable.ic_menu_order);
        itemList.add(item);

        item = new MenuItem2();
        item.setId(5);
        item.setTitle("账户");
        item.setDescription("待收 ￥0");
        item.setIconRes(R.drawable.ic_menu_account);
        itemList.add(item);

        item = new MenuItem2();
        item.setId(6);
        item.setTitle("客服");
        item.setDescription("联系客服");
        item.setIconRes(R.drawable.ic_menu_server);
        itemList.add(item);

        item = new MenuItem2();
        item.setId(8);
        item.setTitle("设置");
        item.setDescription("个人设置");
        item.setIconRes(R.drawable.ic_menu_setting);
        itemList.add(item);

        return itemList;
    }
}
