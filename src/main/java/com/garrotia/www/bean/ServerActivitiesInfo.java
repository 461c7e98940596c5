/*
 * Maps one page of activities: an int code, a message, the page's entries and a lastPage flag
 * marking the final page.
 */
package com.garrotia.www.bean;

import java.util.List;

public class ServerActivitiesInfo {

    private int code;
    private String message;
    private List<DataBean> data;
    /**
     * false when absent, so a response without the flag reads as if more pages follow.
     */
    private boolean lastPage;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class DataBean {

        /**
         * activityState is an int whose values this class does not name, and 0 also stands for a
         * missing field.
         */
        private int activityState;
        private List<String> headUrls;
        /**
         * A long id, unlike the String orderId fields elsewhere in this package; it reads 0 when
         * absent.
         */
        private long mjActivityId;
        /**
         * personCount is separate from headUrls, so the head image list need not be as long as the
         * count.
         */
        private int personCount;
        private String placeName;
        private String price;
        private String shotDate;
        private String tabName;

        public int getActivityState() {
            return activityState;
        }

        public List<String> getHeadUrls() {
            return headUrls;
        }

        public long getMjActivityId() {
            return mjActivityId;
        }

        public int getPersonCount() {
            return personCount;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPrice() {
            return price;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getTabName() {
            return tabName;
        }
    }
}
