/*
 * Holds a response whose data carries a balance, an order id and a payment breakdown of four
 * double amounts, wrapped in the usual code, message and lastPage fields.
 */
package com.garrotia.www.bean;

public class ConfirmAddPicInfo {

    private int code;
    private DataBean data;
    private String message;
    private boolean lastPage;

    public int getCode() {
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public static class DataBean {

        /**
         * balance is a double, so it carries binary rounding; a missing key reads as 0.0.
         */
        private double balance;
        private String orderId;
        private paymentInfoBean paymentInfo;

        public double getBalance() {
            return balance;
        }

        public String getOrderId() {
            return orderId;
        }

        /**
         * The accessors are named getpaymentInfo and setpaymentInfo, with a lowercase p after get
         * and set, so callers must use these exact names.
         */
        public paymentInfoBean getpaymentInfo() {
            return paymentInfo;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setpaymentInfo(paymentInfoBean paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        /**
         * The nested type name begins with a lowercase letter and is used as written in the field
         * and accessor types.
         */
        public static class paymentInfoBean {

            /**
             * Four separate doubles, and nothing here checks that the parts add up to the total.
             * For example, cash 30.0 plus wallet 70.0 against a total of 100.0 is left for callers
             * to compare, with a tolerance because of double rounding.
             */
            private double cashPaymentAmount;
            private double inviteCodeBenifit;
            private double totalPaymentAmount;
            private double walletPaymentAmount;

            public double getCashPaymentAmount() {
                return cashPaymentAmount;
            }

            public double getInviteCodeBenifit() {
                return inviteCodeBenifit;
            }

            public double getTotalPaymentAmount() {
                return totalPaymentAmount;
            }

            public double getWalletPaymentAmount() {
                return walletPaymentAmount;
            }

            public void setCashPaymentAmount(double cashPaymentAmount) {
                this.cashPaymentAmount = cashPaymentAmount;
            }

            public void setInviteCodeBenifit(double inviteCodeBenifit) {
                this.inviteCodeBenifit = inviteCodeBenifit;
            }

            public void setTotalPaymentAmount(double totalPaymentAmount) {
                this.totalPaymentAmount = totalPaymentAmount;
            }

            public void setWalletPaymentAmount(double walletPaymentAmount) {
                this.walletPaymentAmount = walletPaymentAmount;
            }
        }
    }
}
