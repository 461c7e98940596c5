/*
 * Holds a payment response: a String status code, a message, a lastPage flag and a DataBean with
 * four amounts. CreateOrderDetailInfo's paymentInfoBean stores the same four amount names as
 * double, but this DataBean keeps them as Strings in their text form.
 */
package com.garrotia.www.bean;

public class FinePayInfo {

    private String code;
    /**
     * Null until set, so reading amounts through getData() needs a null check first.
     */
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
         * Amounts stay as text. Double.parseDouble("12.50") gives 12.5, while non-numeric text
         * throws NumberFormatException and null throws NullPointerException.
         */
        private String cashPaymentAmount;
        private String inviteCodeBenifit;
        private String totalPaymentAmount;
        private String walletPaymentAmount;

        public String getCashPaymentAmount() {
            return cashPaymentAmount;
        }

        public String getInviteCodeBenifit() {
            return inviteCodeBenifit;
        }

        public String getTotalPaymentAmount() {
            return totalPaymentAmount;
        }

        public String getWalletPaymentAmount() {
            return walletPaymentAmount;
        }

        public void setCashPaymentAmount(String cashPaymentAmount) {
            this.cashPaymentAmount = cashPaymentAmount;
        }

        public void setInviteCodeBenifit(String inviteCodeBenifit) {
            this.inviteCodeBenifit = inviteCodeBenifit;
        }

        public void setTotalPaymentAmount(String totalPaymentAmount) {
            this.totalPaymentAmount = totalPaymentAmount;
        }

        public void setWalletPaymentAmount(String walletPaymentAmount) {
            this.walletPaymentAmount = walletPaymentAmount;
        }
    }
}
