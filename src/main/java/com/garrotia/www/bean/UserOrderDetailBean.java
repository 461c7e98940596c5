/*
 * Maps a customer's view of one order under a text code. It covers payment split into cash and
 * wallet amounts, add-sheet count and price, status and type, and shoot details. It also covers
 * the service user's identity and phone, the bidders in acceptableList, the order's images, and
 * reviews with separate review images. Callers take getData() and then the field they need; any
 * list may be null. Three nested types only subclass other beans to take their fields.
 */
package com.garrotia.www.bean;

import java.util.List;

public class UserOrderDetailBean {

    /**
     * A String code, unlike the int code in NewCorderDetailBean, so compare it with equals.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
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
         * Each AcceptableListBean carries a photographer id, nickname, head image and discount for
         * the same order id.
         */
        private List<AcceptableListBean> acceptableList;
        /**
         * addSheetCount and addSheetPrice are text. isAddSheet is a text flag, so compare it as a
         * string.
         */
        private String addSheetCount;
        private String addSheetPrice;
        /**
         * cashPay and walletPay are separate text amounts. Parse both before adding: "30" and "20"
         * give 50 only after parsing, but "3020" if concatenated.
         */
        private String cashPay;
        private String createTime;
        /**
         * defaultTruingCount and imgNum are both text. Parse them before comparing, since "10"
         * sorts before "9" as strings.
         */
        private String defaultTruingCount;
        private String imgNum;
        private String isAddSheet;
        private String orderId;
        /**
         * The simple name OrderImgBean here resolves to the nested subclass below, not the
         * package-level class, because member types take precedence inside DataBean.
         */
        private List<OrderImgBean> orderImg;
        private List<OrderReviewsBean> orderReviews;
        /**
         * Held beside orderReviews, so nothing ties an image to one review.
         */
        private List<OrderReviewsImgsBean> orderReviewsImgs;
        private String orderStatus;
        private String orderType;
        private String placeName;
        private String serviceUserHeadUrl;
        private String serviceUserId;
        private String serviceUserName;
        private String serviceUserPhone;
        private String shotDate;
        private String shotTime;
        private String tabName;
        private String userName;
        private String userPhone;
        private String walletPay;

        public List<AcceptableListBean> getAcceptableList() {
            return acceptableList;
        }

        public String getAddSheetCount() {
            return addSheetCount;
        }

        public String getAddSheetPrice() {
            return addSheetPrice;
        }

        public String getCashPay() {
            return cashPay;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDefaultTruingCount() {
            return defaultTruingCount;
        }

        public String getImgNum() {
            return imgNum;
        }

        public String getIsAddSheet() {
            return isAddSheet;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<OrderImgBean> getOrderImg() {
            return orderImg;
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

        public String getServiceUserHeadUrl() {
            return serviceUserHeadUrl;
        }

        public String getServiceUserId() {
            return serviceUserId;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public String getServiceUserPhone() {
            return serviceUserPhone;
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

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getWalletPay() {
            return walletPay;
        }

        /**
         * Every field is a String, including photographerId and discount, so parse a discount
         * before using it in a price.
         */
        public static class AcceptableListBean {

            private String orderId;
            private String photographerId;
            private String nickName;
            private String headUrl;
            private String discount;

            public String getOrderId() {
                return orderId;
            }

            public String getPhotographerId() {
                return photographerId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getDiscount() {
                return discount;
            }
        }

        /**
         * Same shape as bean.OrderImgBean.
         */
        public static class OrderImgBean extends com.garrotia.www.bean.OrderImgBean {
        }

        /**
         * Maps only content and star. star is text here, unlike the float star of
         * NewCorderDetailBean's reviews.
         */
        public static class OrderReviewsBean {

            private String content;
            private String star;

            public String getContent() {
                return content;
            }

            public String getStar() {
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
