/*
 * Bean for image processing counts and prices, all held as whole numbers.
 */
package com.zenrevex.ipai.meta.bean;

public class ImagesProcessSnapshot {
    private int imagesProcessCount;
    private int imagesProcessPrice;
    /**
     * The total is stored separately and is not computed from count and price here, so it need not
     * equal their product.
     */
    private int imagesProcessTotalPrice;

    public int getImagesProcessCount() {
        return imagesProcessCount;
    }

    public int getImagesProcessPrice() {
        return imagesProcessPrice;
    }

    public int getImagesProcessTotalPrice() {
        return imagesProcessTotalPrice;
    }

    public void setImagesProcessCount(int imagesProcessCount) {
        this.imagesProcessCount = imagesProcessCount;
    }

    public void setImagesProcessPrice(int imagesProcessPrice) {
        this.imagesProcessPrice = imagesProcessPrice;
    }

    public void setImagesProcessTotalPrice(int imagesProcessTotalPrice) {
        this.imagesProcessTotalPrice = imagesProcessTotalPrice;
    }
}
