/*
 * Runs queued WorkObjects one at a time, in FIFO order, on a single background thread, and
 * delivers every completion callback through a Handler on the main looper. register wraps an
 * object in a WorkElement, optionally arms a timeout, appends it and wakes the worker; the worker
 * takes the head, marks it current, calls start() synchronously and hands the result to postWork,
 * which posts the done callback. Timeouts, unregister and destroy either pull an element out of
 * the queue or ask the running one to cancel, then post done with a fixed code. The manager lock
 * guards workList and the Worker lock guards the current element; code takes the manager lock
 * before the worker lock, never the reverse.
 */
package com.telsarix.enginesdk;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

public class WorkManager {
	/**
	 * Set to null by destroy; each public entry point checks this to reject use after destruction.
	 */
	private LinkedList<WorkElement> workList = new LinkedList<WorkElement>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private Worker worker;
	
	/**
	 * The thread starts immediately, so each WorkManager owns one live thread until destroy joins
	 * it.
	 */
	public WorkManager() {
        worker = new Worker();
        worker.start();
    }

    /**
     * A cancel path clears doneRunnable so that a later postWork for the same element delivers no
     * second done.
     */
    class WorkElement {
		private WorkObject workObject;
		private WorkObject.Result result;
		private Runnable timeOutRunnable;
		private Runnable doneRunnable;

		WorkElement(WorkObject workObj) {
			workObject = workObj;
		}

		Runnable getDoneRunnable() {
			return doneRunnable;
		}
		
		public WorkObject.Result getResult() {
			return result;
		}
		
		Runnable getTimeOutRunnable() {
			return timeOutRunnable;
		}

		WorkObject getWorkObject() {
			return workObject;
		}

		void setDoneRunnable(Runnable _doneRunnable) {
			doneRunnable = _doneRunnable;
		}
		
		void setResult(WorkObject.Result _result) {
			result = _result;
		}

		void setTimeOutRunnable(Runnable _timeOutRunnable) {
			timeOutRunnable = _timeOutRunnable;
		}
	}

    class Worker extends Thread {
		/**
		 * Non-null only while start() of that element runs, so unregister, timeouts and destroy
		 * can reach running work through it.
		 */
		private WorkElement currentWorkElement = null;
		private volatile boolean  isThreadRunning = true;
		/**
		 * Remembers a wake-up that arrives while the thread is not waiting, so a notify sent
		 * between an empty remove() and wait() is not lost.
		 */
		private boolean wakeUpPending = false;

        /**
         * Only when cancel() returns 0 is the element detached and returned, leaving the caller to
         * post done; otherwise start() keeps running and finishes through postWork.
         */
        synchronized WorkElement cancelCurrentWork() {
			if (currentWorkElement == null)	return null;
			
			handler.removeCallbacks(currentWorkElement.getTimeOutRunnable());
			if (currentWorkElement.getWorkObject().cancel() == 0) {
				currentWorkElement.setDoneRunnable(null);
				WorkElement p = currentWorkElement;
				currentWorkElement = null;
				return p;
			}
			return null;
		}
		
		/**
		 * A null element means the current one; the result stays -1 when nothing runs or the
		 * element is not current, although its timeout is still removed whenever something is
		 * running.
		 */
		synchronized int cancelWork(final WorkElement element, final int returnValue) {
			WorkElement workElement = element;
			if (workElement == null)	workElement = currentWorkElement;

			int ret = -1;
			if (currentWorkElement != null) {
				handler.removeCallbacks(workElement.getTimeOutRunnable());
				if (workElement.equals(currentWorkElement))
					ret = workElement.getWorkObject().cancel();
			}
			if (ret == 0) {
				workElement.setDoneRunnable(null);
				// Clearing current makes the postWork that follows the cancelled start() return
				// early.
				currentWorkElement = null;
			}

			return ret;
		}

        void postWork(final WorkObject.Result result) {
			WorkElement workElement;
            Runnable doneRunnable;
			synchronized (this) {
				workElement = currentWorkElement;
				// Null here means a cancel already finished this element, so its result is
				// dropped.
				if (currentWorkElement == null)	return;
				
				doneRunnable = workElement.getDoneRunnable();
				workElement.setDoneRunnable(null);
				workElement.setResult(result);
				handler.removeCallbacks(workElement.getTimeOutRunnable());
				currentWorkElement = null;
			}
			if (doneRunnable == null)	return;

			// The done runnable reads the result at run time, which was stored above before
			// posting.
			handler.post(doneRunnable);
			// Example: queued B equals running A, both duplicatable and sharable; A returns
			// retValue 0, so B leaves the queue and gets A's result without start() being called.
			if (result != null && result.retValue == 0 && workElement.getWorkObject().isDuplicatable() && workElement.getWorkObject().isSharable())
				shareResult(workElement.getWorkObject(), result);
		}

