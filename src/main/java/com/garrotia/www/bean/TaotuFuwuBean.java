/*
 * Carries an int result code and one nested ServiceStandardsBean holding three int values for
 * clothing, initial picture and makeup, each 0 when unset.
 */
package com.garrotia.www.bean;

public class TaotuFuwuBean {

    private int result_code;
    private ServiceStandardsBean serviceStandards;

    public int getResult_code() {
        return result_code;
    }

    public ServiceStandardsBean getServiceStandards() {
        return serviceStandards;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setServiceStandards(ServiceStandardsBean serviceStandards) {
        this.serviceStandards = serviceStandards;
    }

    /**
     * getServiceStandards returns null until setServiceStandards is called, so reading these ints
     * needs a null check on the holder first.
     */
    public static class ServiceStandardsBean {

        private int clothing;
        private int initial_picture;
        private int makeup;

        public int getClothing() {
            return clothing;
        }

        public int getInitial_picture() {
            return initial_picture;
        }

        public int getMakeup() {
            return makeup;
        }

        public void setClothing(int clothing) {
            this.clothing = clothing;
        }

        public void setInitial_picture(int initial_picture) {
            this.initial_picture = initial_picture;
        }

        public void setMakeup(int makeup) {
            this.makeup = makeup;
        }
    }
}
