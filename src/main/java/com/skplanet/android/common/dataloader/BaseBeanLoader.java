package com.skplanet.android.common.dataloader;

import com.skplanet.model.bean.common.BaseBean;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * Specialises BaseLoader for BaseBean results and sends the outcome to each listener returned by
 * getDataChangeListeners.
 */
public abstract class BaseBeanLoader extends BaseLoader<BaseBean>
{
	protected abstract Set<DataChangeListener> getDataChangeListeners();
	
	@Override
	protected final void onPostExecute(BaseBean result)
	{
		if (le == null)
		{
			// Listeners are copied into a queue first, so a listener that adds or removes itself
			// from the backing set during its callback does not disturb this loop.
			Queue<DataChangeListener> listeners = new LinkedList<DataChangeListener>(getDataChangeListeners());
			
			for (DataChangeListener s = listeners.poll(); s != null; s = listeners.poll())
			{
				if (result != null)
					s.onDataChanged(result);
			}
		}
		else
		    onCancelled();
	}
	
	@Override
	protected final void onCancelled() 
	{
		Queue<DataChangeListener> listeners = new LinkedList<DataChangeListener>(getDataChangeListeners());
		DataChangeListener s = listeners.poll();
		
		while (s != null)
		{
			s.onDataChangeFailed(le);
			s = listeners.poll();
		}
    }
}
