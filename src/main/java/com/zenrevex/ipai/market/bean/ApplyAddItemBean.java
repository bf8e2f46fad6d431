/*
 * Holds one avatar URL; the class has a getter but no setter for it.
 */
package com.zenrevex.ipai.market.bean;

/**
 * Latest applicant of a notice, as delivered inside the notice list (only the avatar is shown).
 */
public class ApplyAddItemBean {
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }
}
