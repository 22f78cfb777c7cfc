package com.cysanix.tstore.assist;

/**
 * Told by NetStateManager when the phone's service state changes.
 */
public interface INetStateListener {
	void onCheckPhoneState(int state, String message);
}
