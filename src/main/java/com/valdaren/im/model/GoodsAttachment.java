/*
 * Attachment for a goods message with type code 19, whose payload is a GoodsModel holding an id,
 * price, main picture and product name. parseData fills the model from the payload JSON with the
 * inherited gson. packData hands the same object back as the payload, so a parsed attachment packs
 * to an equal model.
 */
package com.valdaren.im.model;

import java.io.Serializable;

public class GoodsAttachment extends CustomAttachment<GoodsAttachment.GoodsModel> {
    private GoodsModel goodsModel;

    public GoodsAttachment() {
        super(CustomMessageType.TYPE_GOODS);
    }

    public GoodsModel getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(GoodsModel goodsModel) {
        this.goodsModel = goodsModel;
    }

    @Override
    protected void parseData(String data) {
        // If data is the JSON literal null, Gson returns null and goodsModel becomes null.
        goodsModel = gson.fromJson(data, GoodsModel.class);
    }

    @Override
    protected GoodsModel packData() {
        return goodsModel;
    }


    /**
     * The field names are the JSON keys Gson reads and writes, so renaming a field changes the
     * message format.
     */
    public static class GoodsModel implements Serializable {
        private long kid;
        private int price;//价格
        private String mainPic;//主图
        private String productName;//名称

        /**
         * Gson can build instances without calling this constructor, so fields missing from the
         * JSON stay at 0 or null.
         */
        public GoodsModel(long kid, int price, String mainPic, String productName) {
            this.kid = kid;
            this.price = price;
            this.mainPic = mainPic;
            this.productName = productName;
        }

        public long getKid() {
            return kid;
        }

        public void setKid(long kid) {
            this.kid = kid;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }


}
