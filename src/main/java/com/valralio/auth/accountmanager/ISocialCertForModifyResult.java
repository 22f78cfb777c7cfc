/*
 * Callback for a social login certification made to modify an account, returning identity and
 * token fields or an error code and message.
 */
package com.valralio.auth.accountmanager;

import com.cysanix.tstore.v4.CommonEnum;

public interface ISocialCertForModifyResult {
    void onSuccess(String prIdNumber, String accountEmail, CommonEnum.UserType userType, String socialType, String accessToken, String title, String desc);
    void onFail(int code, String message);
}
