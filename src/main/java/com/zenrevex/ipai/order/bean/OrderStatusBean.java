/*
 * Holds one order status entry: name, status text, time and four flags marking whether it is
 * current, closed, finished or passed.
 */
package com.zenrevex.ipai.order.bean;

public class OrderStatusBean {
    private Integer id;
    private String statuName;
    private String status;
    private String time;
    /**
     * All four flags start false and are set independently, so nothing stops, for example,
     * isCurrentStatus and isClosed both being true.
     */
    private boolean isCurrentStatus;
    private boolean isClosed;
    private boolean isFinished;
    private boolean isPassed;

    public Integer getId() {
        return id;
    }

    public String getStatuName() {
        return statuName;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isCurrentStatus() {
        return isCurrentStatus;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isPassed() {
        return isPassed;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Flag setters take the setIs prefix while getters use is, so setIsClosed pairs with isClosed.
     */
    public void setIsClosed(boolean closed) {
        isClosed = closed;
    }

    public void setIsCurrentStatus(boolean currentStatus) {
        isCurrentStatus = currentStatus;
    }

    public void setIsFinished(boolean finished) {
        isFinished = finished;
    }

    public void setIsPassed(boolean passed) {
        isPassed = passed;
    }

    public void setStatuName(String statuName) {
        this.statuName = statuName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
