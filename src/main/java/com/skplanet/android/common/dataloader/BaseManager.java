/*
 * Gives data managers add and remove helpers for three listener types. Each helper locks on the
 * manager instance, so registrations and removals on a caller-owned set do not interleave across
 * threads. Code that iterates the same set elsewhere is covered by this lock only if it also
 * synchronizes on the manager.
 */
package com.skplanet.android.common.dataloader;

import java.util.Set;

/**
 * 모든 데이터 매니저는 기본적으로 동기화되어야 한다. 
 * 따라서 모든 기본 함수가 synchronized로 처리되도록 한다.
 * 사용처에서는 기본함수 사용을 권장한다. 
 */
public class BaseManager 
{
	protected void addListener(Set<DataChangeListener> storage, DataChangeListener listener)
	{
		synchronized (this)
		{
			// The contains check keeps a listener that is already registered from being added
			// again.
			if (!storage.contains(listener))
			    storage.add(listener);
		}
	}
	
	protected void removeListener(Set<DataChangeListener> storage, DataChangeListener listener)
	{
		synchronized (this)
		{
			storage.remove(listener);
		}
	}
	
	protected void addListener(Set<DownloadTaskStatusChangeListener> storage, DownloadTaskStatusChangeListener listener)
	{
		synchronized (this)
		{
			if (!storage.contains(listener))
			    storage.add(listener);
		}
	}
	
	protected void removeListener(Set<DownloadTaskStatusChangeListener> storage, DownloadTaskStatusChangeListener listener)
	{
		synchronized (this)
		{
			storage.remove(listener);
		}
	}
	
	protected void addListener(Set<DownloadProgressListener> storage, DownloadProgressListener listener)
	{
		synchronized (this)
		{
			if (!storage.contains(listener))
			    storage.add(listener);
		}
	}
	
	protected void removeListener(Set<DownloadProgressListener> storage, DownloadProgressListener listener)
	{
		synchronized (this)
		{
			storage.remove(listener);
		}
	}
}
