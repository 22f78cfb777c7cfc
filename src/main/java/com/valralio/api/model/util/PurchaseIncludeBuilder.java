/*
 * Accumulates include flags as one "|"-separated string, for example
 * includeHidden().includeFreepass() giving "hidden|freepass".
 */
package com.valralio.api.model.util;

public final class PurchaseIncludeBuilder {

	private StringBuilder sb;

	public PurchaseIncludeBuilder() {
		sb = new StringBuilder();
	}

	public PurchaseIncludeBuilder includeHidden() {
		appendSeparator();
		sb.append("hidden");
		return this;
	}

	public PurchaseIncludeBuilder includeCancel() {
		appendSeparator();
		sb.append("cancel");
		return this;
	}

	public PurchaseIncludeBuilder includeFreepass() {
		appendSeparator();
		sb.append("freepass");
		return this;
	}

	public PurchaseIncludeBuilder include(String value) {
		appendSeparator();
		sb.append(value);
		return this;
	}

	/**
	 * No separator is added before the first value, so the string never begins with "|".
	 */
	private void appendSeparator() {
		if (sb.length() > 0) {
			sb.append("|");
		}
	}

	public String getString() {
		return sb.toString();
	}
}
