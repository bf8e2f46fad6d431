/*
 * Converts work-order and shopping-order detail responses into OrderBean and OrderShoppingBean for
 * display, and builds one hard-coded OrderBean. workOrder and shoppingOrder copy payload fields
 * and pass the display text to statusText or shoppingStatusText, priceText, leftTime and the
 * private helpers guests and teamServers. Date and price formatting is handed to DateUtil and
 * StringUtils. Every method is static and keeps no state, and a null response or payload gives an
 * empty bean instead of null.
 */
package com.zenrevex.ipai.order.mapper;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.response.GetShoppingOrderDetailResp;
import com.zenrevex.ipai.meta.response.GetWorkOrderDetailResp;
import com.zenrevex.ipai.order.bean.Guest;
import com.zenrevex.ipai.order.bean.OrderBean;
import com.zenrevex.ipai.order.bean.OrderShoppingBean;

import java.util.ArrayList;
import java.util.List;

public class OrderMapper {
    public static OrderBean sampleOrder() {
        OrderBean orderBean = new OrderBean();

        orderBean.setTitle("海南一天拍摄");
        orderBean.setReleaseName("的索拉卡");
        orderBean.setReleaseTime("2015-11-18");
        orderBean.setNumber("45654151284556552");
        orderBean.setPrice("￥4569.00（已支付全款）");
        orderBean.setStatu("等待拍摄中");
        orderBean.setLeftTime("");

        List<String> contents = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            String content = "补充的内容 " + i;
            contents.add(content);
        }
        orderBean.setAddContents(contents);

        // The same contents list instance is stored in four fields, so a change made through one
        // of them shows in all four.
        orderBean.setClients(null);
        orderBean.setTeamServerContents(contents);
        orderBean.setTeamServers(contents);
        orderBean.setTimeAddrs(contents);

