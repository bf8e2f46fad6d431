/*
 * Converts order responses from the service layer into the view beans used by the order screens:
 * order detail, related-order list, team members, order list, a four-step status timeline and
 * additional orders. Each to* method builds a new list or bean and returns it empty or partly
 * filled when the response or its payload is missing. Each sample* method returns fixed demo data
 * in the same shapes. The timeline builder reads the shared timelineLabels map and matches record
 * states against its comma-joined keys.
 */
package com.zenrevex.ipai.order.converter;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.bean.PhotographyOrder;
import com.zenrevex.ipai.meta.bean.TeamMemberSnapshot;
import com.zenrevex.ipai.meta.response.OrderDetailListResp;
import com.zenrevex.ipai.meta.response.OrderDetailTeamMemberResp;
import com.zenrevex.ipai.meta.response.OrderParterSimpleResp;
import com.zenrevex.ipai.order.bean.AdditionalOrderBean;
import com.zenrevex.ipai.order.bean.OrderDetailBean;
import com.zenrevex.ipai.order.bean.OrderDetailListBean;
import com.zenrevex.ipai.order.bean.OrderListBean;
import com.zenrevex.ipai.order.bean.OrderStatusBean;
import com.zenrevex.ipai.order.bean.TeamMemberBean;
import com.zenrevex.ipai.order.mapper.OrderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderConverter {

	/**
	 * Keys are comma-joined order or payment states that share one display label.
	 */
	public static Map<String, String> statusLabels = new HashMap<>();
	static {
		statusLabels.put("SUBMITTED,WAITING", "等待确认");
		statusLabels.put("CONFIRMED,READY", "等待拍摄");
		statusLabels.put("FINISHED", "拍摄完成");
		statusLabels.put("CANCELLED", "已关闭");
		statusLabels.put("IMPREST,ONGOING,SUCCESS,CANCELED,UNTREAD", "等待支付订金");
		statusLabels.put("PAYMENT,ONGOING,SUCCESS,CANCELED,UNTREAD", "等待支付全款");
	}
	
	/**
	 *  上层页面展示时间线界面的依据
	 */
	public static Map<String, String> timelineLabels = new HashMap<String, String>();
	static {
		// Each key lists the states that belong to one timeline step; toOrderStatusList matches a
		// state to a key by substring, so a state listed in several keys, such as CANCELLED here,
		// matches all of them.
		timelineLabels.put("SUBMITTED,CANCELLED", "预约\n完成");
		timelineLabels.put("WAITING,CANCELLED", "确认\n行程");
		timelineLabels.put("CONFIRMED,CANCELLED", "支付\n全款");
		timelineLabels.put("READY,FINISHED", "拍摄\n完成");
	}
	
	public static OrderDetailBean sampleOrderDetail() {
		OrderDetailBean b = new OrderDetailBean();
		
		b.setId(12);
		b.setTitle("[三亚]环岛游拍摄！");
		
		b.setHeaderUrl("");
		b.setReleaseName("测试用户");
		b.setReleaseTime("2015-08-26 12:30");
		b.setOrderNum("1564652154548515");
		b.setDownPayment("6500");
		b.setDownPayyed("已支付");
		b.setDownPayType("微信支付");
		b.setTotalPayment("90000");
		b.setTotalPayyed("未支付");
		b.setTotalPayType("");
		b.setIsValid(true);
		
		return b;
	}
	
	/*
	 * 订单详情
	 */
	public static OrderDetailBean toOrderDetail(OrderParterSimpleResp resp) {
		// resp itself must be non-null because getPayload is called without a check; a null
		// payload returns a bean with no fields set.
		OrderDetailBean b = new OrderDetailBean();
		
		com.zenrevex.ipai.meta.response.OrderParterSimpleResp.Payload p = resp.getPayload();
		if (null != p) {
			b.setId(p.getId());
			b.setTitle(p.getTitle());
			b.setOrderNum(p.getNumber());

			b.setHeaderUrl(p.getHeadUrl());
			b.setReleaseName(p.getName());
			b.setReleaseTime(p.getPhotographyTime());
			
			b.setDownPayment(StringUtils.formatPrice(p.getImprestPrice()));
			if (null != p.getImprest()) {
				b.setDownPayyed(p.getImprest().getState());
				b.setDownPayType(p.getImprest().getPayType());
			}
			
			b.setTotalPayment(StringUtils.formatPrice(p.getTotalPrice()));
			if (null != p.getPayment()) {
				b.setTotalPayyed(p.getPayment().getState());
				b.setTotalPayType(p.getPayment().getPayType());
			}
			
			// The detail counts as valid only when a positive down payment is set, e.g. 0 gives
			// false.
			if (p.getImprestPrice() > 0) {
				b.setIsValid(true);
			} else {
				b.setIsValid(false);
			}
		}
		return b;
	}
	
	/**
	 * 将标题最后一个空格换成换行
	 */
	public static String wrapTitle(String title) {
		// Null or empty input returns an empty string.
		String t = "";
		if (StringUtils.isNotEmpty(title)) {
			// Trimming first keeps a trailing space from being chosen, e.g. "Sanya island tour "
			// becomes "Sanya island\ntour".
			t = title.trim();
			int lastIndexOf = t.lastIndexOf(" ");
			// 没有空格时保持原样
			if (lastIndexOf >= 0) {
				t = t.substring(0, lastIndexOf) + "\n" + t.substring(lastIndexOf + 1, t.length());
			}
		}
		return t;
	}
	
	/**
	 * 客户地址占一行显示：去掉首尾空白，换行换成空格
	 */
	public static String formatAddress(String address) {
		if (StringUtils.isEmpty(address)) {
			return "";
		}
		// Each run of CR/LF characters, with the whitespace around it, becomes one space, e.g. "A
		// \r\n  B" gives "A B"; trimming first removes leading and trailing breaks entirely.
		return address.trim().replaceAll("\\s*[\\r\\n]+\\s*", " ");
	}
	
	public static List<OrderDetailListBean> sampleOrderDetailList() {
		List<OrderDetailListBean> list = new ArrayList<>();
		
		OrderDetailListBean b = null;
		for (int i = 0; i < 6; i++) {
			b = new OrderDetailListBean();
			b.setId(i);
			b.setPayment("9000");
			b.setContent("三亚环岛游3天");
			b.setTitle("团队服务费"+i);
			b.setSubPayment(200f);
			
			int addOrderSize = 0;
			// Even indices get two additional orders and odd ones none, so both list layouts can
			// be shown.
			if (0 == i%2) {
				addOrderSize = 2;
			}
			List<AdditionalOrderBean> addOdb = new ArrayList<>();
			for (int j = 0; j < addOrderSize; j++) {
				AdditionalOrderBean a = new AdditionalOrderBean();
				a.setId(j);
				a.setTime("2015-08-28 13:0" + j);
				a.setContent("追加一笔订单" + j);
				a.setPayment(2000f);
				a.setPayStyle("微信支付");
				addOdb.add(a);
			}
			b.setAddOrders(addOdb);
			
			list.add(b);
		}
		
		return list;
	}

	/**
	 * 将订单详情转换为相关订单列表
	 */
	public static List<OrderDetailListBean> toOrderDetailList(
			OrderDetailListResp resp) {
		// A null response or payload gives an empty list, never null.
		List<OrderDetailListBean> list = new ArrayList<>();
		
		if (null != resp && null != resp.getPayload()) {
			List<OrderDetailListResp.Payload> payload = resp.getPayload();
			
			for (int i = 0; i < payload.size(); i++) {
				OrderDetailListResp.Payload p = payload.get(i);
				
				OrderDetailListBean b = new OrderDetailListBean();
				b.setTitle(p.getTitle());
				b.setContent(p.getContent());
				b.setPayment(StringUtils.formatPrice(p.getPrice()));
				
				List<OrderDetailListResp.Payload.Sub> sub = p.getSub();
				// Without sub-orders, subPayment and addOrders are left at the bean's defaults.
				if (null != sub) {
					List<AdditionalOrderBean> addb = new ArrayList<>();
					float subPayment = 0f;
					for (OrderDetailListResp.Payload.Sub s : sub) {
						AdditionalOrderBean ao = new AdditionalOrderBean();
						ao.setContent(s.getContent());
						ao.setPayment(s.getPrice());
						addb.add(ao);
						// The additional amount is the sum of sub prices, e.g. 100 and 50.5 give
						// 150.5.
						subPayment += s.getPrice();
					}
					// 追加金额
					b.setSubPayment(subPayment);
					// 追加订单
					b.setAddOrders(addb);
				}
				
				list.add(b);
			}
		}
		
		return list;
	}

	public static List<TeamMemberBean> sampleTeamMemberList() {
		List<TeamMemberBean> list = new ArrayList<>();
		
		TeamMemberBean t = null;
		for (int i = 0; i < 3; i++) {
			t = new TeamMemberBean();
			t.setId(i);
			t.setName("示例成员 " + i);
			t.setJob("PG");
			t.setWorkYear("Five");
			t.setOffer("58"+i);
			list.add(t);
		}
		
		return list;
	}
	
	/**
	 * 将订单详情转换为人员信息集合
	 */
	public static List<TeamMemberBean> toTeamMemberList(
			OrderDetailTeamMemberResp resp) {
		List<TeamMemberBean> list = new ArrayList<>();
		
		// A missing response, payload or snapshot list gives an empty list.
		if (null != resp && null != resp.getPayload() && null != resp.getPayload().getTeamMemberShapshot()) {
			
			List<TeamMemberSnapshot> teams = resp.getPayload().getTeamMemberShapshot();
			if (null != teams && !teams.isEmpty()) {
				
				TeamMemberBean t = null;
				for (int i = 0; i < teams.size(); i++) {
					TeamMemberSnapshot member = teams.get(i);
					t = new TeamMemberBean();
					t.setId(member.getId());
					t.setName(member.getName());
					t.setJob(member.getWorkingRole());
					t.setWorkYear(member.getWorkingYears());
					// The offer is turned into text by string concatenation.
					t.setOffer(""+member.getOffer());
					t.setHeaderUrl(member.getHeadUrl());
					list.add(t);
				}
			}
		}
		
		return list;
	}
	
	public static List<OrderListBean> sampleOrderList() {
		List<OrderListBean> list = new ArrayList<>();
		
		OrderListBean b = null;
		for (int i = 0; i < 20; i++) {
			b = new OrderListBean();
			b.setId(i);
			b.setTitle("天涯海角婚纱摄影"+i);
			b.setAddress("三亚");
			// Even indices are valid and odd ones not, so both list styles appear.
			if (i%2 == 0) {
				b.setIsValid(true);
			} else {
				b.setIsValid(false);
			}
			b.setPayment(9500f);
			b.setReleaseName("示例用户");
			b.setReleaseTime("1215451");
			b.setStatus("WAITING");
			
			list.add(b);
		}
		
		return list;
	}
	
	/**
	 * 组装订单列表所需数据
	 * 
	 * @param type shopping work
	 */
	public static List<OrderListBean> toOrderList(List<PhotographyOrder> photos, String type) {
		List<OrderListBean> list = new ArrayList<>();
		
		if (null != photos && !photos.isEmpty()) {
			
			for (int i = 0; i < photos.size(); i++) {
				PhotographyOrder photo = photos.get(i);
				OrderListBean b = new OrderListBean();
				
				b.setId(photo.getId());
				b.setPayment(photo.getTotalPrice());
				b.setTitle(photo.getTitle());
				b.setReleaseTime(DateUtil.getDescriptionTimeFromTimestamp(photo.getCreateTime()));
				b.setStatus(photo.getState());
				b.setFraction(photo.getFraction());
				b.setCaptain(photo.getCaptain());
				// Type decides which status text helper is used; a type other than "work" or
				// "shopping" leaves type and statusStr unset.
				if ("work".equals(type)) {
					b.setType("work");
					b.setStatusStr(OrderMapper.statusText(photo.getState(), photo.getPhotographyTime(), photo.getFraction()));
					if ("SUBMITTED".equals(photo.getState())) { 
						b.setIsValid(false);
					} else {
						b.setIsValid(true);
					}
				} else if ("shopping".equals(type)) {
					b.setType("shopping");
					b.setStatusStr(OrderMapper.shoppingStatusText(photo.getState(), photo.getFraction()));
				}
				
				b.setReleaseName(photo.getUserName());
				// Validity is taken from the order's imprest flag for every type.
				b.setIsValid(photo.getImprest());
				
				list.add(b);
			}
		}
		
		return list;
	}

	public static List<OrderStatusBean> sampleOrderStatusList() {
		List<OrderStatusBean> list = new ArrayList<>();
		
		OrderStatusBean osb = null;
		for (int i = 0; i < 4; i++) {
			osb = new OrderStatusBean();
			osb.setId(i);
			
			// The second step is marked current, so the demo timeline shows a step in progress.
			if (0 == i) {
				osb.setStatus("预约\n完成");
				osb.setTime("2015-08-26");
			} else if (1 == i) {
				osb.setStatus("确认\n行程");
				osb.setTime("2015-08-29");
				osb.setIsCurrentStatus(true);
			} else if (2 == i) {
				osb.setStatus("支付\n全款");
				osb.setTime("");
			} else if (3 == i) {
				osb.setStatus("拍摄\n完成");
				osb.setTime("");
			}
			list.add(osb);
		}
		
		return list;
	}
	
	/**
	 * 根据状态记录组装订单状态时间线
	 */
	public static List<OrderStatusBean> toOrderStatusList(OrderParterSimpleResp resp) {
		// Built in keySet order first and then reordered by label, because HashMap iteration order
		// is not fixed.
		LinkedList<OrderStatusBean> list = new LinkedList<>(); // 最终状态集合
		
		if (null != resp && null != resp.getPayload() && null != resp.getPayload().getStateRecords()) {
			List<OrderStatusBean> inintStatus = new ArrayList<>(); 
			
			List<OrderParterSimpleResp.Payload.StateRecords> stateRecords = resp.getPayload().getStateRecords();
			
			for (String k : timelineLabels.keySet()) {
				
				OrderStatusBean osb = new OrderStatusBean();
				osb.setStatus(k);
				osb.setStatuName(timelineLabels.get(k));
				
				if (null != stateRecords && !stateRecords.isEmpty()) {
					int recordSize = stateRecords.size();
					for (int i = 0; i < recordSize; i++) {
						OrderParterSimpleResp.Payload.StateRecords sr = stateRecords.get(i);
						// The step's time comes from the first record whose new state appears in
						// the key; e.g. records SUBMITTED, WAITING, CANCELLED give the
						// "CONFIRMED,CANCELLED" step the time of the CANCELLED record and mark it
						// passed.
						if (k.contains(sr.getNewState())) {
							osb.setTime(sr.getTransferTime());
							osb.setIsPassed(true);
							break;
						}
					}
					
					// With several records the latest one decides the current step; if it is
					// CANCELLED, the step holding the state before it is marked closed and
					// current, e.g. WAITING then CANCELLED closes the "WAITING,CANCELLED" step.
					if (recordSize > 1) {
						// 最新的状态
						String lastStatus = stateRecords.get(recordSize - 1).getNewState();
						// 如果最后状态是关闭，则取上一状态
						if ("CANCELLED".equals(lastStatus)) {
							if (k.contains(stateRecords.get(recordSize - 2).getNewState())) {
								osb.setIsClosed(true);
								osb.setIsCurrentStatus(true);
							}
						} else {
							// 判断当前状态的依据
							if (k.contains(lastStatus)) {
								osb.setIsCurrentStatus(true);
							}
						}
						
					} else {
						// 判断当前状态的依据
						if (k.contains(stateRecords.get(0).getNewState())) {
							osb.setIsCurrentStatus(true);
						}
					}
					
				}
				
				inintStatus.add(osb);
				list.add(osb);
			}
			
			// 步骤调整
			 OrderStatusBean temp;
			// Each bean is put into the fixed slot for its label (预约 0, 确认 1, 支付 2, 拍摄 3) by
			// removing the bean there and inserting this one, so the result reads booking,
			// confirm, pay, shoot; this needs exactly four timeline keys and one label per slot,
			// or the index calls go out of range or leave a step out.
			for (int i = 0; i < inintStatus.size(); i++) {
				temp = inintStatus.get(i);
				
				if (temp.getStatuName().contains("预约")) {
					if (temp.isCurrentStatus()) {
						// The current booking step shows blank spaces instead of a time.
						temp.setTime("  ");
					} else {
						temp.setTime(temp.getTime());
					}
					list.remove(0);
					list.add(0, temp);
				} else if (temp.getStatuName().contains("确认")) {
					if (temp.isCurrentStatus()) {
						// A current step shows a waiting text in place of its time, as the next
						// two steps do.
						temp.setTime("等待确认");
					}
					list.remove(1);
					list.add(1, temp);
				} else if (temp.getStatuName().contains("支付")) {
					if (temp.isCurrentStatus()) {
						temp.setTime("待支付全款");
					}
					list.remove(2);
					list.add(2, temp);
				} else if (temp.getStatuName().contains("拍摄")) {
					// The isNotEmpty check is needed because an empty state is a substring of any
					// string; otherwise a FINISHED or READY order state marks the shooting step
					// current.
					if (StringUtils.isNotEmpty(resp.getPayload().getState()) && "FINISHED,READY".contains(resp.getPayload().getState())) {
						temp.setIsCurrentStatus(true);
					}
					if (temp.isCurrentStatus()) {
						temp.setTime("待拍摄");
					}
					// A finished order marks the step finished and replaces its time with the
					// completion text, which overrides the waiting text set above.
					if ("FINISHED".equals(resp.getPayload().getState())) {
						temp.setIsFinished(true);
						temp.setTime("拍摄完成");
					}
					list.remove(3);
					list.add(3, temp);
				}
			}
		}
		
		return list;
	}

	/**
	 * 将订单详情转换为追加订单集合
	 */
	public static List<AdditionalOrderBean> toAdditionalOrders(
			OrderParterSimpleResp resp) {
		List<AdditionalOrderBean> list = new ArrayList<>();
		
		// A missing response, payload or message list gives an empty list.
		if (null != resp && null != resp.getPayload() && null != resp.getPayload().getSubOrderMsg()) {
			List<String> subOrderMsg = resp.getPayload().getSubOrderMsg();
			for (int i = 0; i < subOrderMsg.size(); i++) {
				AdditionalOrderBean ab = new AdditionalOrderBean();
				// The id is the message's position in the list; time, payment and pay style stay
				// unset.
				ab.setId(i);
				ab.setContent(subOrderMsg.get(i));
				list.add(ab);
			}
		}
		
		return list;
	}

	public static List<AdditionalOrderBean> sampleAdditionalOrders() {
		List<AdditionalOrderBean> list = new ArrayList<>();
		
		AdditionalOrderBean b = null;
		// Three fixed additional orders that differ only in id, time and content.
		for (int i = 0; i < 3; i++) {
			b = new AdditionalOrderBean();
			b.setId(i);
			b.setTime("2015-08-27 13:0" + i);
			b.setContent("追加一笔订单" + i);
			b.setPayment(6000f);
			b.setPayStyle("支付宝支付");
			list.add(b);
		}
		
		return list;
	}


}
