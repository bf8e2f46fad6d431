/*
 * Turns a bill response into view beans for an account screen, and also builds hard-coded lists of
 * the same shapes. groups keeps one AccountGroup per bill, titled by its cycle. beans flattens
 * every bill's records into a single list. dates turns the payload's cycle strings into
 * AccountDate entries. Each bill record becomes an AccountBean with amount, title, order id and
 * remittance flag, plus one DeductMoney per deduction record. Every method is static and shares no
 * state, and the response-based ones return an empty list rather than null when the response chain
 * is incomplete.
 */
package com.zenrevex.ipai.order.mapper;

import com.zenrevex.ipai.meta.bean.Bill;
import com.zenrevex.ipai.meta.bean.BillRecord;
import com.zenrevex.ipai.meta.bean.DeductionRecord;
import com.zenrevex.ipai.meta.response.GetBillAppResp;
import com.zenrevex.ipai.order.bean.AccountBean;
import com.zenrevex.ipai.order.bean.AccountDate;
import com.zenrevex.ipai.order.bean.AccountGroup;
import com.zenrevex.ipai.order.bean.DeductMoney;

import java.util.ArrayList;
import java.util.List;

public class AccountMapper {
    /**
     * Builds n fixed groups, each titled with i + 1 followed by a fixed suffix. Group 0 gets three
     * accounts priced 5362, group 1 gets two priced 5600, and every later group gets two priced
     * 28000. An n of zero or less yields an empty list.
     */
    public static List<AccountGroup> sampleGroups(int n) {
        List<AccountGroup> groups = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            AccountGroup item = new AccountGroup();
            item.setId(i);
            item.setTitle((i + 1) + "月");
            List<AccountBean> accounts = new ArrayList<>();
            if (i == 0) {
                for (int index = 0; index < 3; index++) {
                    AccountBean accountBean = new AccountBean();
                    accountBean.setName(i + "的上拉开发来多少" + index + "天拍摄");
                    accountBean.setId(i);
                    accountBean.setPrice(5362);

                    List<DeductMoney> deductMonies = new ArrayList<>();
                    // Only group 0 accounts get deductions: four entries priced -ii * 10, that is
                    // 0, -10, -20 and -30.
                    for (int ii = 0; ii < 4; ii++) {
                        DeductMoney deductMoney = new DeductMoney();
                        deductMoney.setDeductPrice(-ii * 10);
                        deductMoney.setDeductTitle("你长得不够帅扣款");

                        deductMonies.add(deductMoney);
                    }

                    accountBean.setDeductMoneys(deductMonies);
                    accounts.add(accountBean);
                }
            } else if (i == 1) {
                for (int index = 0; index < 2; index++) {
                    AccountBean accountBean = new AccountBean();
                    accountBean.setName(i + "示例公司收到了开房间私聊的库房尽快斯拉夫裸四口的风景" + index + "天拍摄");
                    accountBean.setId(index);
                    accountBean.setPrice(5600);

                    accounts.add(accountBean);
                }
            } else {
                for (int index = 0; index < 2; index++) {
                    AccountBean accountBean = new AccountBean();
                    accountBean.setName(i + "的收费的风格第三方的说法的说法色温温柔的说法" + index + "天拍摄");
                    accountBean.setId(index);
                    accountBean.setPrice(28000);

                    accounts.add(accountBean);
                }
            }

            item.setChildAccount(accounts);
            groups.add(item);
        }
        return groups;
    }

    /**
     * A null at any step of resp, payload, bills or content yields an empty list. Group ids are
     * positions in the bill list, so the third bill becomes group id 2. Account ids restart at 0
     * inside each group.
     */
    public static List<AccountGroup> groups(GetBillAppResp resp) {
        List<AccountGroup> groups = new ArrayList<>();

        if (resp == null || resp.getPayload() == null || resp.getPayload().getBills() == null || resp.getPayload().getBills().getContent() == null) {
            return groups;
        }

        List<Bill> bills = resp.getPayload().getBills().getContent();
        for (int i = 0; i < bills.size(); i++) {
            Bill bill = bills.get(i);
            AccountGroup item = new AccountGroup();
            item.setId(i);
            item.setTitle(bill.getCycle());
            // A bill with null or no records is still added, with its cycle title but without a
            // child list, so groups stay one-to-one with bills. Its child list is whatever
            // AccountGroup holds by default.
            if (bill.getRecords() == null || bill.getRecords().isEmpty()) {
                groups.add(item);
                continue;
            }

            List<AccountBean> accounts = new ArrayList<>();
            for (int index = 0; index < bill.getRecords().size(); index++) {
                BillRecord billRecord = bill.getRecords().get(index);

                AccountBean accountBean = new AccountBean();
                accountBean.setId(index);
                accountBean.setPrice(billRecord.getAmount());
                accountBean.setName(billRecord.getTitle());
                accountBean.setOrderId(billRecord.getOrderId());
                accountBean.setRemittance(billRecord.isRemittance());

                // Deductions are attached only when the record has at least one. Otherwise the
                // bean keeps its default deduction list rather than an empty one.
                if (billRecord.getDeductionRecords() != null && !billRecord.getDeductionRecords().isEmpty()) {
                    List<DeductMoney> deductMonies = new ArrayList<>();
                    for (DeductionRecord deductionRecord : billRecord.getDeductionRecords()) {
                        DeductMoney deductMoney = new DeductMoney();
                        deductMoney.setDeductTitle(deductionRecord.getMemo());
                        deductMoney.setDeductPrice(deductionRecord.getAmount());

                        deductMonies.add(deductMoney);
                    }
                    accountBean.setDeductMoneys(deductMonies);
                }
                accounts.add(accountBean);
            }

            item.setChildAccount(accounts);
            groups.add(item);
        }
        return groups;
    }

    public static List<AccountDate> sampleDates(int n) {
        List<AccountDate> dates = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            AccountDate date = new AccountDate();
            date.setId(i);
            date.setDate((i + 1) + "月");
            dates.add(date);
        }
        return dates;
    }

    /**
     * Uses the same record-to-bean mapping as groups, but returns one flat list with no grouping,
     * and bills without records add nothing. Ids are the record's index within its own bill, so
     * they repeat: two bills with two records each give ids 0, 1, 0, 1.
     */
    public static List<AccountBean> beans(GetBillAppResp resp) {
        List<AccountBean> accounts = new ArrayList<>();

        if (resp == null || resp.getPayload() == null || resp.getPayload().getBills() == null || resp.getPayload().getBills().getContent() == null) {
            return accounts;
        }

        List<Bill> bills = resp.getPayload().getBills().getContent();
        for (int i = 0; i < bills.size(); i++) {
            Bill bill = bills.get(i);
            if (bill.getRecords() == null || bill.getRecords().isEmpty()) {
                continue;
            }

            List<AccountBean> childAccounts = new ArrayList<>();
            for (int index = 0; index < bill.getRecords().size(); index++) {
                BillRecord billRecord = bill.getRecords().get(index);

                AccountBean accountBean = new AccountBean();
                accountBean.setId(index);
                accountBean.setPrice(billRecord.getAmount());
                accountBean.setName(billRecord.getTitle());
                accountBean.setOrderId(billRecord.getOrderId());
                accountBean.setRemittance(billRecord.isRemittance());

                if (billRecord.getDeductionRecords() != null && !billRecord.getDeductionRecords().isEmpty()) {
                    List<DeductMoney> deductMonies = new ArrayList<>();
                    for (DeductionRecord deductionRecord : billRecord.getDeductionRecords()) {
                        DeductMoney deductMoney = new DeductMoney();
                        deductMoney.setDeductTitle(deductionRecord.getMemo());
                        deductMoney.setDeductPrice(deductionRecord.getAmount());

                        deductMonies.add(deductMoney);
                    }
                    accountBean.setDeductMoneys(deductMonies);
                }
                childAccounts.add(accountBean);
            }

            // Each bill's beans are appended after the previous bill's, so the output keeps bill
            // order, then record order.
            accounts.addAll(childAccounts);
        }
        return accounts;
    }

    /**
     * Creates one AccountDate per cycle string, with the position as id. For example, cycles of
     * two entries give ids 0 and 1. A null response, payload or cycle list yields an empty list.
     */
    public static List<AccountDate> dates(GetBillAppResp resp) {
        List<AccountDate> dates = new ArrayList<>();

        if (resp == null || resp.getPayload() == null || resp.getPayload().getCycles() == null) {
            return dates;
        }

        List<String> cycles = resp.getPayload().getCycles();
        for (int i = 0; i < cycles.size(); i++) {
            AccountDate date = new AccountDate();
            date.setId(i);
            date.setDate(cycles.get(i));

            dates.add(date);
        }

        resp.getPayload().getCycles();
        return dates;
    }
}
