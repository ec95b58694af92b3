package com.drameno.android.pojos;

/**
 * Reply to getCouponDetailforPackage. data is a single object, not a list.
 */
public class CouponResponse {

    private String result;
    private String ACCESS_TOKEN;
    private CouponDetail data;

    public String getResult() {
        return result;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public CouponDetail getData() {
        return data;
    }

    /**
     * status "Success" when the coupon applies; packCost, discCost and cost are whole numbers as
     * text; message explains a refusal.
     */
    public class CouponDetail {

        private String status;
        private String packCost;
        private String discCost;
        private String cost;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getPackCost() {
            return packCost;
        }

        public String getDiscCost() {
            return discCost;
        }

        public String getCost() {
            return cost;
        }

        public String getMessage() {
            return message;
        }
    }
}
