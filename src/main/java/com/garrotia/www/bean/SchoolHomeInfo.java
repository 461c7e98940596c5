/*
 * Maps a home page with a list of activities, a service content string and past shots typed as
 * SuixinPaiInfo. It has no code, message or data wrapper.
 */
package com.garrotia.www.bean;

import java.util.List;

public class SchoolHomeInfo {
    private List<ActivitysBean> activitys;
    private String firstImageServiceContent;
    private List<SuixinPaiInfo> schoolShotpastWork;

    public List<ActivitysBean> getActivitys() {
        return activitys;
    }

    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }

    public List<SuixinPaiInfo> getSchoolShotpastWork() {
        return schoolShotpastWork;
    }
}
