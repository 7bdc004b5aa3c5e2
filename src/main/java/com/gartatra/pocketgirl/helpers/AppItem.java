/*
 * Mutable bean for one entry of the more-apps feed: name, store link, arrange id, account number
 * and icon attachment URL, each filled by its setter.
 */
package com.gartatra.pocketgirl.helpers;

/**
 * One app of the "more apps" feed.
 */
public class AppItem {

    /**
     * accountNo has a setter but no getter, so it is stored but cannot be read back.
     */
    private String appName, storeLink, arrangeId, accountNo, attachment;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public String getArrangeId() {
        return arrangeId;
    }

    public void setArrangeId(String arrangeId) {
        this.arrangeId = arrangeId;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
