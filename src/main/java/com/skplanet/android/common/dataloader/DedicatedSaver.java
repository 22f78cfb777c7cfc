package com.skplanet.android.common.dataloader;

public abstract class DedicatedSaver<T1> extends DedicatedLoader<T1> {

	protected abstract T1 save() throws LoaderException;

	/**
	 * 로딩 후 결과 값에 대해 리턴하고 성공여부를 알려준다.
	 * 
	 * LoaderException은 결과 값이 에러 메시지인 경우 발생한다.
	 */
	@Override
	protected T1 load(String... params) throws LoaderException {
		// Any LoaderException thrown by save() goes to the fail path through BaseLoader.
		T1 result = save(); // 성공이던 실패던 결과값 받아서 return;
		return result;
	}

	/**
	 * 
	 * @param listener
	 *            성공/실패 리스너
	 */
	@SuppressWarnings("rawtypes")
	protected DedicatedSaver(DataChangeListener listener) {
		super(listener);
	}
}
