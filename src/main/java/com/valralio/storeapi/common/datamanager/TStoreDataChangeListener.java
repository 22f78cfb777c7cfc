/*
 * Turns a failed load into callbacks by matching the LoaderException against the numeric codes
 * that TStoreDedicatedLoader.load assigns. Business-logic and not-changed failures go to the
 * subclass's two abstract methods. Every other recognised code goes to the optional handler given
 * at construction.
 */
package com.valralio.storeapi.common.datamanager;

import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CodeMessageException;
import com.skplanet.android.common.dataloader.DataChangeListener;
import com.skplanet.android.common.dataloader.LoaderException;

public abstract class TStoreDataChangeListener<T> implements DataChangeListener<T> {
	/**
	 * May be null. Then only codes 5 and 8 produce a callback, and all other failures are dropped
	 * without notice.
	 */
	private CommonDataLoaderExceptionHandler mCleHandler = null;

	public TStoreDataChangeListener(CommonDataLoaderExceptionHandler cleHandler) {
		mCleHandler = cleHandler;
	}

	public final void onDataChangeFailed(LoaderException e) {
		if (e.equals(TStoreDedicatedLoader.ERROR_CODE_BUSINESS_LOGIC)) {
			CodeMessageException tmpFxcExcp = e.getDetail();
			// With a detail whose error code is "40" and message m, this calls
			// onBizLogicException(40, m, detail). With no detail it passes -1, null, null.
			// Integer.parseInt throws NumberFormatException if the code text is not a decimal
			// integer.
			onBizLogicException(tmpFxcExcp == null ? -1 : Integer.parseInt(tmpFxcExcp.getErrCode()), tmpFxcExcp == null ? null : tmpFxcExcp.getMessage(),
					(BusinessLogicError) tmpFxcExcp);
		} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_NOT_CHANGE)) {
			onDataNotChanged();
		}

		else if (mCleHandler != null) {
			if (e.equals(TStoreDedicatedLoader.ERROR_CODE_ACCESS_FAIL_UNKNOWN)) {
				// The five access-fail codes map one-to-one onto DataSrcType, and e.getErrCode()
				// is passed along unchanged as the errorCode string.
				mCleHandler.onDataSrcAccessFailException(CommonDataLoaderExceptionHandler.DataSrcType.UNKNOWN, e.getErrCode());
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_ACCESS_FAIL_NETWORK)) {
				mCleHandler.onDataSrcAccessFailException(CommonDataLoaderExceptionHandler.DataSrcType.NETWORK, e.getErrCode());
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_ACCESS_FAIL_SSL_ERROR)) {
				mCleHandler.onDataSrcAccessFailException(CommonDataLoaderExceptionHandler.DataSrcType.NETWORK_SSL, e.getErrCode());
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_ACCESS_FAIL_LOCAL_DB)) {
				mCleHandler.onDataSrcAccessFailException(CommonDataLoaderExceptionHandler.DataSrcType.LOCAL_DB, e.getErrCode());
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_ACCESS_FAIL_LOCAL_FILE)) {
				mCleHandler.onDataSrcAccessFailException(CommonDataLoaderExceptionHandler.DataSrcType.LOCAL_FILE, e.getErrCode());
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_INTERRUPTED)) {
				mCleHandler.onInterrupted();
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_TIMEOUT)) {
				mCleHandler.onTimeout();
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_SERVER_ERROR)) {
				mCleHandler.onServerError();
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_COMMON_BUSINESS_LOGIC)) {
				// A detail whose error code is null produces no callback. getDetail() is read
				// directly here because load always sets the detail for this code.
				if (!(e.getDetail().getErrCode() ==  null)) {
					int tmpErrCode = Integer.valueOf(e.getDetail().getErrCode());
					// 99998, 99999 는 긴급 공지 에러 코드
					if (tmpErrCode == 99998 || tmpErrCode == 99999) {
						mCleHandler.onEmergentNotice(e.getDetail().getMessage());
					} else {
						// Any other parsed value, for example 1001, ends here. A non-numeric code
						// makes Integer.valueOf throw NumberFormatException before any callback.
						mCleHandler.onAccountNotFound();
					}
				}
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_DATA_MANAGER)) {
				// The body-verified code 11 below also lands in onDataManagerError, so the handler
				// sees codes 11 and 12 the same way.
				mCleHandler.onDataManagerError(e.getErrCode());
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_INVALID_PARAMETER_VALUE)) {
				mCleHandler.onInvalidParameterError();
			} else if (e.equals(TStoreDedicatedLoader.ERROR_CODE_COMMON_BODY_VERIFIED)) {
				//TODO body verified error handler
				mCleHandler.onDataManagerError(e.getErrCode());
			}

		}
	}

	/**
	 * Receives the parsed numeric error code or -1, then the detail's message or null, then the
	 * detail itself or null.
	 */
	public abstract void onBizLogicException(int codeType, String code, BusinessLogicError errorMsg);

	public abstract void onDataNotChanged();

	public static interface CommonDataLoaderExceptionHandler {
		public void onDataSrcAccessFailException(DataSrcType type, String errorCode);

		public void onTimeout();

		public void onAccountNotFound();

        /**
         * 서버로부터 긴급 공지 에러 코드를 받은 경우 호출됩니다.
         * @param message notice message
         */
		public void onEmergentNotice(String message);

		public void onDataManagerError(String errorCode);

		public void onServerError();

		public void onInterrupted();

		public void onInvalidParameterError();

		/**
		 * Matches the AccessFailError kinds that load turns into codes 1 to 4 and 14, with UNKNOWN
		 * for any other kind.
		 */
		public enum DataSrcType {
			NETWORK,
			LOCAL_DB,
			LOCAL_FILE,
			UNKNOWN,
            NETWORK_SSL

        }
	}

}
