package com.cysanix.tstore.commonsys;

import android.text.TextUtils;

import com.cysanix.tstore.assist.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory store of string values grouped by category, then by key; ints and booleans are kept as
 * their String.valueOf text. Not synchronized.
 */
public class Configuration {

    /**
     * Package and class name prefixes, kept as data only; nothing in this class reads them.
     */
    public static final String[] EXCLUSIVE_PACKAGE_NAME = new String[] { "com.cysanix.tstore.comm",
            "com.cysanix.tstore.dataprotocols.DataManagerImpl",
    };

    public static final boolean SUPPORT_DEBUG = false;
    public static final boolean SUPPORT_DATA_THREAD_LOG = false;
    public static final boolean SUPPORT_SCDOWNLOADER_LOG = false;
    public static final boolean SUPPORT_BGDOWNLOADER_LOG = false;
    public static final boolean SUPPORT_PROTOCOL_LOG = true;
    public static final boolean SUPPORT_PACKAGE_LOG = false;
    public static final boolean SUPPORT_UI_LOG = false;
    public static final boolean SUPPORT_MAIN_THREAD_LOG = false;
    public static boolean SUPPORT_USE_ALWAYS_WIFI = false;

    public static final String MEMORY_DEBUG = "DEBUG";
    public static final String MEMORY_RUNTIME = "RUNTIME";

    public static int PHONE_STATE = -1;

    /**
     * Static overrides for device identity values. Each getter turns null or empty into "" so
     * callers never get null.
     */
    public static final class Emul {
	public static String USER_AGENT = null; // 유저에이전트
	public static String USER_AGENTV4 = null; // 유저에이전트 v4용
        public static String USER_AGENTV5 = null; // 유저에이전트 v5용
	public static String MODEL = null; // 모델명
	public static String MODEL_NAME = null; // 닉네임
	public static String MANUFACTURERER = null; // 제조사
	public static String CARRIER = null;
	public static String MDN = null;
	public static String IMEI = null;
	public static String DEVICE_INFO = null;
	public static String UA_PROFILE_DATA = null;
	public static boolean DEBUG = false;
	public static boolean ENABLE = false;
	public static String X_PLANET_NETWORK_INFO = null;
	public static String OS_VERSION = null;

	public static String getXplanetNetworkInfo() {
	    return (TextUtils.isEmpty(X_PLANET_NETWORK_INFO) ? "" : X_PLANET_NETWORK_INFO);
	}

	public static String getMdn() {
	    return (TextUtils.isEmpty(MDN) ? "" : MDN);
	}

	public static String getImei() {
	    return (TextUtils.isEmpty(IMEI) ? "" : IMEI);
	}

	public static String getModelName() {
	    return (TextUtils.isEmpty(MODEL_NAME) ? "" : MODEL_NAME);
	}

	public static String getManufacturerer() {
	    return (TextUtils.isEmpty(MANUFACTURERER) ? "" : MANUFACTURERER);
	}

	public static String getUserAgent() {
	    return (TextUtils.isEmpty(USER_AGENT) ? "" : USER_AGENT);
	}

	public static String getUserAgentV4() {
	    // Falls back to USER_AGENTV5 when V4 is empty, so V4 and V5 return the same value when
	    // only one of them is set.
	    return (TextUtils.isEmpty(USER_AGENTV4) ? (TextUtils.isEmpty(USER_AGENTV5)?"":USER_AGENTV5) : USER_AGENTV4);
	}

        public static String getUserAgentV5() {
            // Mirror of getUserAgentV4: falls back to USER_AGENTV4 when V5 is empty.
            return (TextUtils.isEmpty(USER_AGENTV5) ? (TextUtils.isEmpty(USER_AGENTV4)?"":USER_AGENTV4) : USER_AGENTV5);
        }

	public static String getDeviceInfo() {
	    return (TextUtils.isEmpty(DEVICE_INFO) ? "" : DEVICE_INFO);
	}

	public static String getModel() {
	    return (TextUtils.isEmpty(MODEL) ? "" : MODEL);
	}

	public static String getUaProfileData() {
	    return (TextUtils.isEmpty(UA_PROFILE_DATA) ? "" : UA_PROFILE_DATA);
	}

	public static String getCarrier() {
	    return (TextUtils.isEmpty(CARRIER) ? "" : CARRIER);
	}

	public static String getOsVersion() {
	    return (TextUtils.isEmpty(OS_VERSION) ? "" : OS_VERSION);
	}
    }

    private HashMap<String, HashMap<String, String>> m_mapCategoryKeyValue = new HashMap<String, HashMap<String, String>>();

    /**
     * Creates and stores an empty map on first use, so even a read such as hasKey or getString
     * leaves an empty entry for the category.
     */
    private HashMap<String, String> getCategoryMap(String category) {
        HashMap<String, String> map = this.m_mapCategoryKeyValue.get(category);
        if (map == null) {
            map = new HashMap<String, String>();
            this.m_mapCategoryKeyValue.put(category, map);
        }

        return map;
    }

