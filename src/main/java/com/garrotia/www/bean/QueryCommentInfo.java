/*
 * Models a paged review response: a status code, a message, a lastPage flag and a DataBean that
 * wraps a list of reviews. Each OrderReviewsBean in that list carries its text, reply, author,
 * star count and a list of OrderReviewsImgsBean picture records. Reaching a picture means walking
 * data, then orderReviews, then each review's orderReviewsImgs. Every level must be checked for
 * null, since none of these references is set by default.
 */
package com.garrotia.www.bean;

import java.util.List;

public class QueryCommentInfo {

    private DataBean data;
    /**
     * This is primitive, so a new instance reports false rather than null until setLastPage runs.
     */
    private boolean lastPage;
    private String message;
    /**
     * This is also primitive and is 0 on a new instance, so a value of 0 cannot by itself tell an
     * unset code from one set to 0.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * A static nested holder whose only content is the review list. getOrderReviews returns the
     * stored list itself, so adding to that list changes this response.
     */
    public static class DataBean {
        private List<OrderReviewsBean> orderReviews;

        public List<OrderReviewsBean> getOrderReviews() {
            return orderReviews;
        }

        public void setOrderReviews(List<OrderReviewsBean> orderReviews) {
            this.orderReviews = orderReviews;
        }

        public static class OrderReviewsBean {

            private String content;
            private String createTime;
            private String orderNumber;
            private String replyContent;
            private List<OrderReviewsImgsBean> orderReviewsImgs;
            /**
             * star and total are ints that default to 0 when never set. No range is enforced, so
             * any int the setter receives, negative included, is kept.
             */
            private int star;
            private int total;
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

            public int getStar() {
                return star;
            }

            public int getTotal() {
                return total;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public String getUserName() {
                return userName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setOrderReviewsImgs(List<OrderReviewsImgsBean> orderReviewsImgs) {
                this.orderReviewsImgs = orderReviewsImgs;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setUserHeadUrl(String userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * One picture of a review: its own id, a reviewsId and the picture string. Both ints
             * default to 0, and nothing here links reviewsId to the enclosing review object.
             */
            public static class OrderReviewsImgsBean {

                private int id;
                private int reviewsId;
                private String reviewsImg;

                public int getId() {
                    return id;
                }

                public int getReviewsId() {
                    return reviewsId;
                }

                public String getReviewsImg() {
                    return reviewsImg;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setReviewsId(int reviewsId) {
                    this.reviewsId = reviewsId;
                }

                public void setReviewsImg(String reviewsImg) {
                    this.reviewsImg = reviewsImg;
                }
            }
        }
    }


}
