/*
 * Holds the modified ID with the DRM key and the two tokens issued alongside it, all set once
 * through the constructor.
 */
package com.valralio.storeapi.common.dto;

/**
 * 사업자 변경정보를 담고 있는 DTO.
 *
 */
public class ModifyIdResult {

    public String modifyId;
    public String contentsDrmKey;
    public String eToken;
    public String loginToken;

    public ModifyIdResult(final String modifyId, final String contentsDrmKey, final String eToken, final String loginToken)  {
        this.modifyId = modifyId;
        this.contentsDrmKey = contentsDrmKey;
        this.eToken = eToken;
        this.loginToken = loginToken;
    }
}
