/*
 * Plain holder for one order: text fields, several string lists, a Guest client list, a refund
 * policy code and a captian flag. Every setter stores its argument as given and every getter
 * returns the stored field, so lists are shared with the caller rather than copied. Nothing is
 * computed or validated here.
 */
package com.zenrevex.ipai.order.bean;

import java.util.List;

public class OrderBean {
    private Integer id;
    /**
     * Each list field is null until its setter runs, so callers must check before iterating.
     */
    private List<String> timeAddrs;
    private List<String> scenics;
    private List<String> teamServers;
    private List<String> teamServerContents;
    private String weddingGown;
    private List<String> addContents;
    /**
     * Held as text, so no numeric rounding or arithmetic happens here; any parsing is left to
     * callers.
     */
    private String price;
    private String headerUrl;
    private String number;
    private String title;
    private String invoiceTitle;
    private String releaseTime;
    private String leftTime;
    /**
     * statu and statuStr are separate fields; setting one leaves the other unchanged, so both must
     * be set to stay in step.
     */
    private String statu;
    private String statuStr;
    private String releaseName;
    /**
     * Guest entries keep the order the given list holds; no sorting or de-duplication happens.
     */
    private List<Guest> clients;
    /**
     * Primitive, so an order built without setRefundPolicy reports 0.
     */
    private int refundPolicy;
    /**
     * Defaults to false; it is read via isCaptian and written via setCaptian.
     */
    private boolean captian;

    public List<String> getAddContents() {
        return addContents;
    }

    public List<Guest> getClients() {
        return clients;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public int getRefundPolicy() {
        return refundPolicy;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public List<String> getScenics() {
        return scenics;
    }

    public String getStatu() {
        return statu;
    }

    public String getStatuStr() {
        return statuStr;
    }

    public List<String> getTeamServerContents() {
        return teamServerContents;
    }

    public List<String> getTeamServers() {
        return teamServers;
    }

    public List<String> getTimeAddrs() {
        return timeAddrs;
    }

    public String getTitle() {
        return title;
    }

    public String getWeddingGown() {
        return weddingGown;
    }

    public boolean isCaptian() {
        return captian;
    }

    /**
     * Stores the given reference; passing null clears the list, and later edits to the caller's
     * list show through getAddContents.
     */
    public void setAddContents(List<String> addContents) {
        this.addContents = addContents;
    }

    public void setCaptian(boolean captian) {
        this.captian = captian;
    }

    public void setClients(List<Guest> clients) {
        this.clients = clients;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefundPolicy(int refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setScenics(List<String> scenics) {
        this.scenics = scenics;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public void setStatuStr(String statuStr) {
        this.statuStr = statuStr;
    }

    public void setTeamServerContents(List<String> teamServerContents) {
        this.teamServerContents = teamServerContents;
    }

    public void setTeamServers(List<String> teamServers) {
        this.teamServers = teamServers;
    }

    public void setTimeAddrs(List<String> timeAddrs) {
        this.timeAddrs = timeAddrs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A single string, unlike the list-valued fields around it; stored as given.
     */
    public void setWeddingGown(String weddingGown) {
        this.weddingGown = weddingGown;
    }
}
