/*
 * Wraps an Annunciation with flags for the viewing user: whether it is collected, whether it is
 * the user's own, whether it has an offer, and whether that offer succeeded.
 */
package com.zenrevex.ipai.meta.bean;

public class MyAnnunciation {
    private Annunciation annunciation;
    private boolean isCollect;
    private boolean isMy;
    private boolean isOffer;
    private boolean isOfferSuccess;

    public Annunciation getAnnunciation() {
        return this.annunciation;
    }

    public boolean isCollect() {
        return this.isCollect;
    }

    public boolean isMy() {
        return this.isMy;
    }

    public boolean isOffer() {
        return this.isOffer;
    }

    public boolean isOfferSuccess() {
        return this.isOfferSuccess;
    }

    public void setAnnunciation(Annunciation annunciation) {
        this.annunciation = annunciation;
    }

    /**
     * Setters use the setIsX form while the readers are isX. Accessor-based mapping therefore sees
     * isCollect as the written property name but collect as the read one.
     */
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsMy(boolean isMy) {
        this.isMy = isMy;
    }

    public void setIsOffer(boolean isOffer) {
        this.isOffer = isOffer;
    }

    public void setIsOfferSuccess(boolean isOfferSuccess) {
        this.isOfferSuccess = isOfferSuccess;
    }
}
