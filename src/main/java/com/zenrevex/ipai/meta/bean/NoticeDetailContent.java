/*
 * Extends NoticeContent with detail-only figures: a free team count, an offer count and average,
 * and a top flag. The inherited time getters still convert their fields on first read.
 */
package com.zenrevex.ipai.meta.bean;

public class NoticeDetailContent extends NoticeContent {
    private int freeTeamCount;
    /**
     * The average is a float stored as given; nothing here computes it from offerCount.
     */
    private float offerAvg;
    private int offerCount;
    private boolean top;

    public int getFreeTeamCount() {
        return this.freeTeamCount;
    }

    public float getOfferAvg() {
        return this.offerAvg;
    }

    public int getOfferCount() {
        return this.offerCount;
    }

    public boolean isTop() {
        return this.top;
    }

    public void setFreeTeamCount(int freeTeamCount) {
        this.freeTeamCount = freeTeamCount;
    }

    public void setOfferAvg(float offerAvg) {
        this.offerAvg = offerAvg;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
