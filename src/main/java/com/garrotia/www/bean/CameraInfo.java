/*
 * Maps a response whose data holds three string lists. @SerializedName ties each list field to a
 * Chinese-language JSON key rather than to the field name. Because of that mapping, renaming a
 * field in Java does not change which key Gson reads, but changing an annotation value does.
 */
package com.garrotia.www.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  相机型号
 */

public class CameraInfo {

    private int code;
    private DataBean data;
    private boolean lastPage;
    private String message;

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

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gson leaves a field at its default when its key is missing, so each getter can return null
     * rather than an empty list.
     */
    public static class DataBean {
        @SerializedName(value = "佳能")
        private List<String> canon;
        @SerializedName(value = "尼康")
        private List<String> nikon;
        @SerializedName(value = "索尼")
        private List<String> sony;

        public List<String> getCanon() {
            return canon;
        }

        public List<String> getNikon() {
            return nikon;
        }

        public List<String> getSony() {
            return sony;
        }

        public void setCanon(List<String> canon) {
            this.canon = canon;
        }

        public void setNikon(List<String> nikon) {
            this.nikon = nikon;
        }

        public void setSony(List<String> sony) {
            this.sony = sony;
        }
    }
}