        @Override
		public void run() {
			WorkElement workElement;
			
			while (isThreadRunning) {
				workElement = remove();
				if (workElement == null) {
					synchronized (this) {
						try {
                            // If the queue is empty and no wake-up is pending, the thread blocks
                            // until register or destroy calls wakeUpThread.
                            if (isThreadRunning && !wakeUpPending)    wait();
                            wakeUpPending = false;
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
				} else{
					synchronized (this) {
						// Set before start() so that cancels issued during the call can find it.
						currentWorkElement = workElement;
					}
					postWork(workElement.getWorkObject().start());
				}
			}
		}

        synchronized void wakeUpThread() {
			wakeUpPending = true;
			notify();
		}

        synchronized WorkElement getCurrentWorkElement() {
			return currentWorkElement;
		}
		
		void stopThread() {
			isThreadRunning = false;
		}
	}

    /**
     * Each waiting element gets done with code -102 posted to the main thread.
     */
    private synchronized void clearList() {
		WorkElement workElement = null;
		while (workList.size() != 0) {
            workElement = workList.peekFirst(); // get the head

            if (remove(workElement)) {
                final WorkElement finalWorkElement = workElement;
                handler.removeCallbacks(workElement.getTimeOutRunnable());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalWorkElement.getWorkObject().done(new WorkObject.Result(-102));
                    }
                });
            }
		}
	}

    /**
     * Matches by identity and removes only the first hit, unlike getWorkElement which uses equals.
     */
    private synchronized WorkElement extractWorkElement(WorkObject workObject) {
		for (WorkElement p : workList) {
			if (p.workObject == workObject) {
				workList.remove(p);
				handler.removeCallbacks(p.getTimeOutRunnable());
				return p;
			}
		}
		return null;
	}

    private synchronized WorkElement getWorkElement(WorkObject workObject) {
		for (WorkElement p : workList) {
			if (p.workObject.equals(workObject))	return p;
		}
		return null;
	}

    /**
     * @return true if the workObject has been removed from list (not currently running) and it needs to make a done. 
     */
    private synchronized boolean remove(WorkElement workElement) {
        // remove the element from the waiting list
        boolean success = workList.remove(workElement);
        if (success) {
            // cancel timer
            handler.removeCallbacks(workElement.getTimeOutRunnable());
        }
        return success;
    }

    /**
     * The index advances only when nothing was removed, because a removal shifts later elements
     * down into slot i.
     */
    private synchronized void shareResult(WorkObject wo, final WorkObject.Result result) {
		if (workList != null) {
			int i = 0;
			while(workList.size() > i) {
				final WorkElement finalWorkElement = workList.get(i);
				if (finalWorkElement.getWorkObject().equals(wo)) {
					// share result
                    if (remove(finalWorkElement)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalWorkElement.workObject.done(result);
                            }
                        });
                    }
				} else {
					i++;
				}
			}
		}
	}

    /**
     * Order matters: stop flag, drain queue, cancel current, then wake so the loop sees the flag;
     * a second call throws IllegalStateException.
     */
    public void destroy() {
		Thread t;
        synchronized (this) {
            if (workList == null)   throw new IllegalStateException("WorkManager already destroyed");
            worker.stopThread();
            clearList();
            final WorkElement currentWorkElement = worker.cancelCurrentWork();
            if (currentWorkElement != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentWorkElement.getWorkObject().done(new WorkObject.Result(-100));
                    }
                });
            }
            worker.wakeUpThread();
            t = worker;
            worker = null;

            workList = null;
        }

        // Joined outside the lock because the worker's remove() and shareResult need the manager
        // lock; if the cancel was refused, this waits for start() to return.
        try {
			t.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

    /**
     * Null for both a destroyed and an empty queue, which sends the worker to wait.
     */
    private synchronized WorkElement remove() {
		if (workList == null)	return null;
		if (workList.isEmpty())	return null;
		return workList.remove(0);
	}

    /**
     * Returns -2 for a non-duplicatable object equal to a waiting or running one, -1 if arming the
     * timeout or adding fails, else 0.
     */
    public synchronized int register(final WorkObject object) throws IllegalArgumentException, IllegalStateException {
        if (object == null)
            throw new IllegalArgumentException("object is null");
        if (workList == null)
            throw new IllegalStateException("WorkManager destroyed");
        if (object.isDuplicatable() == false) {
            if (getWorkElement(object) != null)
                return -2;

            WorkElement p = worker.getCurrentWorkElement();
            if (p != null && p.getWorkObject().equals(object))
                return -2;
        }

        final WorkElement element = new WorkElement(object);
		long timeout = object.getTimeOutValue();
		// A timeout of 0 means none; otherwise, on firing, a still-queued element is removed and a
		// running one cancelled, and done gets -4 only if either step succeeded.
		if (timeout != 0) {
			element.setTimeOutRunnable(new Runnable() {
				public void run() {
					if (remove(element)) {
                        element.getWorkObject().done(new WorkObject.Result(-4));
                    } else {
                        synchronized (WorkManager.this) {
                            if (worker.cancelWork(element, -4) == 0)
                                element.getWorkObject().done(new WorkObject.Result(-4));
                        }
                    }
                }
			});
			if (handler.postDelayed(element.getTimeOutRunnable(), timeout) == false)
				return -1;
		}

		element.setDoneRunnable(new Runnable() {

			@Override
			public void run() {
				object.done(element.getResult());
			}
		});

		if (workList.add(element) == false)
			return -1;

		worker.wakeUpThread();
		return 0;
	}

    public synchronized int unregister(WorkObject object) throws IllegalArgumentException {
		int ret = -1;

		if (object == null)
			throw new IllegalArgumentException("object is null");
		if (workList == null)
			throw new IllegalStateException("WorkManager destroyed");

        final WorkElement finalElement = extractWorkElement(object);
        if (finalElement != null) {
			ret = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finalElement.getWorkObject().done(new WorkObject.Result(-102));
                }
            });
        } else {
            final WorkElement currentWorkElement = worker.getCurrentWorkElement();
            if ((currentWorkElement != null) && (currentWorkElement.getWorkObject() == object)) {
                ret = worker.cancelWork(currentWorkElement, -100);
                if (ret == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentWorkElement.getWorkObject().done(new WorkObject.Result(-100));
                        }
                    });
                }
            }
        }

        return ret;
    }
}
