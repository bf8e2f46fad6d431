/*
 * Pairs a button label with an integer action code; an instance is built either empty and filled
 * through the setters, or in one step through the two-argument constructor.
 */
package com.zenrevex.ipai.market.bean;

/**
 * Label and action code of the bottom button on a personal or team notice. Codes above 0 are
 * clickable actions; -1 means nothing to do.
 */
public class BtnHandleBean {
    private String btnStr;
    private int handleCode;

    /**
     * Leaves the label null and the code 0; 0 is not above 0, so it is not a clickable code.
     */
    public BtnHandleBean() {
    }

    public BtnHandleBean(String btnStr, int handleCode) {
        this.btnStr = btnStr;
        this.handleCode = handleCode;
    }

    public String getBtnStr() {
        return btnStr;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public int getHandleCode() {
        return handleCode;
    }

    public void setHandleCode(int handleCode) {
        this.handleCode = handleCode;
    }
}
