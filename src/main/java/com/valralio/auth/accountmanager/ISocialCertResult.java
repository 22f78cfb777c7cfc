/*
 * Callback for a social login certification, returning the user type and account details, or an
 * error code and message.
 */
package com.valralio.auth.accountmanager;

import com.cysanix.tstore.v4.CommonEnum;

public interface ISocialCertResult {
    void onSuccess(CommonEnum.UserType userType, String socialType, String accountId,
                   String accountEmail, String nickName, String accountThumbPath);
    void onFail(int errorCode, String errorMessage);
}
