/*
 * Runs a subclass's load on an AsyncTask worker thread. On the UI thread it hands the resulting
 * list to every registered DataChangeListener, or reports the captured LoaderException as a
 * failure through onDataChangeFailed.
 */
package com.skplanet.android.common.dataloader;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Set;

public abstract class ArrayListLoader extends AsyncTask<String, Integer, ArrayList<?>>
{
	protected int timeout;
	protected long duration;
	
	private LoaderException le = null;
	
	protected abstract ArrayList<?> load(String... params) throws LoaderException;
	protected abstract Set<DataChangeListener> getDataChangeListeners();
	
	@Override
	protected final ArrayList<?> doInBackground(String... params)
	{
		try
		{
			return load(params);
		}
		catch (LoaderException e)
		{
			// The exception is stored rather than rethrown so that onPostExecute can take the
			// failure path; null is returned in that case.
			le = e;
		}
		
		return null;
	}
	
	@Override
	protected final void onCancelled() 
	{
		// If the task is cancelled without load having thrown, le is still null here, so listeners
		// receive null as the failure.
		for (DataChangeListener listener : getDataChangeListeners())
		{
			if (listener != null)
				listener.onDataChangeFailed(le);
		}
    }
	
	@Override
	protected final void onPostExecute(ArrayList<?> result)
	{
		if (le == null)
		{
		    for (DataChangeListener listener : getDataChangeListeners())
		    {
		    	if (listener != null && result != null) {
					// Each listener receives its own shallow clone, so one listener adding or
					// removing elements does not change what the others see.
					listener.onDataChanged(result.clone());
		    	}
		    }
		}
		else
		    onCancelled();
	}
	
	@Override
    protected void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }
}
