package com.valralio.storeapi.common.dto;

/**
 * The store ID that matches the device's phone number (UserManagerAuth's SearchIdMatchedMdnLoader, from the
 * member API's inquiryTStoreOneID answer): its identifier, grade and status.
 */
public class SearchTstoreIdInfo {
    public final String identifier;
    public final String grade;
    public final String status;

    public SearchTstoreIdInfo(String identifier, String grade, String status) {
        this.identifier = identifier;
        this.grade = grade;
        this.status = status;
    }
}
