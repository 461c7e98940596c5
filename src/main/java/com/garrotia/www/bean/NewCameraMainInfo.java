/*
 * Maps a service user's profile page: a text code and message, and a data block with identity and
 * phone, an intro and audio link, best images, albums in two forms, order reviews and works. Reads
 * go through getData() and then one of the list getters. The data block and every list stay null
 * when absent, since nothing here sets them. Several nested types take all their fields by
 * subclassing other beans.
 */
package com.garrotia.www.bean;

import java.util.List;

public class NewCameraMainInfo {

    /**
     * A String code, unlike the int code of NewCorderDetailBean, so compare it with equals.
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
         * abAlbum holds AbAlbumBean entries that bundle an order's cover, count and images. album
         * holds AlbumBean entries shaped like AlbumBackInfo. The two lists are separate fields and
         * need not match in length.
         */
        private List<AbAlbumBean> abAlbum;
        private List<AlbumBean> album;
        private String audioUrl;
        private List<String> bestImgs;
        private String intro;
        private String levelName;
        private List<OrderReviewsBean> orderReviews;
        /**
         * placeNum is text, not an int; parse it before using it as a count, which fails on null.
         */
        private String placeNum;
        private String serviceUserId;
        private String userHeadUrl;
        private String userName;
        private String userPhone;
        /**
         * Null when absent; each entry is a WorkBean.
         */
        private List<WorkBean> work;

        public List<AbAlbumBean> getAbAlbum() {
            return abAlbum;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public List<String> getBestImgs() {
            return bestImgs;
        }

        public String getIntro() {
            return intro;
        }

        public String getLevelName() {
            return levelName;
        }

        public List<OrderReviewsBean> getOrderReviews() {
            return orderReviews;
        }

        public String getPlaceNum() {
            return placeNum;
        }

        public String getServiceUserId() {
            return serviceUserId;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public List<WorkBean> getWork() {
            return work;
        }

        /**
         * Groups one order's pictures: firstImg as the cover, orderCount as text, and orderImgs as
         * the full image list typed with the OrderImgsBeanX subclass.
         */
        public static class AbAlbumBean {

            private String firstImg;
            private String orderCount;
            private String orderId;
            private List<OrderImgsBeanX> orderImgs;

            public String getFirstImg() {
                return firstImg;
            }

            public String getOrderCount() {
                return orderCount;
            }

            public String getOrderId() {
                return orderId;
            }

            public List<OrderImgsBeanX> getOrderImgs() {
                return orderImgs;
            }

            /**
             * Same shape as OrderImgBean.
             */
            public static class OrderImgsBeanX extends OrderImgBean {
            }
        }

        /**
         * Same shape as AlbumBackInfo.
         */
        public static class AlbumBean extends AlbumBackInfo {
        }

        /**
         * One review. star and total are Strings here, unlike the float star and long createTime
         * of NewCorderDetailBean's reviews, so parse them before arithmetic or comparison.
         */
        public static class OrderReviewsBean {

            private String content;
            private String createTime;
            private String orderNumber;
            private List<OrderReviewsImgsBean> orderReviewsImgs;
            private String replyContent;
            private String star;
            private String total;
            private String userHeadUrl;
            private String userName;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public List<OrderReviewsImgsBean> getOrderReviewsImgs() {
                return orderReviewsImgs;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getStar() {
                return star;
            }

            public String getTotal() {
                return total;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Same shape as the review images of QueryCommentInfo.
             */
            public static class OrderReviewsImgsBean extends QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean {
            }
        }

        /**
         * One priced work offer: an id list, an image list and a name list, plus text price, tag
         * name and size.
         */
        public static class WorkBean {

            /**
             * The three lists are independent fields and nothing here ties their lengths together.
             * Check each size before reading the same index from all three.
             */
            private List<String> idArray;
            private List<String> imgArray;
            /**
             * price and workSize are text, so convert them before doing any arithmetic with them.
             */
            private String price;
            private String tabName;
            private List<String> workNameArray;
            private String workSize;

            public List<String> getIdArray() {
                return idArray;
            }

            public List<String> getImgArray() {
                return imgArray;
            }

            public String getPrice() {
                return price;
            }

            public String getTabName() {
                return tabName;
            }

            public List<String> getWorkNameArray() {
                return workNameArray;
            }

            public String getWorkSize() {
                return workSize;
            }
        }
    }
}
