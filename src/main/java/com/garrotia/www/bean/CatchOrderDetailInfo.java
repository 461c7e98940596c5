/*
 * Holds an activity detail response, with code, message and lastPage wrapped around a data object.
 * That object holds a size count, a list of place entries and a list of past images whose element
 * type is left open. Each place entry mixes a boolean flag, a long id, two int counts, a double
 * amount, a long time value, a single user's name and head image, and two lists of user ids and
 * head images. Accessors only store and return references, with no checks or copies.
 */
package com.garrotia.www.bean;

import java.util.List;

/**
 * 活动详情
 */

public class CatchOrderDetailInfo {

    private int code;
    private String message;
    private boolean lastPage;
    private DataBean data;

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
         * size is stored apart from the lists, and nothing here ties it to their lengths.
         */
        private int size;
        private List<MjPlaceDetilsBean> mjPlaceDetils;
        /**
         * Declared as List<?>, so elements come out typed as Object and callers must check and
         * cast them. Through this type, the only value the list accepts for adding is null.
         */
        private List<?> pastImgs;

        public List<MjPlaceDetilsBean> getMjPlaceDetils() {
            return mjPlaceDetils;
        }

        public List<?> getPastImgs() {
            return pastImgs;
        }

        public int getSize() {
            return size;
        }

        public void setMjPlaceDetils(List<MjPlaceDetilsBean> mjPlaceDetils) {
            this.mjPlaceDetils = mjPlaceDetils;
        }

        public void setPastImgs(List<?> pastImgs) {
            this.pastImgs = pastImgs;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public static class MjPlaceDetilsBean {

            /**
             * The field name already begins with is, so the boolean accessors become isIsGrab and
             * setIsGrab.
             */
            private boolean isGrab;
            private long mjActivityId;
            /**
             * registrationSingular and residualSingular are independent ints; this class does not
             * derive one from the other.
             */
            private int registrationSingular;
            /**
             * A double, so amounts carry binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double remuneration;
            private int residualSingular;
            /**
             * A long, unlike the String times in the other beans, so values above 2147483647 fit
             * where an int would overflow.
             */
            private long shotTime;
            private String userHeadUrl;
            private String userName;
            /**
             * userHeadUrls and userIds are separate lists, and nothing here keeps them the same
             * length or in the same order.
             */
            private List<String> userHeadUrls;
            private List<Integer> userIds;

            public long getMjActivityId() {
                return mjActivityId;
            }

            public int getRegistrationSingular() {
                return registrationSingular;
            }

            public double getRemuneration() {
                return remuneration;
            }

            public int getResidualSingular() {
                return residualSingular;
            }

            public long getShotTime() {
                return shotTime;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public List<String> getUserHeadUrls() {
                return userHeadUrls;
            }

            public List<Integer> getUserIds() {
                return userIds;
            }

            public String getUserName() {
                return userName;
            }

            public boolean isIsGrab() {
                return isGrab;
            }

            public void setIsGrab(boolean isGrab) {
                this.isGrab = isGrab;
            }

            public void setMjActivityId(long mjActivityId) {
                this.mjActivityId = mjActivityId;
            }

            public void setRegistrationSingular(int registrationSingular) {
                this.registrationSingular = registrationSingular;
            }

            public void setRemuneration(double remuneration) {
                this.remuneration = remuneration;
            }

            public void setResidualSingular(int residualSingular) {
                this.residualSingular = residualSingular;
            }

            public void setShotTime(long shotTime) {
                this.shotTime = shotTime;
            }

            public void setUserHeadUrl(String userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }

            public void setUserHeadUrls(List<String> userHeadUrls) {
                this.userHeadUrls = userHeadUrls;
            }

            public void setUserIds(List<Integer> userIds) {
                this.userIds = userIds;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
