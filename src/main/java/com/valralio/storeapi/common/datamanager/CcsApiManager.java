/*
 * Fetches a cipher nonce with its router URLs and checks DMP membership through the shared store
 * API client, with both calls using the same timeout constant. getNonce builds a NonceResult
 * through makeNonceResult and turns every caught failure, including a null response or a non-zero
 * result code, into one NonceRequestFailException. inquireMemberForDmp reduces every outcome to a
 * boolean.
 */
package com.valralio.storeapi.common.datamanager;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.storeapi.common.StoreUrlInfo;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.utils.OssLog;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.CipherNonce;
import com.skplanet.model.bean.store.MemberCertificate;
import com.skplanet.model.bean.store.StoreUrl;

public class CcsApiManager {
  /**
   * Passed as the timeout argument to both API calls below.
   */
  protected static final int DATA_TIMEOUT = 10000;

  public static class NonceRequestFailException extends Exception { }

  public static NonceResult getNonce(final RequestInfo requestInfo) throws NonceRequestFailException {
    NonceResult nonceResult = null;
    try {
      // A null response or a non-zero resultCode leaves nonceResult null, and the method then ends
      // in the exception below.
      CipherNonce nonce = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).getCipherNonce(DATA_TIMEOUT);
      if (nonce != null && nonce.resultCode == 0) {
        nonceResult = makeNonceResult(nonce);
      }
    } catch (NullPointerException | ServerError | InterruptedException | AccessFailError | CommonBusinessLogicError | InvalidParameterValueException ignore) { }

    // Any failure above leaves the result null and is reported as a single exception
    if (nonceResult == null) {
      throw new NonceRequestFailException();
    }

    return nonceResult;
  }

  /**
   * Copies the three cipher fields and each router URL as a name/content pair. A null action,
   * cipher, router or url list throws NullPointerException, which getNonce catches and turns into
   * NonceRequestFailException.
   */
  private static NonceResult makeNonceResult(final CipherNonce apiResult) {
    if (apiResult == null) {
      return null;
    }

    NonceResult nonceResult = new NonceResult();
    nonceResult.setCipherNonce(apiResult.action.cipher.nonce);
    nonceResult.setCipherIv(apiResult.action.cipher.iv);
    nonceResult.setCipherAlgorithm(apiResult.action.cipher.algorithm);
    for (StoreUrl storeUrl : apiResult.action.router.urls) {
      StoreUrlInfo storeUrlInfo = new StoreUrlInfo();
      storeUrlInfo.name = storeUrl.name;
      storeUrlInfo.content = storeUrl.content;
      // Appends to the list the NonceResult holds, so URL order follows the response.
      nonceResult.getRouterUrls().add(storeUrlInfo);
    }

    return nonceResult;
  }

  public static boolean inquireMemberForDmp(final RequestInfo requestInfo, final String dmpUrl) {
    // A null or empty URL returns false before any request is made.
    if (TextUtils.isEmpty(dmpUrl)) {
      return false;
    }
    boolean result = false;
    try {
      MemberCertificate certificate = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).inquireMemberForDmp(DATA_TIMEOUT, dmpUrl);
      // Only resultCode 0 counts as success, and any thrown exception is logged and also yields
      // false.
      if (certificate != null && certificate.resultCode == 0) {
        result = true;
      }
    } catch (Exception e) {
      OssLog.e("inquireMemberForDmp error : " + e.getMessage());
    }
    return result;
  }
}
