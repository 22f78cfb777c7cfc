/*
 * Holds a packet fee type as an enum parsed from a string. Both the constructor and setType go
 * through getEnum, so any unknown text ends up as PAID.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class PacketFee extends BaseBean {

	private static final long serialVersionUID = 7243387684126659854L;

	/**
	 * Each constant carries its wire text, which toString and getValue both return.
	 */
	public static enum FeeType {
		PAID("paid"), LIBRARY("library"), VM("vm"), FREE(
				"free"), PAID_RSS("paid-rss"), FREE_RSS("free-rss");

		private String value;

		private FeeType(String value) {
			this.value = value;
		}

		/**
		 * Matches without regard to case, so "FREE-RSS" gives FREE_RSS. Null or unmatched text
		 * falls through to PAID, because equalsIgnoreCase returns false for null.
		 */
		public static FeeType getEnum(String value) {
			for (FeeType type : FeeType.values()) {
				if (type.getValue().equalsIgnoreCase(value)) {
					return type;
				}
			}

			// 기본값
			return FeeType.PAID;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return value;
		}
	}

	/**
	 * A null type is set to PAID directly; getEnum would give the same result.
	 */
	public PacketFee(String type) {
		
		if (type == null) {
			this.type = FeeType.PAID;
		} else {
			this.type = FeeType.getEnum(type);
		}
	}
	
	public void setType(String type) {
		this.type = FeeType.getEnum(type);
	}
	
	public FeeType type = null;
}