        return orderBean;
    }

    /**
     * Requires nothing beyond a non-null payload. Fields are copied as-is, and the dates, status
     * label, price text and remaining time are derived by the helpers below.
     */
    public static OrderBean workOrder(GetWorkOrderDetailResp resp) {
        OrderBean orderBean = new OrderBean();

        if (resp == null || resp.getPayload() == null) {
            return orderBean;
        }

        GetWorkOrderDetailResp.Payload payload = resp.getPayload();

        orderBean.setId(payload.getId());
        orderBean.setTitle(payload.getTitle());
        orderBean.setNumber(payload.getNumber());
        orderBean.setHeaderUrl(payload.getHeadUrl());
        orderBean.setReleaseName(payload.getRealName());
        orderBean.setReleaseTime(DateUtil.convertDate(payload.getCreateTime(), "yyyy-MM-dd HH:mm"));
        orderBean.setStatu(payload.getState());
        // The label depends on the photography time for READY and on the fraction for RECEIVED.
        orderBean.setStatuStr(statusText(payload.getState(), payload.getPhotographyTime(), payload.getFraction()));
        // Total price is passed as the headline amount, and imprestPrice as the amount shown in
        // the deposit notes.
        orderBean.setPrice(priceText(payload.getState(), payload.getTotalPrice(), payload.getImprestPrice()));
        orderBean.setCaptian(payload.isCaptian());
        orderBean.setLeftTime(leftTime(payload.getCreateTime()));

        orderBean.setAddContents(payload.getAddContent());
        orderBean.setClients(guests(payload.getGuests()));
        orderBean.setScenics(payload.getScenics());
        orderBean.setTeamServerContents(payload.getOfferContent());
        orderBean.setTeamServers(teamServers(payload.getMembers(), payload.getDays()));

        orderBean.setInvoiceTitle(payload.getInvoiceTitle());
        orderBean.setRefundPolicy(payload.getRefundPolicy());
        orderBean.setWeddingGown(payload.getWeddingGown());

        List<String> timeAddrs = new ArrayList<>();
        // Three fixed entries: location with day count, the photography date, and a date from
        // DateUtil.beforLongDate with days - 1, so a 3-day shoot passes 2. A null location is
        // concatenated as the text "null".
        timeAddrs.add(payload.getLocation() + "  共" +payload.getDays() +"天");
        timeAddrs.add(DateUtil.formateDateStr(DateUtil.convertDate(payload.getPhotographyTime(), "yyyy-MM-dd")));
        timeAddrs.add(DateUtil.formateDateStr(DateUtil.beforLongDate(payload.getPhotographyTime(), payload.getDays() - 1)));
        orderBean.setTimeAddrs(timeAddrs);

        return orderBean;
    }

    /**
     * A null response or payload returns an empty bean. Otherwise the fields are copied, and the
     * status label comes from shoppingStatusText with the fraction.
     */
    public static OrderShoppingBean shoppingOrder(GetShoppingOrderDetailResp resp) {
        OrderShoppingBean orderShoppingBean = new OrderShoppingBean();

        if (resp == null || resp.getPayload() == null) {
            return orderShoppingBean;
        }

        GetShoppingOrderDetailResp.Payload payload = resp.getPayload();

        orderShoppingBean.setId(payload.getId());
        orderShoppingBean.setNumber(payload.getNumber());
        orderShoppingBean.setTitle(payload.getTitle());
        orderShoppingBean.setInvoiceTitle(payload.getInvoiceTitle());
        orderShoppingBean.setCreateTime(DateUtil.convertDate(payload.getCreateTime(), "yyyy-MM-dd HH:mm"));
        orderShoppingBean.setPayment(payload.isPayment());
        orderShoppingBean.setFraction(payload.getFraction());
        orderShoppingBean.setState(payload.getState());
        orderShoppingBean.setStateStr(shoppingStatusText(payload.getState(), payload.getFraction()));
        orderShoppingBean.setTotalPrice(payload.getTotalPrice());
        orderShoppingBean.setLeftTime(leftTime(payload.getCreateTime()));

        // Items and goods are set only when there is at least one item. Otherwise both keep the
        // bean's defaults.
        if (payload.getItems() != null && !payload.getItems().isEmpty()) {
            List<String> goods = new ArrayList<>();
            List<OrderShoppingBean.Item> items = new ArrayList<>();

            for (GetShoppingOrderDetailResp.Payload.Item entry : payload.getItems()) {
                OrderShoppingBean.Item item = new OrderShoppingBean.Item();

                item.setName(entry.getName());
                item.setId(entry.getId());
                item.setItemId(entry.getItemId());
                item.setPrice(entry.getPrice());
                item.setQuantity(entry.getQuantity());
                item.setSmallImgUrl(entry.getSmallImgUrl());

                items.add(item);

                StringBuffer sb = new StringBuffer();
                // Each goods line reads name, three spaces, the price in parentheses after ￥, then
                // " x " and the quantity. The price is appended raw, not through
                // StringUtils.formatPrice.
                sb.append(entry.getName()).append("   (￥").append(entry.getPrice()).append(") x ").append(entry.getQuantity());
                goods.add(sb.toString());
            }

            orderShoppingBean.setItems(items);
            orderShoppingBean.setGoods(goods);
        }

        return orderShoppingBean;
    }

    // Time remaining until 48 hours after the given creation time
    public static String leftTime(long time) {
        // Integer division truncates toward zero. An order created 10 hours ago gives diff 136800
        // s, shown as 38 hours and 0 minutes. After the deadline both parts print negative: -90 s
        // gives 0 hours and -1 minutes.
        long diff = (time + 2 * 24 * 3600 * 1000 - System.currentTimeMillis())/1000;

        return diff/3600 + "小时" + (diff%3600/60) + "分钟";
    }

    /**
     * The first amount is always shown. SUBMITTED and CONFIRMED append one of two deposit notes
     * with the second amount. READY, FINISHED and RECEIVED append a fully-paid note without it,
     * and any other status, including null, adds nothing.
     */
    public static String priceText(String orderStatu, float money, float total) {
        String priceText = "￥" + StringUtils.formatPrice("" + money);
        String totalPrice = StringUtils.formatPrice("" + total);

        if ("SUBMITTED".equals(orderStatu)) {
            priceText += ("  (待付订金 ￥" + totalPrice + ")");
        } else if ("CONFIRMED".equals(orderStatu)) {
            priceText += ("  (已付订金 ￥" + totalPrice + ")");
        } else if ("READY".equals(orderStatu) || "FINISHED".equals(orderStatu) || "RECEIVED".equals(orderStatu)) {
            priceText += ("  (已付全款)");
        }

        return priceText;
    }

    /**
     * Unknown or null status codes give a single space. READY splits on
     * DateUtil.isAfterToday(photographyTime). RECEIVED counts as rated whenever fraction is
     * non-null, even if it is 0.
     */
    public static String statusText(String status, long photographyTime, Float fraction) {
        String statuStr = " ";

        if ("WAITING".equals(status)) {
            statuStr = "等待确认";
        } else if ("SUBMITTED".equals(status)) {
            statuStr = "等待支付 - 订金";
        } else if ("CONFIRMED".equals(status)) {
            statuStr = "等待支付全款";
        } else if ("READY".equals(status)) {
            if (DateUtil.isAfterToday(photographyTime)) {
                statuStr = "等待拍摄";
            } else {
                statuStr = "等待拍摄完成";
            }
        } else if ("FINISHED".equals(status)) {
            statuStr = "拍摄完成";
        } else if ("CANCELLED".equals(status)) {
            statuStr = "关闭 - 订单取消";
        } else if ("CLOSE".equals(status)) {
            statuStr = "关闭 - 订单超时";
        } else if ("RECEIVED".equals(status)) {
            if (fraction != null) {
                statuStr = "拍摄完成 - 已评分";
            } else {
                statuStr = "拍摄完成 - 已收货";
            }
        } else if ("UNTREAD".equals(status)) {
            statuStr = "关闭 - 待退款";
        } else if ("UNTREAD_SUCCESS".equals(status)) {
            statuStr = "关闭 - 退款成功";
        }

        return statuStr;
    }

    /**
     * The two if-chains test different codes, so at most one branch matches, and unknown codes
     * keep the single space. FINISHED splits on a non-null fraction, the same way RECEIVED does in
     * statusText.
     */
    public static String shoppingStatusText(String status, Float fraction) {
        String statuStr = " ";

        if ("WAITING".equals(status)) {
            statuStr = "等待发货";
        } else if ("SUBMITTED".equals(status)) {
            statuStr = "等待支付";
        }

        if ("RECEIVED".equals(status)) {
            statuStr = "支付完成 - 已发货";
        } else if ("CANCELLED".equals(status)) {
            statuStr = "关闭 - 订单取消";
        } else if ("CLOSE".equals(status)) {
            statuStr = "关闭 - 订单超时";
        } else if ("FINISHED".equals(status)) {
            if (fraction != null) {
                statuStr = "支付完成 - 已评分";
            } else {
                statuStr = "支付完成 - 已收货";
            }
        }

        return statuStr;
    }

    /**
     * Returns null, not an empty list, when guests is null or empty, so workOrder then stores null
     * clients. teamServers does the opposite and returns an empty list.
     */
    private static List<Guest> guests(List<GetWorkOrderDetailResp.Payload.Guest> guests) {
        List<Guest> clients = null;

        if (guests != null && !guests.isEmpty()) {
            clients = new ArrayList<>();

            for (GetWorkOrderDetailResp.Payload.Guest guest : guests) {
                Guest client = new Guest();

                client.setName(guest.getName());
                client.setAddress(guest.getAddress());
                client.setGender(guest.getGender());
                client.setMobile(guest.getMobile());
                clients.add(client);
            }
        }

        return clients;
    }

    /**
     * Builds one line per member: job, name, offer formatted by StringUtils.formatPrice, then "/"
     * and the order's day count, so days of 3 ends the line with "/3天)". Null or empty members
     * give an empty list.
     */
    private static List<String> teamServers(List<GetWorkOrderDetailResp.Payload.Member> members, int days) {
        List<String> messages = new ArrayList<>();

        if (members != null && !members.isEmpty()) {
            for (GetWorkOrderDetailResp.Payload.Member member : members) {
                StringBuffer sb = new StringBuffer();

                sb.append(member.getJob()).append("   ").append(member.getName()).append(" (￥").append(StringUtils.formatPrice(member.getOffer())).append("/").append(days).append("天)");

                messages.add(sb.toString());
            }
        }

        return messages;
    }
}
