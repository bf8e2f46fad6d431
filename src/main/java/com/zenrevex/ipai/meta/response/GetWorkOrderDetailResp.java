/*
 * Carries an order-detail reply: it extends ResponseBase with one Payload, which gathers the
 * order's scalar values, plain string lists and lists of the nested Member and Guest records. Each
 * field has a getter and setter that store or return the value exactly as given, with no
 * validation, copying or derived values, so the object holds only what its setters were handed.
 * Numeric fields mix primitives, which read 0, 0.0 or false when never set, with wrapper types,
 * which read null. Callers therefore need to null-check the wrappers before unboxing them.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 *  获取拍摄订单详情
 */
public class GetWorkOrderDetailResp extends ResponseBase {

    /**
     * Null until setPayload is called; getPayload returns the same instance, so changes made
     * through it alter this response.
     */
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }


    /**
     * Static nested class, so it can be built without an outer GetWorkOrderDetailResp; its own
     * Member and Guest are also static and are separate from the bean-package Member used by
     * TeamAppResp and TeamMemberResp.
     */
    public static class Payload{

        private String headUrl;  // 组长头像
        private String realName; // 组长名字
        /**
         * Primitive boolean, so a flag that was never set reads false and looks the same as an
         * explicit false.
         */
        private boolean captain; // 用户是否是组长
        private String title;    //订单标题
        /**
         * Integer, like teamId, annunciationId and days: null when unset, and unboxing a null one
         * into an int throws NullPointerException.
         */
        private Integer id;      // 订单id
        private String number;      // 订单号
        /**
         * Held as a long, like createTime, so an unset value reads 0; the getter returns the raw
         * number with no date formatting, unlike OrderParterSimpleResp, which formats a string
         * when it is read.
         */
        private long photographyTime;  // 拍摄日期
        private String weddingGown;    //婚纱
        private String location;  //拍摄地点
        /**
         * The list fields scenics, members, addContent, guests and offerContent are stored and
         * returned by reference, not copied, so editing a returned list edits the payload; each is
         * null until set.
         */
        private List<String> scenics; //景点
        private List<Member> members;
        private Integer teamId;         //团队Id
        private String state;      //订单当前进行状态
        private Integer annunciationId;  //活动id
        private String annunciationTitle;  //跟进动态
        /**
         * Both prices are primitive floats, so an unset price reads 0.0, and a decimal amount such
         * as 0.1 is stored only as the nearest float value.
         */
        private float totalPrice;    //总价
        private float imprestPrice;  //预付款价格
        private long createTime;       //下单时间
        private String invoiceTitle;   //发票抬头
        private List<String> addContent; //补记项目
        private List<Guest> guests;      //路人信息
        private List<String> offerContent; //报价
        private Integer days;     //拍摄天数
        /**
         * Wrapper Float, unlike the primitive float prices, so a missing score stays null rather
         * than 0.0.
         */
        private Float fraction; //评分
        /**
         * Primitive int that reads 0 until setRefundPolicy is called; nothing in this class limits
         * its range.
         */
        private int refundPolicy;

        public List<String> getAddContent() {
            return addContent;
        }

        public Integer getAnnunciationId() {
            return annunciationId;
        }

        public String getAnnunciationTitle() {
            return annunciationTitle;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Integer getDays() {
            return days;
        }

        public Float getFraction() {
            return fraction;
        }

        public List<Guest> getGuests() {
            return guests;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public Integer getId() {
            return id;
        }

        public float getImprestPrice() {
            return imprestPrice;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getLocation() {
            return location;
        }

        public List<Member> getMembers() {
            return members;
        }

        public String getNumber() {
            return number;
        }

        public List<String> getOfferContent() {
            return offerContent;
        }

        public long getPhotographyTime() {
            return photographyTime;
        }

        public String getRealName() {
            return realName;
        }

        public int getRefundPolicy() {
            return refundPolicy;
        }

        public List<String> getScenics() {
            return scenics;
        }

        public String getState() {
            return state;
        }

        public Integer getTeamId() {
            return teamId;
        }

        public String getTitle() {
            return title;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public String getWeddingGown() {
            return weddingGown;
        }

        /**
         * The accessors for the captain field are spelled isCaptian and setCaptian, so under
         * JavaBeans naming the property is captian while the field is captain; anything that
         * matches by accessor name depends on this exact spelling.
         */
        public boolean isCaptian() {
            return captain;
        }

        public void setAddContent(List<String> addContent) {
            this.addContent = addContent;
        }

        public void setAnnunciationId(Integer annunciationId) {
            this.annunciationId = annunciationId;
        }

        public void setAnnunciationTitle(String annunciationTitle) {
            this.annunciationTitle = annunciationTitle;
        }

        public void setCaptian(boolean captain) {
            this.captain = captain;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDays(Integer days) {
            this.days = days;
        }

        public void setFraction(Float fraction) {
            this.fraction = fraction;
        }

        public void setGuests(List<Guest> guests) {
            this.guests = guests;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImprestPrice(float imprestPrice) {
            this.imprestPrice = imprestPrice;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMembers(List<Member> members) {
            this.members = members;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOfferContent(List<String> offerContent) {
            this.offerContent = offerContent;
        }

        public void setPhotographyTime(long photographyTime) {
            this.photographyTime = photographyTime;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRefundPolicy(int refundPolicy) {
            this.refundPolicy = refundPolicy;
        }

        public void setScenics(List<String> scenics) {
            this.scenics = scenics;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTeamId(Integer teamId) {
            this.teamId = teamId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setWeddingGown(String weddingGown) {
            this.weddingGown = weddingGown;
        }

        /**
         * All three values, offer included, are Strings, so a numeric offer arrives as text and
         * has to be parsed by the caller.
         */
        public static class Member {
            private String job;
            private String name;
            private String offer;

            public String getJob() {
                return job;
            }

            public String getName() {
                return name;
            }

            public String getOffer() {
                return offer;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOffer(String offer) {
                this.offer = offer;
            }
        }

        /**
         * One entry of the guests list; every field is a String held as given, with no format
         * check on mobile or gender.
         */
        public static class Guest {
            private String address;    //小区地址
            private String gender;     //性别
            private String mobile;     //手机号
            private String name;       //姓名

            public String getAddress() {
                return address;
            }

            public String getGender() {
                return gender;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }
        }



    }
}
