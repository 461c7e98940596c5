/*
 * Groups a nested payment breakdown with two string values, charge and truingCount. The outer
 * class holds a reference to a PaymentInfoBean, whose eight string fields are named for payments,
 * discounts and a price. No method here computes, parses or checks these values. Totals such as
 * totalPay are therefore stored as given, not derived from the other fields.
 */
package com.garrotia.www.bean;

public class OrderPayInfo {

    /**
     * This is null until setPaymentInfo is called. getPaymentInfo hands back the same object, so
     * edits made through it change the breakdown held here.
     */
    private PaymentInfoBean paymentInfo;
    private String charge;
    private String truingCount;

    public String getCharge() {
        return charge;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public String getTruingCount() {
        return truingCount;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setPaymentInfo(PaymentInfoBean paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setTruingCount(String truingCount) {
        this.truingCount = truingCount;
    }

    /**
     * Being static and nested, it can be built without an outer instance. All eight values are
     * text, so callers must parse them before adding or comparing, because string comparison
     * orders "10" before "9".
     */
    public static class PaymentInfoBean {

        private String addSheetPay;
        private String advancedPaid;
        private String cashPay;
        private String photographerDiscount;
        private String price;
        private String restPay;
        private String totalPay;
        private String vipDiscount;

        public String getAddSheetPay() {
            return addSheetPay;
        }

        public String getAdvancedPaid() {
            return advancedPaid;
        }

        public String getCashPay() {
            return cashPay;
        }

        public String getPhotographerDiscount() {
            return photographerDiscount;
        }

        public String getPrice() {
            return price;
        }

        public String getRestPay() {
            return restPay;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public String getVipDiscount() {
            return vipDiscount;
        }

        public void setAddSheetPay(String addSheetPay) {
            this.addSheetPay = addSheetPay;
        }

        public void setAdvancedPaid(String advancedPaid) {
            this.advancedPaid = advancedPaid;
        }

        public void setCashPay(String cashPay) {
            this.cashPay = cashPay;
        }

        public void setPhotographerDiscount(String photographerDiscount) {
            this.photographerDiscount = photographerDiscount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRestPay(String restPay) {
            this.restPay = restPay;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }

        public void setVipDiscount(String vipDiscount) {
            this.vipDiscount = vipDiscount;
        }
    }
}
