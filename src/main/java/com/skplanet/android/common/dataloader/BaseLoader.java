/*
 * Generic loader base: doInBackground calls load, and on a LoaderException it stores the exception
 * in le and returns null, so subclasses decide between success and failure by checking le.
 */
package com.skplanet.android.common.dataloader;

import android.os.AsyncTask;

public abstract class BaseLoader<T> extends AsyncTask<String, Integer, T>
{
	protected int timeout;
	protected long duration;
	
	protected LoaderException le = null;
	
	protected abstract T load(String... params) throws LoaderException;
	
	@Override
	protected final T doInBackground(String... params)
	{
		try
		{
			return load(params);
		}
		catch (LoaderException e)
		{
			le = e;
		}
		
		return null;
	}
	
	@Override
    protected void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }
}
