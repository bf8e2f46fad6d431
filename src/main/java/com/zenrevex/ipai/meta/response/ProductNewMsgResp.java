/*
 * Wraps a list of PhotoNewMsg items, each a message string tied to an int product_user_id, as the
 * payload of a ResponseBase reply.
 */
package com.zenrevex.ipai.meta.response;

import java.io.Serializable;
import java.util.List;

/**
 *  有更新的照片商品，作品，评价
 */
public class ProductNewMsgResp extends ResponseBase {

    private List<PhotoNewMsg> payload;

    public List<PhotoNewMsg> getPayload() {
        return payload;
    }

    public void setPayload(List<PhotoNewMsg> payload) {
        this.payload = payload;
    }

    /**
     * Implements Serializable without declaring serialVersionUID, so Java derives one from the
     * class shape, and adding, removing or renaming fields changes that value.
     */
    public static class PhotoNewMsg implements Serializable{
        private String message;
        private int product_user_id;

        public String getMessage() {
            return message;
        }

        public int getProduct_user_id() {
            return product_user_id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProduct_user_id(int product_user_id) {
            this.product_user_id = product_user_id;
        }
    }
}
