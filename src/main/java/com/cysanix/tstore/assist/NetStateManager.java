/*
 * Reports the device's network and phone service state to the rest of the app through one shared
 * instance that initialize creates and getInstance returns; getInstance returns null until
 * initialize has run. addNetStateListener registers a telephony service-state callback that stores
 * the latest state in mPhoneState. getPhoneState combines that field with airplane mode, MDN,
 * carrier and roaming checks into one int code, which is passed to the listener. The other queries
 * read ConnectivityManager or TelephonyManager on demand. acquireLockWifi and releaseWifi hold and
 * free static Wi-Fi and wake locks that all callers share.
 */
package com.cysanix.tstore.assist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cysanix.tstore.commonsys.Configuration;

/**
 * Network State Manager Class
 *
 */
public class NetStateManager {

	/**
	 * Set once by initialize; later initialize calls, whatever context they pass, leave it
	 * unchanged.
	 */
	private static NetStateManager mInstance					= null;
	/**
	 * Holds the application context rather than the caller's, since this instance outlives any
	 * single component.
	 */
	private Context mContext									= null;
	private PhoneStateListener mPhoneStateListener				= null;
	private INetStateListener mNetStateListener					= null;
	/**
	 * Latest ServiceState value. It starts as in-service, so getPhoneState passes the service
	 * check until the first callback arrives.
	 */
	private int mPhoneState										= ServiceState.STATE_IN_SERVICE;
    /**
     * Static so that the static releaseWifi can free the locks without an instance; null means the
     * lock is not held.
     */
    private static WifiManager.WifiLock  mWifiLock              = null;
    private static PowerManager.WakeLock  mWakeLock             = null;
    
	/**
	 * Same value as TelephonyManager.NETWORK_TYPE_LTE; isEnableLTE compares the radio type against
	 * it.
	 */
	private static final int NETWORK_TYPE_LTE					= 13;
	
