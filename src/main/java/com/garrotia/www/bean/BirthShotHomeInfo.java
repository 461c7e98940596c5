/*
 * Pairs a text field with a list of SuixinPaiInfo entries through getters and setters; the setter
 * keeps the passed list reference, and both fields are null until set.
 */
package com.garrotia.www.bean;

import java.util.List;

public class BirthShotHomeInfo {
    private String firstImageServiceContent;
    private List<SuixinPaiInfo> importantDayPastWork;

    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }

    public List<SuixinPaiInfo> getImportantDayPastWork() {
        return importantDayPastWork;
    }

    public void setFirstImageServiceContent(String firstImageServiceContent) {
        this.firstImageServiceContent = firstImageServiceContent;
    }

    public void setImportantDayPastWork(List<SuixinPaiInfo> importantDayPastWork) {
        this.importantDayPastWork = importantDayPastWork;
    }
}