    /**
     * key의 value를 Dictionary에 설정한다. null인 value의 설정은 불가능하다
     * 
     * @param category
     * @param key
     * @param value
     */
    public void put(String category, String key, String value) {
        // Null values are refused so that a null from getString always means the key is absent.
        if (value == null) {
            Trace.Error(">> Cannot put null value");
            return;
        }

        HashMap<String, String> map = getCategoryMap(category);
        map.put(key, value);
    }

    /**
     * key의 value를 Dictionary에 설정한다.
     * 
     * @param category
     * @param key
     * @param value
     */
    public void put(String category, String key, int value) {
        HashMap<String, String> map = getCategoryMap(category);
        map.put(key, String.valueOf(value));
    }

    /**
     * key의 value를 Dictionary에 설정한다.
     * 
     * @param category
     * @param key
     * @param value
     */
    public void put(String category, String key, boolean value) {
        HashMap<String, String> map = getCategoryMap(category);
        map.put(key, String.valueOf(value));
    }

    /**
     * Dictionary에서 key의 value를 획득한다. 같은 key로 저장된 값이 없는 경우 null을 return한다.
     * 
     * @param category
     * @param key
     * @return String value. 저장된 값이 없는 경우 null을 return한다.
     */
    public String getString(String category, String key) {
        HashMap<String, String> map = getCategoryMap(category);
        return map.get(key);
    }

    /**
     * Dictionary에서 key의 value를 획득한다. 같은 key로 저장된 값이 없는 경우 0을 return한다.
     * 
     * @param category
     * @param key
     * @return int value. 저장된 값이 없는 경우 0을 return한다.
     */
    public int getInt(String category, String key) {
        HashMap<String, String> map = getCategoryMap(category);
        // Integer.parseInt throws NumberFormatException if the stored text is not a number, for
        // example a value put as the String "abc".
        if (map.containsKey(key) == true) {
            return Integer.parseInt(map.get(key));
        } else {
            Trace.Error(">> Cannot find the hashMap key");
        }
        return 0;
    }

    /**
     * Dictionary에서 key의 value를 획득한다. 같은 key로 저장된 값이 없는 경우 false를 return한다.
     * 
     * @param category
     * @param key
     * @return boolean value. 저장된 값이 없는 경우 false를 return한다.
     */
    public boolean getBoolean(String category, String key) {
        HashMap<String, String> map = getCategoryMap(category);
        if (map.containsKey(key) == true) {
            // Boolean.parseBoolean gives true only for "true" in any case; any other stored text
            // reads as false.
            return Boolean.parseBoolean(map.get(key));
        } else {
            Trace.Error(">> Cannot find the hashMap key");
        }
        return false;
    }

    /**
     * Dictionary에서 key의 value를 획득한다. 같은 key로 저장된 값이 없는 경우 defValue를 return하고
     * defValue를 저장한다.
     * 
     * @param category
     * @param key
     * @return boolean value. 저장된 값이 없는 경우 defValue를 return하고 defValue를 저장한다.
     */
    public boolean getBoolean(String category, String key, boolean defValue) {
        HashMap<String, String> map = getCategoryMap(category);
        if (map.containsKey(key) == true) {
            return Boolean.parseBoolean(map.get(key));
        } else {
            // A missing key is written with defValue, so later calls without a default see the
            // same value.
            put(category, key, defValue);
        }

        return defValue;
    }

    /**
     * Dictionary에 key가 존재하는지 알려준다
     * 
     * @param category
     * @param key
     * @return boolean value
     */
    public boolean hasKey(String category, String key) {
        HashMap<String, String> map = getCategoryMap(category);
        return map.containsKey(key);
    }

    /**
     * Dictionary에서 key를 제거한다.
     * 
     * @param category
     * @param key
     */
    public void removeKey(String category, String key) {
        HashMap<String, String> map = getCategoryMap(category);
        map.remove(key);
    }

    /**
     * Dictionary를 모두 제거한다.
     * 
     * @param category
     */
    public void clear(String category) {
        HashMap<String, String> map = getCategoryMap(category);
        map.clear();
    }

    /**
     * objConfiguration의 모든 값을 현재 Dictionary에 합치고 objConfiguration은 비운다.
     * 
     * @param objConfiguration
     */
    public void mergy(Configuration objConfiguration) {
        // Values from the argument overwrite existing ones with the same category and key; keys
        // found only in this object are kept.
        for (Map.Entry<String, HashMap<String, String>> entry : objConfiguration.m_mapCategoryKeyValue.entrySet()) {
            for (Map.Entry<String, String> subEntry : entry.getValue().entrySet()) {
                put(entry.getKey(), subEntry.getKey(), subEntry.getValue());
            }
        }
        
        // Empties the argument, so its earlier values are only reachable through this object
        // afterwards.
        objConfiguration.m_mapCategoryKeyValue.clear();
    }
}
