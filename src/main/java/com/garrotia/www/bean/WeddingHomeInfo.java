/*
 * Holds the data for one listing view: a text tied to the first image, a list of activities whose
 * element type is left open, and a list of past works typed as SuixinPaiInfo. It only stores and
 * returns values, and unset lists stay null.
 */
package com.garrotia.www.bean;

import java.util.List;

public class WeddingHomeInfo {

    private String firstImageServiceContent;
    /**
     * Element type is unspecified, so every reader must check and cast each element itself.
     */
    private List<?> activitys;
    private List<SuixinPaiInfo> weddingActivityPastWork;

    public List<?> getActivitys() {
        return activitys;
    }

    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }

    public List<SuixinPaiInfo> getWeddingActivityPastWork() {
        return weddingActivityPastWork;
    }

    public void setActivitys(List<?> activitys) {
        this.activitys = activitys;
    }

    public void setFirstImageServiceContent(String firstImageServiceContent) {
        this.firstImageServiceContent = firstImageServiceContent;
    }

    public void setWeddingActivityPastWork(List<SuixinPaiInfo> weddingActivityPastWork) {
        this.weddingActivityPastWork = weddingActivityPastWork;
    }
}
