/*
 * Describes a product with its cover, description, owner User, visit count and ProductItem list.
 * It also keeps paging state alongside the data: a page number and last-page and loading flags.
 * The create time is formatted to yyyy/MM/dd on the first getCreateTime call, and the result
 * replaces the raw numeric string.
 */
package com.zenrevex.ipai.meta.bean;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the User and every ProductItem referenced at that moment are
 * serializable too.
 */
public class Product implements Serializable {
    private String coverUrl;
    private String createTime;
    private String description;
    private int id;
    /**
     * Paging state defaults to page 1, with the last-page and loading flags both false.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    private List<ProductItem> items;
    private String name;
    private int pageNum = 1;
    private User user;
    private int visitCount;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getCreateTime() {
        // Uses the same one-time conversion as the other beans. Non-empty numeric text is parsed
        // as a long, formatted and written back, and a digit string beyond long range throws
        // NumberFormatException.
        if (StringUtils.isNotEmpty(this.createTime) && StringUtils.isNumeric(this.createTime)) {
            this.createTime = DateUtil.convertDate(Long.parseLong(this.createTime), "yyyy/MM/dd");
        }
        return this.createTime;
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public List<ProductItem> getItems() {
        return this.items;
    }

    public String getName() {
        return this.name;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public User getUser() {
        return this.user;
    }

    public int getVisitCount() {
        return this.visitCount;
    }

    public boolean isLastPage() {
        return this.isLastPage;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setItems(List<ProductItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
