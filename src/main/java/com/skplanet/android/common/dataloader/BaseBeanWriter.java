/*
 * Writes a BaseBean on a worker thread through the subclass's write and reports to one
 * DataWriteListener on the UI thread. Both a LoaderException from write and cancellation lead to
 * onDataWriteFailed, which receives no exception details.
 */
package com.skplanet.android.common.dataloader;

import android.os.AsyncTask;

import com.skplanet.model.bean.common.BaseBean;

public abstract class BaseBeanWriter extends AsyncTask<BaseBean, Integer, BaseBean>
{
	protected int timeout;	
	
	private LoaderException le = null;
	private DataWriteListener dataWriteListerner = null;
	
	/**
	 * onDataWrite() 함수는 write() 함수가 Exception 없이 정상적으로 수행되었을 때만 호출됨을 유의한다.  
	 * @param dataWriteListener
	 */
	public BaseBeanWriter(DataWriteListener dataWriteListener)
	{
		this.dataWriteListerner = dataWriteListener;
	}
	
	protected abstract BaseBean write() throws LoaderException;
	
	@Override
	protected final BaseBean doInBackground(BaseBean... params)
	{
		try
		{
			return write();
		}
		catch (LoaderException e)
		{
			// Stored so onPostExecute sends the failure callback instead of onDataWrite.
			le = e;
		}
		
		return null;
	}
	
	@Override
	protected final void onCancelled() 
	{
        if (dataWriteListerner != null)
        	dataWriteListerner.onDataWriteFailed();
    }
	
	@Override
	protected final void onPostExecute(BaseBean result)
	{
		if (le == null)
		{
		    // onDataWrite runs only when write returned a non-null bean without throwing.
		    if (dataWriteListerner != null && result != null)
		    	dataWriteListerner.onDataWrite(result);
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
