/*
 * Gathers a list of strings for each package name that SecurityUtils.getPackagename returns for a
 * type. Rooted devices always query getFromServer. Other devices read preferences, and fetch and
 * store only when the stored list is empty.
 */
package com.valralio.ipc.inhouse;

import android.content.Context;

import com.valralio.common.AppEnvironment;
import com.valralio.ipc.frame.HashListProvider;
import com.valralio.security.SecurityUtils;
import com.cysanix.tstore.assist.DeviceWrapper;

import java.util.ArrayList;
import java.util.List;

class CachedHashListProvider extends HashListProvider {

	private static final String TAG = "CachedHashListProvider";

	/* package */ CachedHashListProvider(final Context context) {
		super(context);
	}

	@Override
	public List<String> get(final int type) {
		final List<String> list = new ArrayList<>();
		for (final String name : SecurityUtils.getPackagename(context, type)) {
			// Checked once per package name, inside the loop.
			if (DeviceWrapper.getInstance().isRootedDevice(true)) {
				// rooted devices never use the cached hashes
				list.addAll(getFromServer(name));
			} else {
				List<String> hashCodes = readStringListFromPref(context, name);
				if (hashCodes.isEmpty()) {
					List<String> fetched = getFromServer(name);
					list.addAll(fetched);
					writeStringListToPref(context, name, fetched);
				} else {
					list.addAll(hashCodes);
				}
			}
		}

		// With AppEnvironment.BINDING_EXCEPT set, one fixed entry is appended after every
		// package's list.
		if (AppEnvironment.BINDING_EXCEPT) {
			list.add("bd69bf1cb024908f4c1b1e7ee1727a0287b6e660");
		}
		return list;
	}
}
