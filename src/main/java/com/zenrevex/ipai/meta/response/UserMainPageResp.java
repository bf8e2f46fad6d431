/*
 * Wraps a Payload describing one user's profile page: identity strings, a score and offer as
 * floats, a list of labels, an int user id and an int look flag. Each field is reached through a
 * plain getter and setter that store or return the value as given, with no parsing or range
 * checks. Text fields such as years or gender therefore carry whatever format the sender used.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 *  个人主页
 */
public class UserMainPageResp extends ResponseBase {

    private Payload payload;
    public Payload getPayload() {
        return payload;
    }
    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload{ /** 个人主页Response */

        /**
         * Held as a String, separate from the numeric userId below; the two are stored
         * independently, and nothing here keeps them consistent.
         */
        private String zenrevexId;     //爱拍号
        private String headUrl;     //头像
        private String realName;    //姓名
        private String gender;      //性别
        /**
         * years is a String, so the caller has to parse it before doing arithmetic, and a
         * non-numeric value passes through unchanged.
         */
        private String years;       //年龄
        /**
         * fraction and offer are primitive floats, so an unset score or offer reads 0.0, the same
         * as a real zero.
         */
        private float fraction;     //评分
        private String parterLv;    //会员等级
        private String job;         //任务描述
        private String addr;        //注册地址
        private String location;    //当前位置
        private float offer;        //报价
        /**
         * labels is returned uncopied and is null when unset, so callers need to check for null
         * before iterating.
         */
        private List<String> labels; //自我标签
        /**
         * Primitive int that reads 0 when unset.
         */
        private int userId;         //用户id
        /**
         * setLook accepts any int, and nothing here restricts the value to 0 or 1.
         */
        private int look;           //评价查看权，0：无权查看，1：有权查看
        /**
         * addrs is a String beside addr with its own accessor pair; the class derives neither
         * value from the other.
         */
        private String addrs;

        public String getAddr() {
            return addr;
        }

        public String getAddrs() {
            return addrs;
        }

        public float getFraction() {
            return fraction;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getZenrevexId() {
            return zenrevexId;
        }

        public String getJob() {
            return job;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getLocation() {
            return location;
        }

        public int getLook() {
            return look;
        }

        public float getOffer() {
            return offer;
        }

        public String getParterLv() {
            return parterLv;
        }

        public String getRealName() {
            return realName;
        }

        public int getUserId() {
            return userId;
        }

        public String getYears() {
            return years;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAddrs(String addrs) {
            this.addrs = addrs;
        }

        public void setFraction(float fraction) {
            this.fraction = fraction;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setZenrevexId(String zenrevexId) {
            this.zenrevexId = zenrevexId;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLook(int look) {
            this.look = look;
        }

        public void setOffer(float offer) {
            this.offer = offer;
        }

        public void setParterLv(String parterLv) {
            this.parterLv = parterLv;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setYears(String years) {
            this.years = years;
        }
    }
}
