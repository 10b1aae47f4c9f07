/*
 * Stand-in for the channel SDK's app settings (the SDK is not rebuilt).
 */
package com.valrovan.sdk.vo;

public class AppInfo {
    private String appId;
    private String appSeceret;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSeceret(String appSeceret) {
        this.appSeceret = appSeceret;
    }

    @Override
    public String toString() {
        return "AppInfo{appId=" + appId + ", appSeceret=" + appSeceret + "}";
    }
}
