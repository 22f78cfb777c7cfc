/*
 * Process-wide singleton map from string keys to crypto tools, where each stored tool is taken out
 * at most once.
 */
package com.valralio.ipc.frame;

import com.valralio.ipc.common.crypto.CryptoToolInterface;

import java.util.HashMap;
import java.util.Map;

public class CryptoToolDepository {

    /**
     * Created eagerly when the class loads.
     */
    private static CryptoToolDepository sInstance = new CryptoToolDepository();

    public static CryptoToolDepository getInstance() {
        return sInstance;
    }

    private Map<String, CryptoToolInterface> map = new HashMap<String, CryptoToolInterface>();

    private CryptoToolDepository() {
    }

    public void put(String key, CryptoToolInterface cryptoTool) {
        map.put(key, cryptoTool);
    }

    /**
     * Removes as it returns, so a second pop for the same key, or a key never put, yields null. A
     * put under an existing key replaces the earlier tool.
     */
    public CryptoToolInterface pop(String key) {
        return map.remove(key); 
    }
}
