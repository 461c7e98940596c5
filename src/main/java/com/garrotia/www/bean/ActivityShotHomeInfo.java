/*
 * A read-only holder of a list of SuixinPaiInfo entries and one content string.
 */
package com.garrotia.www.bean;

import java.util.List;

public class ActivityShotHomeInfo {
    private List<SuixinPaiInfo> activityPastWork;
    private String firstImageServiceContent;

    public List<SuixinPaiInfo> getActivityPastWork() {
        return activityPastWork;
    }

    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }
}
