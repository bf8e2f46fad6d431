/*
 * Plain holder for one shopping order: header fields, a list of Item lines, a goods string list, a
 * total price and a payment flag. The nested Item class holds each line's name, price, quantity
 * and image URL. No total is computed from the items; every value is stored and returned as given.
 */
package com.zenrevex.ipai.order.bean;

import java.util.List;

public class OrderShoppingBean {
    private Integer id;
    private String title;
    /**
     * Null until setItems runs; items and goods are separate lists, with no link kept between
     * them.
     */
    private List<Item> items;
    /**
     * Primitive despite the Float accessors: getTotalPrice boxes it, so it never returns null, and
     * setTotalPrice unboxes, so passing null throws NullPointerException.
     */
    private float totalPrice;
    private String state;
    private String stateStr;
    private String createTime;
    private Float fraction;
    private String leftTime;
    private String invoiceTitle;
    /**
     * A boolean that defaults to false and has no link to totalPrice.
     */
    private boolean payment;
    private String number;
    private List<String> goods;

    public String getCreateTime() {
        return createTime;
    }

    public Float getFraction() {
        return fraction;
    }

    public List<String> getGoods() {
        return goods;
    }

    public Integer getId() {
        return id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a boxed value of the float field, for example 0.0 before any set.
     */
    public Float getTotalPrice() {
        return totalPrice;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFraction(Float fraction) {
        this.fraction = fraction;
    }

    public void setGoods(List<String> goods) {
        this.goods = goods;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unboxes its argument, so null fails here before the field changes.
     */
    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * One order line; it is static, so it is created without an enclosing OrderShoppingBean
     * instance.
     */
    public static class Item {
        private Integer id;
        private String name;
        private float price;
        /**
         * A boxed quantity, null until set; price stays float, so a line total such as 2.5 times 4
         * giving 10 exists only if callers multiply it themselves.
         */
        private Integer quantity;
        private String smallImgUrl;
        private Integer itemId;

        public Integer getId() {
            return id;
        }

        public Integer getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }
    }
}
