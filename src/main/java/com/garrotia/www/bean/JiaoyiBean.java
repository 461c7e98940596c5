/*
 * A read-only holder of a reply with an int code and a message, plus a DataBean. The DataBean has
 * the balance, avatar, nickname, total earnings, the bound flag and a list of transactions with
 * amount, detail, time and title.
 */
package com.garrotia.www.bean;

import java.util.List;

public class JiaoyiBean {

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
         * The balance is an int, but totalEarnMoney and each transaction's amount are Strings, so
         * comparing them needs a conversion first.
         */
        private int balance;
        private String headimage;
        private String nickname;
        private String totalEarnMoney;
        private List<TransactionsBean> transactions;
        private boolean isBindWx;

        public int getBalance() {
            return balance;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTotalEarnMoney() {
            return totalEarnMoney;
        }

        public List<TransactionsBean> getTransactions() {
            return transactions;
        }

        /**
         * The getter name repeats "is" because the field itself is named isBindWx.
         */
        public boolean isIsBindWx() {
            return isBindWx;
        }

        public static class TransactionsBean {

            private String amount;
            private String detail;
            private String time;
            private String title;

            public String getAmount() {
                return amount;
            }

            public String getDetail() {
                return detail;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
