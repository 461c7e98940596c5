/*
 * Holds the result of an order-creation call as plain fields: a status code, a message, a
 * last-page flag and one data object. DataBean nests an order id, a balance and a paymentInfoBean
 * with four amounts, so callers read amounts through getData().getpaymentInfo(). No method
 * computes or checks anything. Each getter returns what its setter last stored, and unset fields
 * keep Java defaults (0, false or null).
 */
package com.garrotia.www.bean;

public class CreateOrderDetailInfo {

    /**
     * Numeric status code. An unset value reads as 0, which cannot be told apart from a stored 0.
     */
    private int code;
    private DataBean data;
    private boolean lastPage;
    private String message;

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

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Stored as a double, like every amount in this file. Binary doubles hold decimals
         * inexactly, so 0.1 + 0.2 gives 0.30000000000000004; display or compare these values with
         * rounding.
         */
        private double balance;
        private String orderId;
        /**
         * Null until setpaymentInfo runs. Until then getpaymentInfo() returns null, and a chained
         * read of its amounts throws NullPointerException.
         */
        private paymentInfoBean paymentInfo;

        public double getBalance() {
            return balance;
        }

        public String getOrderId() {
            return orderId;
        }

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
         * Holds four independent amounts. No code here ties totalPaymentAmount to the cash, wallet
         * and inviteCodeBenifit values, so any sum relation depends on whoever fills them.
         */
        public static class paymentInfoBean {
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
