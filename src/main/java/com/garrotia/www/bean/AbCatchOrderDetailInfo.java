/*
 * A read-only holder for a reply whose String code and message come with one DataBean. That
 * DataBean holds the fee, the bid list, the texts and the user fields, all as Strings apart from
 * the list.
 */
package com.garrotia.www.bean;

import java.util.List;

public class AbCatchOrderDetailInfo {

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

        private String basicFee;
        /**
         * Uses the bid entry type nested in CameraCatchDetailInfo instead of declaring its own.
         */
        private List<CameraCatchDetailInfo.BidPhotographersBean> bidPhotographers;
        private String introduce;
        private String orderType;
        private String userId;
        private String userName;

        public String getBasicFee() {
            return basicFee;
        }

        public List<CameraCatchDetailInfo.BidPhotographersBean> getBidPhotographers() {
            return bidPhotographers;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
