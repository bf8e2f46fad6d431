/*
 * Wraps a cart summary as the payload of a ResponseBase reply; the nested CartCount holds one
 * float amount and two Integer counters, reached through plain accessors.
 */
package com.zenrevex.ipai.meta.response;

public class MallCartCountResp extends ResponseBase {

    private CartCount payload;

    public CartCount getPayload() {
        return payload;
    }

    public void setPayload(CartCount payload) {
        this.payload = payload;
    }

    public static class CartCount{

        /**
         * amount reads 0.0 when unset, while count and quantity read null, so unbox those two only
         * after a null check.
         */
        private float amount;
        private Integer count;
        private Integer quantity;

        public float getAmount() {
            return amount;
        }

        public Integer getCount() {
            return count;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }
    }
}
