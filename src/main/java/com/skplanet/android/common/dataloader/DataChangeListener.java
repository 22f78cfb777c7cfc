package com.skplanet.android.common.dataloader;

/**
 * Receives the result of a loader: the loaded data, or the failure.
 */
public interface DataChangeListener<T> {
	void onDataChanged(T data);

	void onDataChangeFailed(LoaderException e);
}
