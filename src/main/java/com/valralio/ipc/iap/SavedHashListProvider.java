/*
 * Builds one combined list of strings from the package names that SecurityUtils.getPackagename
 * gives for a type. Each package's list comes from preferences, or from the server when
 * preferences hold none.
 */
package com.valralio.ipc.iap;

import android.content.Context;

import com.valralio.ipc.frame.HashListProvider;
import com.valralio.security.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

class SavedHashListProvider extends HashListProvider {

	/* package */ SavedHashListProvider(final Context context) {
		super(context);
	}

	@Override
	public List<String> get(final int type) {
		final List<String> list = new ArrayList<>();
		for (final String name : SecurityUtils.getPackagename(context, type)) {
			list.addAll(getByPackageName(name));
		}
		return list;
	}

	/**
	 * An empty stored list always triggers getFromServer. The fetched result is then written back
	 * under the package name, even if it is empty.
	 */
	private List<String> getByPackageName(final String packageName) {
		List<String> list = readStringListFromPref(context, packageName);
		if (list.isEmpty()) {
			list = getFromServer(packageName);
			writeStringListToPref(context, packageName, list);
		}
		return list;
	}
}
