/*
 * Holds an income response: a String status code, a message, a lastPage flag and a DataBean with
 * two totals plus a detail list. The list's element type is RedPacketHomeInfo.DetailBean from
 * another class, while a nested DetailBean with ten String fields is also declared here. The two
 * are separate types, so editing the nested class leaves the detail list's element type unchanged.
 * Nothing in the file computes or validates.
 */
package com.garrotia.www.bean;

import java.util.List;

public class IncomeDetailBean {
    private String code;
    private DataBean data;
    private boolean lastPage;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(String code) {
        this.code = code;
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

    public static class DataBean {
        /**
         * Both totals are Strings and are not recomputed from detail, so summing the entries'
         * income values need not match totalEarnMoney.
         */
        private String totalEarnMoney;
        private String totalWithDrawMoney;
        /**
         * Null until setDetail runs. It holds RedPacketHomeInfo.DetailBean items, so a list of the
         * nested IncomeDetailBean.DataBean.DetailBean will not compile as an argument to
         * setDetail.
         */
        private List<RedPacketHomeInfo.DetailBean> detail;

        public String getTotalEarnMoney() {
            return totalEarnMoney;
        }

        public String getTotalWithDrawMoney() {
            return totalWithDrawMoney;
        }

        public List<RedPacketHomeInfo.DetailBean> getDetail() {
            return detail;
        }

        public void setTotalEarnMoney(String totalEarnMoney) {
            this.totalEarnMoney = totalEarnMoney;
        }

        public void setTotalWithDrawMoney(String totalWithDrawMoney) {
            this.totalWithDrawMoney = totalWithDrawMoney;
        }

        public void setDetail(List<RedPacketHomeInfo.DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Ten String fields for one income entry. Numbers such as income stay as text like "12.50"
         * and need parsing before arithmetic; Double.parseDouble throws NumberFormatException on
         * non-numeric text.
         */
        public static class DetailBean {
            /**
             * befrom, colourType and type are stored as given, and no set of allowed values is
             * checked here.
             */
            private String befrom;
            private String colourType;
            private String headUrl;
            private String income;
            private String nickName;
            private String orderId;
            /**
             * time is text with no format enforced, so ordering entries by it compares characters,
             * not instants.
             */
            private String time;
            private String title;
            private String type;
            private String userId;

            public String getBefrom() {
                return befrom;
            }

            public String getColourType() {
                return colourType;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getIncome() {
                return income;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public void setBefrom(String befrom) {
                this.befrom = befrom;
            }

            public void setColourType(String colourType) {
                this.colourType = colourType;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
