/*
 * Groups one String and two lists behind plain getters and setters: essencePastWork of
 * SuixinPaiInfo and activitys of ActivitysBean.
 */
package com.garrotia.www.bean;

import java.util.List;

public class FineHomeInfo {
    private String firstImageServiceContent;
    private List<SuixinPaiInfo> essencePastWork;

    public List<ActivitysBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<ActivitysBean> activitys) {
        this.activitys = activitys;
    }

    /**
     * Declared after its accessors but behaves like the other fields: it stays null until
     * setActivitys is called.
     */
    private List<ActivitysBean> activitys;

    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }

    public void setFirstImageServiceContent(String firstImageServiceContent) {
        this.firstImageServiceContent = firstImageServiceContent;
    }

    public List<SuixinPaiInfo> getEssencePastWork() {
        return essencePastWork;
    }

    public void setEssencePastWork(List<SuixinPaiInfo> essencePastWork) {
        this.essencePastWork = essencePastWork;
    }


}
