/*
 * Base for data managers that run on a DedicatedDataManager thread type. It holds timing
 * constants, a helper that picks error text, and an order-sensitive list comparison. It also
 * provides SingletonHolder, which builds by reflection at most one EXPRESS and one NORMAL instance
 * per manager class on first request.
 */
package com.valralio.storeapi.common.datamanager;

import com.valralio.storeapi.common.dto.BaseDto;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.skplanet.android.common.dataloader.DedicatedDataManager;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

abstract class TStoreDataManager extends DedicatedDataManager {

	/**
	 * 1000 * 60 * 3 = 180,000 ms, three minutes. DATA_TIMEOUT below is 1000 * 10 = 10,000 ms, ten
	 * seconds.
	 */
	protected static final int CACHE_DURATION_TIME = 1000 * 60 * 3;
	protected static final int DATA_TIMEOUT = 1000 * 10;

	private static final String LOG_TAG = "TStoreDataManager";

	protected TStoreDataManager(ThreadType threadTypes) {
		super(threadTypes);
	}

	protected static String getErrorMessageFromBean(BaseBean bean, ActionProfile actionProfile) {
		StringBuilder sb = new StringBuilder();

		// Prefers the first description value of the action profile. With no profile or an empty
		// list it falls back to bean.toString(), and with neither it returns an empty string.
		if (actionProfile != null && actionProfile.descriptions != null && actionProfile.descriptions.size() > 0) {
			sb.append(actionProfile.descriptions.get(0).value);
		} else {
			if (bean != null) {

				sb.append(bean.toString());
			}
		}
		return sb.toString();
	}

    /**
     * 2개 리스트의 항목을 순서대로 비교합니다.
     *
     * @param newList 최신 네크워크 접속을 통해 얻은 데이터
     * @param oldList 기존 데이터
     * @return 데이터가 변경되지 않았다면 true, 데이터가 변경되었다면 false 입니다.
     */
	@SuppressWarnings("unused")
	public static boolean comapreWithOldList(ArrayList<? extends BaseDto> newList, ArrayList<? extends BaseDto> oldList)
			throws NotChangeException {

		boolean isEqual = false;

		// Null on either side counts as changed, as does a size difference. Elements are matched
		// by index with BaseDto.equals, so [a, b] against [b, a] returns false.
		if(newList == null || oldList == null){
			return isEqual;
		}

		if (newList.size() != oldList.size()) {
			return isEqual;
		}

		for (int i = 0; i < newList.size(); i++) {
			if (!newList.get(i).equals(oldList.get(i))) {
				return isEqual;
			}
		}

		isEqual = true;

		return isEqual;

	}


	/**
	 * Both getters lock the same Class object and read volatile fields, so concurrent first calls
	 * create only one instance per thread type. A failed creation leaves its field null, so later
	 * calls try again.
	 */
	static class SingletonHolder<T> {
		private volatile T usingDefaultThreadPoolInstance = null;
		private volatile T expressInstance = null;
		private Class<T> singletonClass = null;

		SingletonHolder(Class<T> clazz) {
			singletonClass = clazz;
		}

		// 생성에 실패하면 null 을 반환합니다.
		private T newSingletonInstance(Class<T> clazz, ThreadType type) {
			T singletonInstance = null;
			try {
				// The target class needs a constructor taking exactly one ThreadType.
				// setAccessible lets that constructor be non-public.
				Constructor<T> ctor = clazz.getDeclaredConstructor(ThreadType.class);
				ctor.setAccessible(true);
				singletonInstance = ctor.newInstance(type);
			} catch (NoSuchMethodException e) {
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			} catch (InvocationTargetException e) {
			} catch (Throwable e) {
				// The listed reflection failures fall through to return null. Anything else, such
				// as a SecurityException or an Error, propagates to the caller.
				throw e;
			}
			return singletonInstance;
		}

		T get() {
			if (expressInstance == null) {
				synchronized (singletonClass) {
					if (expressInstance == null) {
						expressInstance = newSingletonInstance(singletonClass, ThreadType.EXPRESS);
					}
				}
			}
			return expressInstance;
		}

		T getInstanceUsingDefaultThreadPool() {
			if (usingDefaultThreadPoolInstance == null) {
				synchronized (singletonClass) {
					if (usingDefaultThreadPoolInstance == null) {
						usingDefaultThreadPoolInstance = newSingletonInstance(singletonClass, ThreadType.NORMAL);
					}
				}
			}
			return usingDefaultThreadPoolInstance;
		}
	}
}
