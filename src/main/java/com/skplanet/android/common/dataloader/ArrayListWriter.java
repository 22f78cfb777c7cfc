/*
 * Runs a subclass's write on a worker thread and reports to a single DataWriteListener. It calls
 * onDataWrite with the returned list, or onDataWriteFailed when write threw an IOException or the
 * task was cancelled. The arguments passed to execute are never read.
 */
package com.skplanet.android.common.dataloader;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

public abstract class ArrayListWriter extends AsyncTask<ArrayList<?>, Integer, ArrayList<?>>
{
	protected int timeout;	
	
	private IOException le = null;
	private DataWriteListener dataWriteListener = null;
	
	/**
	 * onDataWrite() 함수는 write() 함수가 Exception 없이 정상적으로 수행되었을 때만 호출됨을 유의한다.  
	 * @param dataWriteListener
	 */
	public ArrayListWriter(DataWriteListener dataWriteListener)
	{
		this.dataWriteListener = dataWriteListener;
	}
	
	protected abstract ArrayList<?> write() throws IOException;
	
	@Override
	protected final ArrayList<?> doInBackground(ArrayList<?>... params)
	{
		try
		{
			return write();
		}
		catch (IOException e)
		{
			// Kept so that onPostExecute, on the UI thread, can tell failure apart from a plain
			// null result.
			le = e;
		}
		
		return null;
	}
	
	@Override
	protected final void onCancelled() 
	{
        if (dataWriteListener != null)
        	dataWriteListener.onDataWriteFailed();
    }
	
	@Override
	protected final void onPostExecute(ArrayList<?> result)
	{
		if (le == null)
		{
		    // A null result without an exception triggers neither callback.
		    if (dataWriteListener != null && result != null)
		    	dataWriteListener.onDataWrite(result);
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
