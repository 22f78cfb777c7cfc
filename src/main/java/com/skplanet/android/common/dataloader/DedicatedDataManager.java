package com.skplanet.android.common.dataloader;

import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs DedicatedLoader tasks and tracks them weakly so they can be cancelled all together or by
 * listener.
 */
public abstract class DedicatedDataManager {

	private final static String LOG_TAG = "DedicatedDataManager";

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
		}
	};

	private static final int sCpuCount = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * For example, with 4 CPUs the core is 5 threads and the maximum is 9.
	 */
	private static final int sCorePoolSize = sCpuCount + 1;
	private static final int sMaximumPoolSize = sCpuCount * 2 + 1;
	private static final int sKeepAliveSeconds = 1;

	/**
	 * The queue is unbounded, so the pool never grows past the core size and maximum size has no
	 * effect.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>();

	private static final Executor CUSTOM_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
			sCorePoolSize, sMaximumPoolSize, sKeepAliveSeconds,
			TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

	protected ThreadType type = ThreadType.EXPRESS;
	/**
	 * Weak references let finished loaders be collected without explicit removal.
	 */
	private List<WeakReference<DedicatedLoader<?>>> mLoaders = new ArrayList<WeakReference<DedicatedLoader<?>>>();

	public static enum ThreadType {
		EXPRESS, NORMAL
	}

	protected DedicatedDataManager(ThreadType type) {
		this.type = type;
	}

	public void release() {
		release(true);
	}

	/**
	 * 모든 로딩을 중단한다.
	 * 
	 * @param mayInterruptIfRunning
	 *            true when the thread executing this task should be interrupted; otherwise, in-progress tasks are allowed to complete.
	 */
	public synchronized void release(boolean mayInterruptIfRunning) {
		for (WeakReference<DedicatedLoader<?>> wrLoader : mLoaders) {
			DedicatedLoader<?> loader = wrLoader.get();
			if (loader != null) {
				loader.cancel(mayInterruptIfRunning);
			}
		}
		// The list is replaced rather than cleared, so references to the old list are not changed.
		mLoaders = new ArrayList<WeakReference<DedicatedLoader<?>>>();
	}

	/**
	 * 특정 리스너에 대하여서만 중단한다. 현재 진행중인 태스크만 release되고 나머지는 유지된다.
	 * 
	 * @param listener
	 */
	public synchronized void release(DataChangeListener<?> listener) {
		if (listener == null) {
			return;
		}

		List<WeakReference<DedicatedLoader<?>>> newLoaders = new ArrayList<WeakReference<DedicatedLoader<?>>>();
		
		for (WeakReference<DedicatedLoader<?>> wrLoader : mLoaders) {

			DedicatedLoader<?> loader = wrLoader.get();
			if (loader != null) {
				// Only loaders whose listener is the same object are cancelled.
				if (loader.isMonitoredBy(listener)) { // 리스너 동일 비교에서 weakreference로 해제된 경우와 구분
					loader.cancel(true);
				}

				// 현재 진행중인 태스크만 release되고 나머지는 유지된다.
				if (!loader.isDone()) {
					// Cancelled and finished loaders are dropped, and unfinished ones stay
					// tracked.
					newLoaders.add(new WeakReference<DedicatedLoader<?>>(loader));
				}
			}
		}
		
		mLoaders = newLoaders;
	}

	/**
	 * type에 따라 Normal or Express
	 * 
	 * @param loader
	 */
	protected void runTask(DedicatedLoader<?> loader) {
		boolean isExpressMode = false;
		if (type == ThreadType.EXPRESS) {
			isExpressMode = true;
		}
		runTask(loader, isExpressMode);
	}

	/**
	 * Normal or Express
	 * 
	 * @param loader
	 * @param isExpressMode
	 */
	protected void runTask(DedicatedLoader<?> loader, boolean isExpressMode) {
		boolean releaseFirst = false;
		runTask(loader, isExpressMode, releaseFirst);
	}

	/**
	 * 동일 리스너 요청이면 이전 로딩을 취소하고 현재 로딩만 유지한다.
	 * 
	 * @param loader
	 */
	protected void releaseAndRunTask(DedicatedLoader<?> loader) {
		boolean isExpressMode = false;
		if (type == ThreadType.EXPRESS) {
			isExpressMode = true;
		}
		runTask(loader, isExpressMode, true);
	}

	/**
	 * Normal or Express, releaseFirst
	 * 
	 * @param loader
	 * @param isExpressMode
	 * @param releaseFirst
	 */
	protected void runTask(DedicatedLoader<?> loader, boolean isExpressMode,
			boolean releaseFirst) {

		// Registering inside the lock keeps release() from running between cancelling and adding.
		synchronized (this)// loader 등록과 삭제가 항상 reentrant 하도록 함
		{

			if (releaseFirst) {
				DataChangeListener listener = loader.getListener();
				// Without a listener (null or collected), release does nothing.
				release(listener); // mLoaders 목록을 끝낸다.
			}

			WeakReference<DedicatedLoader<?>> wrLoader = new WeakReference<DedicatedLoader<?>>(
					loader);
			mLoaders.add(wrLoader); // thread pool loader 를 생성한 상태에서 불간섭
									// 동시성 보장을 위해 여기서 등록시켜준다.
		}

		// executeOnExecutor exists only from API 11, so older devices always use the serial
		// execute().
		if (Build.VERSION.SDK_INT >= 11 && isExpressMode) {
			Log.i(LOG_TAG, getClass().getSimpleName()
					+ " : runTask in Express Mode (thread pool) ");
			loader.executeOnExecutor(CUSTOM_THREAD_POOL_EXECUTOR);
		} else {
			Log.i(LOG_TAG, getClass().getSimpleName()
					+ " : runTask in Normal Mode (Serial pool) ");
			loader.execute();
		}

	}

}
