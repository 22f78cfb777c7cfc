/*
 * Fetches the device advertising ID and the limit-ad-tracking flag, caches them in a static AdInfo
 * and passes them to callbacks. loadAdIdFromService binds to the Play services identifier service,
 * blocks on AdIdServiceConnection until the binder arrives, and reads both values through
 * AdIdServiceProxy's raw Binder transactions. queryAdvertisingId gets the same values through
 * AdvertisingIdClient. Each path stores its result in cachedAdIdInfo and writes a non-empty ID to
 * shared preferences on a background thread. It then notifies its own callback and drains
 * pendingListeners. getAdIdInfo tries the service path first and falls back to the client library
 * when that returns null.
 */
package com.igaworks.adpopcorn;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AdInfoHolder {

	/**
	 * Result of the last successful fetch by either path; once set, loadAdIdFromService hands it
	 * back at once without binding again.
	 */
	private static AdInfo cachedAdIdInfo = null;
	/**
	 * Set only around the bind in loadAdIdFromService; a second caller that sees it true queues
	 * its callback and gets null back.
	 */
	private static boolean isFetching = false;
	/**
	 * Callbacks waiting on a running fetch; created lazily by addAdIdListener and emptied in the
	 * finally block of both fetch paths, whether the fetch succeeded or not.
	 */
	private static List pendingListeners;

	public static final class AdInfo {
		private final String adId;
		private final boolean limitAdTracking;

		AdInfo(String adId, boolean limitAdTracking) {
			this.adId = adId;
			this.limitAdTracking = limitAdTracking;
		}

		public String getAdId() {
			return adId;
		}

		public boolean getLimitAdTracking() {
			return limitAdTracking;
		}

	}

	/**
	 * Hands the binder from the asynchronous bind callback to the fetching thread:
	 * onServiceConnected fills a one-slot queue, and takeBinder blocks until that slot holds a
	 * value.
	 */
	private static final class AdIdServiceConnection implements ServiceConnection {

		boolean consumed = false;
		private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

		public IBinder takeBinder() throws InterruptedException {
			// Only one take per connection is allowed; a second call throws IllegalStateException
			// instead of blocking forever on an empty queue.
			if (this.consumed) {
				throw new IllegalStateException();
			} else {
				this.consumed = true;
				return (IBinder) this.binderQueue.take();
			}
		}

		public void onServiceConnected(ComponentName componentName, IBinder service) {
			try {
				// The queue holds a single binder, so put waits if one is already there and has
				// not been taken.
				this.binderQueue.put(service);
			} catch (InterruptedException interruptedException) {
			}

		}

		public void onServiceDisconnected(ComponentName name) {
		}
	}

	/**
	 * Talks to the identifier service directly over Binder by writing the interface token and
	 * reading the reply parcel, without going through the client library.
	 */
	private static final class AdIdServiceProxy implements IInterface {

		private IBinder remote;

		public AdIdServiceProxy(IBinder aIBind) {
			this.remote = aIBind;
		}

		public String getAdId() throws RemoteException {

			Parcel data = Parcel.obtain();
			Parcel result = Parcel.obtain();

			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				this.remote.transact(1, data, result, 0);
				// readException rethrows any exception the remote side wrote into the reply,
				// before the string is read.
				result.readException();
				String str = result.readString();
				return str;
			} finally {
				// Both parcels are recycled even when transact or readException throws.
				result.recycle();
				data.recycle();
			}
		}

		public IBinder asBinder() {
			return this.remote;
		}

		public boolean queryLimitAdTracking(boolean paramBoolean) throws RemoteException {
			boolean limited = true;
			Parcel localParcel1 = Parcel.obtain();
			Parcel localParcel2 = Parcel.obtain();
			try {
				localParcel1.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				// The boolean is sent as 1 or 0; loadAdIdFromService always passes true.
				localParcel1.writeInt(paramBoolean ? 1 : 0);
				this.remote.transact(2, localParcel1, localParcel2, 0);
				localParcel2.readException();
				// Any non-zero reply yields true and only 0 yields false; for example, a reply of
				// 1 returns true.
				int j = localParcel2.readInt();
				if (j == 0)
					limited = false;
				return limited;
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}

		}
	}

	public interface AdInfoCallback {
		void onAdIdReceived(AdInfo adId);
	}

	/**
	 * Returns the cached value if there is one; otherwise binds and blocks the calling thread
	 * until the service answers. Any failure ends in the outer catch, which logs it and returns
	 * null. On every path the listener is called exactly once or queued.
	 */
	public static AdInfo loadAdIdFromService(final Context context, AdInfoCallback adidListener) {
		try {
			if (cachedAdIdInfo != null) {
				if (adidListener != null)
					adidListener.onAdIdReceived(cachedAdIdInfo);
				return cachedAdIdInfo;
			}

			// On the main thread with nothing cached, the listener gets null, and the exception
			// thrown here is caught by the outer catch, so the caller sees null rather than an
			// exception.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				if (adidListener != null)
					adidListener.onAdIdReceived(null);
				throw new IllegalStateException("Cannot be called from the main thread");
			} else if (isFetching) {
				// a request is already running; the listener is notified when it completes
				ApLogger.logWithLevel(context, "AP_OFFER", "onBind > com.google.android.gms", 3);
				if(adidListener != null) {
					ApLogger.logWithLevel(context, "AP_OFFER", "onBind > add to adidListener.", 3);
					addAdIdListener(adidListener);
				}
				return null;
			}


			// Cleared in the finally below, so later calls can fetch again after a failure.
			isFetching = true;

			try {
				AdIdServiceConnection connection = new AdIdServiceConnection();
				Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");


				// Setting an explicit package makes the action resolve only within the Play
				// services package.
				serviceIntent.setPackage("com.google.android.gms");

				if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
					try {
						// Blocks here until onServiceConnected delivers the binder.
						AdIdServiceProxy service = new AdIdServiceProxy(connection.takeBinder());
						cachedAdIdInfo = new AdInfo(service.getAdId(),
								service.queryLimitAdTracking(true));
						final String adId = cachedAdIdInfo.getAdId();

						// A null or empty ID is still cached and returned, but it is not written
						// to preferences.
						if (adId != null && adId.length() > 0) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									SharedPreferences.Editor edit = context.getSharedPreferences("adpopcorn_parameter",
											Context.MODE_PRIVATE).edit();
									edit.putString("google_ad_id", adId);
									edit.commit();
								}
							}).start();

						}

						// Both finally blocks still run: the service is unbound, isFetching is
						// cleared, and every callback receives this value.
						return cachedAdIdInfo;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						context.unbindService(connection);
					}
				}
				// Reached when bindService returns false or a read failed; the finally block
				// notifies callbacks with whatever is cached, then the outer catch returns null.
				throw new IOException("Google Play connection failed");
			} finally {
				isFetching = false;

				ApLogger.logWithLevel(context, "AP_OFFER", "onBind > adid request complete, send callback request to listeners.", 3);

				try {

					if(adidListener!=null) {
						adidListener.onAdIdReceived(cachedAdIdInfo);
					}
					// The list is copied and cleared before any callback runs, so a callback that
					// registers again through addAdIdListener goes into the emptied list and not
					// the one being iterated.
					List tList = pendingListeners;

					if(tList != null && tList.size() > 0){
						List cList = new ArrayList(pendingListeners);
						ApLogger.logWithLevel(context, "AP_OFFER", "onBind > adidListeners size : " + pendingListeners.size(),3);
						pendingListeners.clear();
						ApLogger.logWithLevel(context, "AP_OFFER", "onBind > adidListeners size(after clear) : " + pendingListeners.size(),3);
						ApLogger.logWithLevel(context, "AP_OFFER", "onBind > tList size : " + cList.size(),3);

						AdInfoCallback tListener;

						for(Iterator iter = cList.iterator(); iter.hasNext();){
							tListener = (AdInfoCallback)iter.next();
							ApLogger.logWithLevel(context, "AP_OFFER", "onBind > send adInfo to adidListeners",3);
							tListener.onAdIdReceived(cachedAdIdInfo);
						}

						cList.clear();
					}

				}catch(Exception ex1){
					ex1.printStackTrace();
				}

			}
		} catch (Exception e) {
			ApLogger.logWithLevel(context, "AP_OFFER", e.toString(), 3);
			return null;
		}
	}

	/**
	 * Uses AdvertisingIdClient and always fetches again, ignoring both the cache and isFetching.
	 * Failures are only logged, and the method returns whatever was cached before, possibly null.
	 * On the main thread the listener gets null first, then the cached value from the finally
	 * block.
	 */
	public static AdInfo queryAdvertisingId(Context context, AdInfoCallback adidListener) {

		try {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				if (adidListener != null)
					adidListener.onAdIdReceived(null);
				throw new IllegalStateException("Cannot be called from the main thread");
			}

			ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 start", 3);
			AdvertisingIdClient.Info adidInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

			if (adidInfo != null) {
				cachedAdIdInfo = new AdInfo(adidInfo.getId(), adidInfo.isLimitAdTrackingEnabled());
				ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 adidInfo : " + cachedAdIdInfo.getAdId() + ", opt_out : " + cachedAdIdInfo.getLimitAdTracking(), 3);

				if (cachedAdIdInfo.getAdId() != null && cachedAdIdInfo.getAdId().length() > 0) {

					new Thread(new Runnable() {

						@Override
						public void run() {
							SharedPreferences.Editor edit = context.getSharedPreferences("adpopcorn_parameter",
									Context.MODE_PRIVATE).edit();
							edit.putString("google_ad_id", cachedAdIdInfo.getAdId());
							edit.commit();
						}
					}).start();


				}
			}

		} catch (NoClassDefFoundError e) {
			// NoClassDefFoundError and NoSuchMethodError are Errors, not Exceptions, so they need
			// their own catches for when client library classes or methods can't be found at run
			// time.
			ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 noClassDefFoundError : " + e.toString(), 3);
		} catch (NoSuchMethodError e) {
			ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 noSuchMethodError : " + e.toString(), 3);
		} catch (Exception e) {
			ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 exception : " + e.toString(), 3);
		} finally {

			ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 send callback request to listeners.", 3);

			try {

				if(adidListener!=null) {
					adidListener.onAdIdReceived(cachedAdIdInfo);
				}
				List tList = pendingListeners;

				if(tList != null && tList.size() > 0){
					List cList = new ArrayList(pendingListeners);
					ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 adidListeners size : " + pendingListeners.size(),3);
					pendingListeners.clear();
					ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 adidListeners size(after clear) : " + pendingListeners.size(),3);
					ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 tList size : " + cList.size(),3);

					AdInfoCallback tListener;

					for(Iterator iter = cList.iterator(); iter.hasNext();){
						tListener = (AdInfoCallback)iter.next();
						ApLogger.logWithLevel(context, "AP_OFFER", "getAndroidADID step2 send adInfo to adidListeners",3);
						tListener.onAdIdReceived(cachedAdIdInfo);
					}

					cList.clear();
				}

			}catch(Exception ex1){
				ex1.printStackTrace();
			}

		}
		return cachedAdIdInfo;
	}

	/**
	 * Duplicates are skipped by equals, so a callback registered twice is still notified once per
	 * fetch.
	 */
	public static void addAdIdListener(AdInfoCallback adidCallback){
		if (pendingListeners == null) {
			pendingListeners = new ArrayList();
		}
		if (!pendingListeners.contains(adidCallback)){
			pendingListeners.add(adidCallback);
		}
	}

	/**
	 * On the main thread only the service path is tried, which yields the cached value or null.
	 * Off the main thread the service path runs without a listener, so the caller's listener is
	 * called exactly once: either directly with the service result or by queryAdvertisingId.
	 */
	public static AdInfo getAdIdInfo(Context context,  AdInfoCallback adidListener) {
		AdInfo adIdInfo = null;

		if (Looper.myLooper() == Looper.getMainLooper()) {
			return loadAdIdFromService(context, adidListener);
		}

		// A null from the service path falls through to the client library. This includes the case
		// where another fetch is running.
		adIdInfo = loadAdIdFromService(context, null);
		if (adIdInfo == null) {
			adIdInfo = queryAdvertisingId(context, adidListener);
		} else if (adidListener != null) {
			adidListener.onAdIdReceived(adIdInfo);
		}

		return adIdInfo;
	}

}
