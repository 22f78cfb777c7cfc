/*
 * Runs a subclass's doTask and converts each checked failure into a LoaderException carrying one
 * of fourteen numeric codes. TStoreDataChangeListener.onDataChangeFailed later matches these codes
 * to pick a callback. The constants here and the branches there must stay in step, because a code
 * with no matching branch produces no callback.
 */
package com.valralio.storeapi.common.datamanager;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.storeapi.common.exceptions.DataManagerException;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.skplanet.android.common.dataloader.DataChangeListener;
import com.skplanet.android.common.dataloader.DedicatedLoader;
import com.skplanet.android.common.dataloader.LoaderException;
import com.skplanet.android.common.io.AccessFailError;

import java.util.concurrent.TimeoutException;

public abstract class TStoreDedicatedLoader<T> extends DedicatedLoader<T> {
	// Exception Code 정의
	static final int ERROR_CODE_ACCESS_FAIL_NETWORK = 1;
	/**
	 * Values 1 to 14 must stay distinct, since the listener tells failures apart only by these
	 * numbers. They are package-private, so only this package compares them.
	 */
	static final int ERROR_CODE_ACCESS_FAIL_LOCAL_DB = 2;
	static final int ERROR_CODE_ACCESS_FAIL_LOCAL_FILE = 3;
	static final int ERROR_CODE_ACCESS_FAIL_UNKNOWN = 4;
	static final int ERROR_CODE_BUSINESS_LOGIC = 5;
	static final int ERROR_CODE_TIMEOUT = 6;
	static final int ERROR_CODE_INTERRUPTED = 7;
	static final int ERROR_CODE_NOT_CHANGE = 8;
	static final int ERROR_CODE_SERVER_ERROR = 9;
	static final int ERROR_CODE_COMMON_BUSINESS_LOGIC = 10;
    static final int ERROR_CODE_COMMON_BODY_VERIFIED = 11;
	static final int ERROR_CODE_DATA_MANAGER = 12;
	static final int ERROR_CODE_INVALID_PARAMETER_VALUE = 13;
    static final int ERROR_CODE_ACCESS_FAIL_SSL_ERROR = 14;

	protected TStoreDedicatedLoader(DataChangeListener<T> listener) {
		// Passes false for both of DedicatedLoader's boolean options. The second constructor below
		// forwards its flag as the first of them instead.
		super(listener, false, false);
	}

	protected TStoreDedicatedLoader(DataChangeListener<T> listener, boolean needToResetTypeCheckTimestamp) {
		super(listener, needToResetTypeCheckTimestamp, false);
	}

	private int getAccessFailErrorCode(AccessFailError error) {
		// Maps by AccessFailError.getType(). For example, LOCAL_FILE gives 3, and any type not
		// listed gives 4.
		switch (error.getType()) {
		case NETWORK:
			return ERROR_CODE_ACCESS_FAIL_NETWORK;
		case NETWORK_SSL:
			return ERROR_CODE_ACCESS_FAIL_SSL_ERROR;
		case LOCAL_DB:
			return ERROR_CODE_ACCESS_FAIL_LOCAL_DB;
		case LOCAL_FILE:
			return ERROR_CODE_ACCESS_FAIL_LOCAL_FILE;
		default:
			return ERROR_CODE_ACCESS_FAIL_UNKNOWN;
		}
	}

	/**
	 * 데이터를 가져온다. Exception을 세분화하여 LoaderException으로 변환한다.
	 */
	@Override
	protected final T load(String... params) throws LoaderException {
		try {
			// doTask takes no arguments, so params are not forwarded. Unchecked exceptions from
			// doTask leave load without translation.
			return doTask();
		} catch (AccessFailError e) {
			throw new LoaderException(getAccessFailErrorCode(e), e.toString());
		} catch (BusinessLogicError e) {
			LoaderException exception = new LoaderException(ERROR_CODE_BUSINESS_LOGIC, e.toString());
			// Only the two business-logic branches attach the original error with setDetail. The
			// listener reads getDetail() for codes 5 and 10, so both branches must keep setting
			// it.
			exception.setDetail(e);
			throw exception;
		} catch (CommonBusinessLogicError e) {
			LoaderException exception = null;
            // An error equal to the VERIFIED_RES_BODY code becomes code 11, which the listener
            // reports as a data-manager error. Every other common business-logic error becomes
            // code 10, which the listener routes by its own numeric code to an emergency notice or
            // to account-not-found.
            if (e.equals(CCSErrorCode.VERIFIED_RES_BODY.getCode())) {
                exception = new LoaderException(ERROR_CODE_COMMON_BODY_VERIFIED, e.toString());
            } else {
                exception = new LoaderException(ERROR_CODE_COMMON_BUSINESS_LOGIC, e.toString());
            }
			exception.setDetail(e);
			throw exception;
		} catch (TimeoutException e) {
			throw new LoaderException(ERROR_CODE_TIMEOUT, e.toString());
		} catch (InterruptedException e) {
			throw new LoaderException(ERROR_CODE_INTERRUPTED, e.toString());
		} catch (NotChangeException e) {
			throw new LoaderException(ERROR_CODE_NOT_CHANGE, e.toString());
		} catch (ServerError e) {
			throw new LoaderException(ERROR_CODE_SERVER_ERROR, e.toString());
		} catch (DataManagerException e) {
			throw new LoaderException(ERROR_CODE_DATA_MANAGER, e.toString());
		} catch (InvalidParameterValueException e) {
			// Invalid-parameter and invalid-header errors share code 13, so the listener cannot
			// tell them apart.
			throw new LoaderException(ERROR_CODE_INVALID_PARAMETER_VALUE, e.toString());
		} catch (InvalidHeaderException e) {
			throw new LoaderException(ERROR_CODE_INVALID_PARAMETER_VALUE, e.toString());
		}
	}

	/**
	 * Each exception declared here has a matching catch in load that assigns its code.
	 */
	protected abstract T doTask() throws InterruptedException, TimeoutException, AccessFailError, ServerError,
			BusinessLogicError, CommonBusinessLogicError, NotChangeException, DataManagerException,
			InvalidParameterValueException, InvalidHeaderException, InvalidParameterValueException;
}
