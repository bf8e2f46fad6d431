/*
 * Wraps a Payload describing one order with its prices, status text, a list of StateRecords
 * transitions and two Payment records. Most accessors pass values through unchanged, but
 * getPhotographyTime and StateRecords.getTransferTime pass a stored string through DateUtil and
 * write the formatted result back into the field. Reading either value can therefore change the
 * object's state.
 */
package com.zenrevex.ipai.meta.response;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.bean.Payment;

import java.util.List;

public class OrderParterSimpleResp extends ResponseBase {


    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload { /** 我的订单--修图订单Response */

        /**
         * A primitive int, unlike the Integer ids in GetWorkOrderDetailResp, so an unset id reads
         * 0.
         */
        private int id; // 后台修图订单id
        private String title; // 修图订单标题
        private String number; //订单号
        private String name; // 订单所属用户名字
        private String headUrl; // 头像URL
        /**
         * Kept as a String so it can hold either the raw value given to setPhotographyTime or the
         * formatted date that the getter writes back.
         */
        private String photographyTime; // 拍摄时间
        private float totalPrice; // 订单总价
        private float imprestPrice; // 预付款价格
        private List<String> subOrderMsg; // 订单状态中文描述
        private String state; // 订单状态
        private List<StateRecords> stateRecords; // 订单状态列表
        /**
         * imprest and payment are separate Payment references, each null until set; nothing here
         * ties them to imprestPrice or totalPrice.
         */
        private Payment imprest; // 上半部分付款记录
        private Payment payment; // 下半部分付款记录

        public String getHeadUrl() {
            return headUrl;
        }

        public int getId() {
            return id;
        }

        public Payment getImprest() {
            return imprest;
        }

        public float getImprestPrice() {
            return imprestPrice;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public Payment getPayment() {
            return payment;
        }

        // a numeric value is a timestamp in milliseconds and is converted to a date once
        public String getPhotographyTime() {
            // isNotEmpty is tested first, so a null or empty value skips parsing and is returned
            // as is. When both checks pass, Long.parseLong runs and the field is overwritten with
            // the yyyy-MM-dd text, after which the raw value from setPhotographyTime is no longer
            // held.
            if(StringUtils.isNotEmpty(photographyTime) && StringUtils.isNumeric(photographyTime)){
                photographyTime = DateUtil.convertDate(Long.parseLong(photographyTime), "yyyy-MM-dd");
            }
            return photographyTime;
        }

        public String getState() {
            return state;
        }

        public List<StateRecords> getStateRecords() {
            return stateRecords;
        }

        public List<String> getSubOrderMsg() {
            return subOrderMsg;
        }

        public String getTitle() {
            return title;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImprest(Payment imprest) {
            this.imprest = imprest;
        }

        public void setImprestPrice(float imprestPrice) {
            this.imprestPrice = imprestPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPayment(Payment payment) {
            this.payment = payment;
        }

        public void setPhotographyTime(String photographyTime) {
            this.photographyTime = photographyTime;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStateRecords(List<StateRecords> stateRecords) {
            this.stateRecords = stateRecords;
        }

        public void setSubOrderMsg(List<String> subOrderMsg) {
            this.subOrderMsg = subOrderMsg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * One status transition: newState is returned as stored, while transferTime, like
         * photographyTime, may hold raw or formatted text depending on whether it has already been
         * read.
         */
        public static class StateRecords {
            private String newState;
            private String transferTime;

            public String getNewState() {
                return newState;
            }

            public String getTransferTime() {
                // Same check-then-overwrite as getPhotographyTime, but with the pattern yyyy-MM-dd
                // HH:mm, so transfer times keep the hour and minute while photographyTime keeps
                // only the date; a null or empty value is returned untouched.
                if(StringUtils.isNotEmpty(transferTime) && StringUtils.isNumeric(transferTime)){
                    transferTime = DateUtil.convertDate(Long.parseLong(transferTime), "yyyy-MM-dd HH:mm");
                }
                return transferTime;
            }

            public void setNewState(String newState) {
                this.newState = newState;
            }

            public void setTransferTime(String transferTime) {
                this.transferTime = transferTime;
            }
        }
    }
}
