/*
 * Wraps a list of PayLoad entries, each pairing an authUrl string with a baseUrl string; the list
 * and its entries are returned as stored.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

public class ProductAuthorizeUrlsResp extends ResponseBase{

    private List<PayLoad> payload;

    public List<PayLoad> getPayload() {
        return payload;
    }

    public void setPayload(List<PayLoad> payload) {
        this.payload = payload;
    }

    /**
     * The nested type is named PayLoad, with a capital L, apart from the payload field; both of
     * its strings are held without any checks.
     */
    public static class PayLoad{
        private String authUrl;
        private String baseUrl;

        public String getAuthUrl() {
            return authUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
