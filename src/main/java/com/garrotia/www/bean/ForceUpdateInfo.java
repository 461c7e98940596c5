/*
 * Holds one version record as seven String fields with a getter and setter each: id, isForce, the
 * minimum compatible version, number, type, URL and value. There is no parsing or comparison
 * logic.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written by Java object serialization. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class ForceUpdateInfo implements Serializable{
    private String id;
    /**
     * isForce is a String, not a boolean, so callers must compare its text; no allowed values are
     * fixed here.
     */
    private String isForce;
    /**
     * The version fields are Strings, so comparing them as text orders "10" before "9".
     */
    private String minCompatibleVersion;
    private String versionNumber;
    private String versionType;
    private String versionUrl;
    private String versionValue;

    public String getId() {
        return id;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getMinCompatibleVersion() {
        return minCompatibleVersion;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getVersionType() {
        return versionType;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getVersionValue() {
        return versionValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setMinCompatibleVersion(String minCompatibleVersion) {
        this.minCompatibleVersion = minCompatibleVersion;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public void setVersionValue(String versionValue) {
        this.versionValue = versionValue;
    }
}