	private NetStateManager(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/**
	 * Must run before getInstance is used, otherwise getInstance returns null; only the first call
	 * builds the instance.
	 */
	public static void initialize(Context context) {
		if(mInstance == null) {
			mInstance = new NetStateManager(context);
		}
	}
	
	public static NetStateManager getInstance() {
		return mInstance;
	}
	
	/**
	 * Set Listener
	 * 
	 * @param listener
	 */
	public void addNetStateListener(INetStateListener listener) {
		
		Trace.Debug("++ NetStateManager.addNetStateListener()");
		
		// Only one listener is kept, so a new call replaces the previous one.
		mNetStateListener = listener;
		
		// The callback object is built once and reused, so a repeated call registers the same
		// object again.
		if(mPhoneStateListener == null) {
			mPhoneStateListener = new PhoneStateListener() {
				@Override
				public void onServiceStateChanged(ServiceState serviceState) {
					
					Trace.Debug("++ PhoneStateListener.onServiceStateChanged()");
					
					// Stores the raw service state so that getPhoneState, which reads mPhoneState,
					// sees the new value.
					mPhoneState = serviceState.getState();
					
					// Under the emulator setting the state is forced to 0, the in-service value,
					// so the later checks in getPhoneState pass.
					if(Configuration.Emul.ENABLE == true) {
						mPhoneState = 0;
					}
					
					Trace.Debug(">> ServiceState : " + mPhoneState);
					
					// Turns the stored state, together with the airplane-mode, SIM, carrier and
					// roaming checks, into the code handed to the listener.
					int state = getPhoneState();
					
					if(mNetStateListener != null) {
						mNetStateListener.onCheckPhoneState(state, "");
					}
					
					Trace.Debug("-- PhoneStateListener.onServiceStateChanged()");
					
			        // After its first report the callback unregisters itself, so each registration
			        // yields one result; a caller who needs a fresh result calls
			        // addNetStateListener again.
			        TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
					if(telephonyManager != null) {
						telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
					}
				}
			};
		}

		TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
		if(telephonyManager != null) {
			// Registering for service state makes the system deliver the current state to the
			// callback, and the callback then notifies mNetStateListener.
			telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
		}
		else if(Configuration.Emul.ENABLE != true) {
			
			// With no TelephonyManager, and outside the emulator setting, the phone is treated as
			// out of service and the listener is told at once, so it still gets an answer.
			mPhoneState = android.telephony.ServiceState.STATE_OUT_OF_SERVICE;
			
			int state = getPhoneState();
			
			if(mNetStateListener != null) {
				mNetStateListener.onCheckPhoneState(state, "");
			}
		}
		Trace.Debug("-- NetStateManager.addNetStateListener()");
	}
	
	/**
	 * Memory free
	 */
	public void release() {
		
		Trace.Debug("++ NetStateManager.release()");
		
        // Stops service-state updates before dropping the references; a later addNetStateListener
        // then builds a fresh callback.
        TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
        if(telephonyManager != null) {
        	if(mPhoneStateListener != null) {
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        	}
        }
        
        mPhoneStateListener	= null;
        mNetStateListener	= null;
		
        Trace.Debug("++ NetStateManager.release(void)");
	}
	
	/**
	 * get Phone State
	 * 
	 * @return
	 * 	phone state define
	 * 
	 */
	public int getPhoneState() {
		
		Trace.Debug("++ NetStateManager.getPhoneState()");
		
		// 비행기 모드인경우 체크
		int airplaneModeOn = Settings.System.getInt(mContext.getApplicationContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		// Airplane mode is checked first and overrides every other condition, returning 2000.
		if(airplaneModeOn != 0) {
			Trace.Debug(">> airplane mode");
			int ret = 2000;
			Trace.Debug("-- DeviceWrapper.getPhoneState(" + ret + ")");
			return ret;
		}
		
		// Radio off
		if(mPhoneState == ServiceState.STATE_POWER_OFF) {
			// A powered-off radio returns 3. This is checked before the SIM, so an empty MDN with
			// the radio off still yields 3.
			int ret = 3;
			Trace.Debug("-- NetStateManager.getPhoneState = " + ret);
			return ret;
		}
		
		// The MDN and carrier come from DeviceWrapper. A null or empty MDN returns 2001 before the
		// service state is considered.
		String mdn = DeviceWrapper.getInstance().getMDN(); 

		String carrier = DeviceWrapper.getInstance().getCarrier();
		
		// Invalid SIM
		if(mdn == null || mdn.length() == 0) {
			int ret =  2001;
			Trace.Debug("-- NetStateManager.getPhoneState = " + ret);
			return ret;
		}

		// Check Network
		if(mPhoneState != ServiceState.STATE_IN_SERVICE) {
			// Any state other than in-service, such as out of service or emergency only, returns
			// 2003; power-off was already handled above.
			int ret =  2003;
			Trace.Debug("-- NetStateManager.getPhoneState = " + ret);
			return ret;
		}

		// No carrier
		if(TextUtils.isEmpty(carrier)) {
			// A null or empty carrier returns 2007.
			int ret =  2007;
			Trace.Debug("-- NetStateManager.getPhoneState = " + ret);
			return ret;
		}

		// Invalid carrier
		if(carrier.equals("") && DeviceWrapper.getInstance().isValidDevice() == false) {
			int ret =  2006;
			Trace.Debug("-- NetStateManager.getPhoneState = " + ret);
			return ret;
		}
		
		// Roaming
		if(DeviceWrapper.getInstance().isRoaming() == true) {
			// Roaming is checked last, so 2004 is returned only when every earlier check passed.
			int ret = 2004;
			Trace.Debug("-- NetStateManager.getPhoneState = " + ret);
			return ret;
		}
		Trace.Debug("++ NetStateManager.init(" + 0 + ")");
		// 0 means every check passed; for example, airplane mode off, in service, MDN and carrier
		// present and not roaming gives 0.
		return 0;
	}
	
	/**
	 * Return LTE
	 * @return
	 * 	if true ltd enable, false is not
	 */
	public boolean isEnableLTE() {
		// findNetworkType returns -1 when there is no TelephonyManager, which never equals 13, so
		// LTE is reported as off.
		int type = findNetworkType();
		if(type ==  NETWORK_TYPE_LTE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
    private int findNetworkType() {
        TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
    	if(telephonyManager == null) {
    		return -1;
    	}
    	
        return telephonyManager.getNetworkType();
    }
	
	/**
	 * get currently attached network type
	 *
	 * @return
	 * 	if true WIFI enable, false is not
	 *
	 */
	public boolean isEnableWifi() {

		Trace.Debug("++ NetStateManager.isEnableWifi()");

		// When the always-Wi-Fi configuration flag is set, Wi-Fi is reported as connected without
		// asking the system.
		if (Configuration.SUPPORT_USE_ALWAYS_WIFI) {
			Trace.Debug("-- NetStateManager.isEnableWifi(" + true + ")");
			return true;
		}

		ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager == null) {
			return false;
		}

		// On API 23 and later only the active network counts: Wi-Fi must be the default network
		// and must be connected.
		if(Build.VERSION.SDK_INT >=23){
			NetworkInfo netInfo = manager.getActiveNetworkInfo();
			if(netInfo != null){
				if(netInfo.getType() == ConnectivityManager.TYPE_WIFI){
					if(netInfo.isConnected()){
						return true;
					} else {
						return false;
					}
				}else{
					return false;
				}
			} else {
				return false;
			}
		} else {
			// Before API 23 the Wi-Fi NetworkInfo is read directly, so Wi-Fi counts as connected
			// even when it is not the active network.
			NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(info != null) {
				return info.isConnected();
			} else {
				return false;
			}
		}

	}
	
	/**
	 * get currently attached network type
	 * 
	 * @return
	 * 	if true Mobile enable, false is not
	 * 
	 */
	public boolean isUsingMobile() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager == null) {
			return false;
		}
		
		Trace.Debug("++ NetStateManager.isUsingMobile()");
		
		if(Build.VERSION.SDK_INT >= 23) {
			NetworkInfo mobileNetInfo = null;
			// An exception here is logged and treated as having no active network, which leads to
			// false.
			try{
				mobileNetInfo = manager.getActiveNetworkInfo();
			}catch(Exception e){
				Trace.Debug("++ NetStateManager.isUsingMobile() : " + e.getMessage());
			}
			if(mobileNetInfo != null && mobileNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// isConnectedOrConnecting means a mobile link that is still coming up also counts
				// as in use.
				return mobileNetInfo.isConnectedOrConnecting();
			} else {
				Trace.Debug("++ NetStateManager.Mobile type :: " + (mobileNetInfo != null ? "Type : " + mobileNetInfo.getTypeName() + " State : " + mobileNetInfo.isConnectedOrConnecting() : "Not mobile"));
				return false;
			}

		}else {
			// Before API 23 the mobile NetworkInfo is read directly, so mobile can count as in use
			// even while Wi-Fi is the active network.
			NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			Trace.Debug("++ NetStateManager.Mobile type :: " + (mobileNetInfo != null ? "Mobile " + mobileNetInfo.isConnectedOrConnecting() : "Not mobile"));
			if(mobileNetInfo != null) {
				return mobileNetInfo.isConnectedOrConnecting();
			} else {
				return false;
			}
		}

	}
	
	/**
	 * get currently attached network type
	 * 
	 * @return
	 * 	TElephonyManager Define(String types)
	 * 
	 */
	public String getNetworkType() {
		
		Trace.Debug("++ NetStateManager.getNetworkType()");
		
	    TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
	    if(telephonyManager == null) {
	        return "unknown";
	    }
	    
	    // Radio types with no case below keep "unknown"; several listed types map to an empty
	    // string instead of a name.
	    String type = "unknown";
	    
	    switch (telephonyManager.getNetworkType()) {
	
	    	// 2G
	
	        case TelephonyManager.NETWORK_TYPE_1xRTT:
	            type = ""; // ~ 50-100 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_CDMA:
	            type = "";// ~ 14-64  kbps
	            break;
	        case TelephonyManager.NETWORK_TYPE_EDGE:
	            type = "edge"; // ~ 50-100 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_EVDO_0:
	            type = "";// ~ 400-1000 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_EVDO_A:
	            type = "";// ~ 600-1400 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_GPRS:
	            type = "";// ~ 100 kbps
	            break;
	    	case TelephonyManager.NETWORK_TYPE_IDEN:
	            type = "iden";// ~25 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_GSM:
	            type = "";
	            break;
	            
	        // 3G 
	
	        case TelephonyManager.NETWORK_TYPE_EVDO_B:
	            type = "";// ~ 5 Mbps
	            break;
	        case TelephonyManager.NETWORK_TYPE_EHRPD:
	            type = "";// ~ 1-2 Mbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_HSDPA:
	            type = "";// ~ 2-14 Mbps
	            break;
	        case TelephonyManager.NETWORK_TYPE_HSPA:
	            type = "hspa";// ~ 700-1700 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_HSPAP:
	            type = "hspa+";// ~ 10-20 Mbps
	            break;
	        case TelephonyManager.NETWORK_TYPE_UMTS:
	        // UMTS and TD-SCDMA share the "umts" label.
	        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
	            type = "umts";// ~ 400-7000 kbps 
	            break;
	        case TelephonyManager.NETWORK_TYPE_HSUPA:
	            type = "hsupa";
	            break;
	            
	        // 4G 
	            
	        case TelephonyManager.NETWORK_TYPE_LTE:
	            type = "lte";
	            break;

	        case TelephonyManager.NETWORK_TYPE_IWLAN:
	            type = "iwlan";
	            break;
		    	
	    }

	    // Wi-Fi overrides the cellular label; for example, an LTE radio with Wi-Fi connected
	    // returns "wifi", not "lte".
	    if(isEnableWifi() == true) {
    		type = "wifi";
    	}

	    Trace.Debug("-- NetStateManager.getNetworkType() " + type);
	    return type;
	}
	
	/**
	 * return network MCC/MNC as "MCC/MNC"
	 */
	public String getOperator() {
		
		Trace.Debug("++ NetStateManager.getOperator()");
		
        TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
        if(telephonyManager == null) {
            return "unknown";
        }
        
        String number = "unknown";
        
        String code = telephonyManager.getNetworkOperator();
    
        // Splits the numeric operator string after the three-digit MCC, so "12345" becomes
        // "123/45". A code of exactly three characters gives "123/", and a null or shorter code
        // leaves "unknown".
        if(code != null && code.length() >= 3) {
        	number = code.substring(0, 3);
        	number += "/";
        	number += code.substring(3, code.length());
        }
        
        Trace.Debug("-- NetStateManager.getOperator() " + number);
        
        return number;
	}
	
	/**
	 * return SIM MCC/MNC
	 * 
	 * @return
	 * 	no convert define(String types)
	 */
    public String getSimOperator() {
    	
    	Trace.Debug("++ NetStateManager.getSimOperator()");
    	
        TelephonyManager telephonyManager = DeviceWrapper.getInstance().getTelephonyManager();
        if(telephonyManager == null) {
            return "unknown";
        }

        String number = "unknown";
        
        String code = telephonyManager.getSimOperator();

        // Uses the same split as getOperator but on the SIM's code, so the result can differ from
        // the serving network's while roaming.
        if(code != null && code.length() >= 3) {
        	number = code.substring(0, 3);
        	number += "/";
        	number += code.substring(3, code.length());
        }
        
        Trace.Debug("-- NetStateManager.getSimOperator() " + number);
        
        return number;
    }
    
    /**
     * Network for Data Network lock(Wifi & Physical)
     */
    public void acquireLockWifi() {
    	
    	Trace.Debug("++ NetStateManager.acquireLockWifi()");
    	
    	// wifi lock
    	WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    	// Each lock is created and acquired only when it is not already held, so repeated calls do
    	// not stack and a single releaseWifi frees it.
    	if(mWifiLock == null && wifiManager != null) {
            Trace.Debug(">> mWifiLock Locked!");
    		mWifiLock = wifiManager.createWifiLock("Downloader");
    		// Without reference counting, one release frees the Wi-Fi lock no matter how many
    		// times acquire ran.
    		mWifiLock.setReferenceCounted(false);
    		mWifiLock.acquire();
    	}
	
    	// powermanager lock
        PowerManager powerManager = (PowerManager)mContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    	if(mWakeLock == null && powerManager != null) {
            Trace.Debug(">> mWakeLock Locked!");
    		// A partial wake lock keeps the CPU running while still letting the screen turn off.
    		mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Downloader");
    		// Acquired with no timeout, so it stays held until releaseWifi runs.
    		mWakeLock.acquire();
    	}
    }
    
    /**
     * Released for Data Network lock(Wifi & Physical);
     */
    public static void releaseWifi() {
    	
    	Trace.Debug("++ NetStateManager.releaseWifi()");
    	
		// Each lock is nulled after release so that acquireLockWifi can create new ones.
		// Exceptions are swallowed, and because both releases share one try, an exception in the
		// first skips the second.
		try {
			if(mWifiLock != null) {
				Trace.Debug(">> mWifiLock Lock released!");
				mWifiLock.release();
				mWifiLock = null;
			}
			
			if(mWakeLock != null) {
				Trace.Debug(">> mWakeLock Lock released!!");
				mWakeLock.release();
				mWakeLock = null;
			}
		} catch(Exception e) { 
		}
    }
    
	@SuppressLint("InlinedApi")
	public boolean isEnableBTNetwork() {
		
		ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager == null) {
			return false;
		}
		
		// On API 23 and later every network is scanned for the first Bluetooth one; if none is
		// found the method falls through to false.
		if(Build.VERSION.SDK_INT >= 23){
			NetworkInfo btNetInfo = null;
			for(Network network : manager.getAllNetworks()){
				if(network != null){
					NetworkInfo info = manager.getNetworkInfo(network);
					if(info != null && info.getType() == ConnectivityManager.TYPE_BLUETOOTH){
						btNetInfo = info;
						break;
					}
				}
			}
			
			if(btNetInfo != null) {
				return btNetInfo.isConnected();
			}
		} else {
			// From API 13 to 22 the Bluetooth NetworkInfo can be requested by type directly.
			if(Build.VERSION.SDK_INT >= 13){
				NetworkInfo btNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
				if(btNetInfo != null) {
					return btNetInfo.isConnected();
				} else {
					return false;
				}
			}else{
				// Below API 13 all NetworkInfo entries are scanned instead, and the first
				// Bluetooth entry decides the result.
				NetworkInfo info[] = manager.getAllNetworkInfo();
				for (NetworkInfo nInfo : info) {
					if(nInfo != null && nInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH){
						return nInfo.isConnected();
					}
				}
				return false;
			}
		}
		return false;
	}
}
