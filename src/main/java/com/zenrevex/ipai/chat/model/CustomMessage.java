/*
 * Plain bean holding the parsed fields of a system message's JSON extra, with one getter and one
 * setter per field and no checks or conversions. Until set, every string field is null and
 * clickable is false. Code that reads a message whose JSON lacked a key must therefore allow for
 * those defaults.
 */
package com.zenrevex.ipai.chat.model;

/**
 * 系统消息：系统会话里文本消息的 extra 所带的 JSON。
 * type 决定点击后打开的页面；category 与 targetId 是该页面需要的 id（类型 a 的订单 id 在 category 中）。
 */
public class CustomMessage {
    /**
     * Defaults to false, so a message counts as not clickable unless its data sets it.
     */
    private boolean clickable;
    private String type;
    private String category;
    private String targetId;
    /**
     * Kept as the text it arrives as; nothing here parses or formats it.
     */
    private String time;
    private String title;
    private String content;
    private String avatarUrl;
    private String orderNumber;

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
