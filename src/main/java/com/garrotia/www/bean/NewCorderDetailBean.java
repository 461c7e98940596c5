/*
 * Maps one order's detail under an int code. It covers fees, discount and reward; image count;
 * place name and coordinates; shoot date and time; status and type; the customer's identity and
 * phone; and reviews with their images. Callers read getData() and then the field they need.
 * Review images sit at the data level beside the reviews, not inside each review.
 */
package com.garrotia.www.bean;

import java.util.List;

public class NewCorderDetailBean {

    /**
     * An int code, so it reads 0 when the field is absent.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Fees, discount and reward are Strings. Parse them before summing: basicFee "100" joined
         * to addSheetFee "20" as text gives "10020", not 120.
         */
        private String addSheetFee;
        private String basicFee;
        private String createTime;
        private String discount;
        /**
         * imgNum is also text and needs parsing before use as a count.
         */
        private String imgNum;
        private String introduce;
        /**
         * The coordinates arrive as text. Convert them with Double.parseDouble before use; it
         * throws on null or non-numeric input.
         */
        private String latitude;
        private String longitude;
        private String orderId;
        private List<OrderReviewsBean> orderReviews;
        /**
         * This list is held beside orderReviews, so nothing here links an image to a particular
         * review.
         */
        private List<OrderReviewsImgsBean> orderReviewsImgs;
        private String orderStatus;
        private String orderType;
        private String placeName;
        private String reward;
        private String shotDate;
        private String shotTime;
        private String tabName;
        private String userHeadUrl;
        private String userId;
        private String userName;
        private String userPhone;

        public String getAddSheetFee() {
            return addSheetFee;
        }

        public String getBasicFee() {
            return basicFee;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDiscount() {
            return discount;
        }

        public String getImgNum() {
            return imgNum;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<OrderReviewsBean> getOrderReviews() {
            return orderReviews;
        }

        public List<OrderReviewsImgsBean> getOrderReviewsImgs() {
            return orderReviewsImgs;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getReward() {
            return reward;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getShotTime() {
            return shotTime;
        }

        public String getTabName() {
            return tabName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        /**
         * Unlike NewCameraMainInfo's reviews, createTime is a long and star a float here. Both
         * default to 0 when absent.
         */
        public static class OrderReviewsBean {

            private String content;
            private long createTime;
            private float star;

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public float getStar() {
                return star;
            }
        }

        /**
         * Same shape as the review images of QueryCommentInfo.
         */
        public static class OrderReviewsImgsBean extends QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean {
        }
    }
}
