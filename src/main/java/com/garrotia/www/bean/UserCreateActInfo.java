/*
 * Carries an int code, a message, a lastPage flag and one DataBean with three ids: a long activity
 * id and int ids for shot type and time. All accessors store and return values unchanged; getData
 * is null until setData is called.
 */
package com.garrotia.www.bean;

public class UserCreateActInfo {

    private int code;
    private DataBean data;
    private String message;
    /**
     * lastPage is a primitive boolean and reads false when never set.
     */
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
         * The activity id is a long while the other two are int, so narrowing it to int would
         * corrupt any value above 2147483647.
         */
        private long mjActivityId;
        private int mjActivityShottypeId;
        private int mjActivityTimeId;

        public long getMjActivityId() {
            return mjActivityId;
        }

        public int getMjActivityShottypeId() {
            return mjActivityShottypeId;
        }

        public int getMjActivityTimeId() {
            return mjActivityTimeId;
        }

        public void setMjActivityId(long mjActivityId) {
            this.mjActivityId = mjActivityId;
        }

        public void setMjActivityShottypeId(int mjActivityShottypeId) {
            this.mjActivityShottypeId = mjActivityShottypeId;
        }

        public void setMjActivityTimeId(int mjActivityTimeId) {
            this.mjActivityTimeId = mjActivityTimeId;
        }
    }
}
