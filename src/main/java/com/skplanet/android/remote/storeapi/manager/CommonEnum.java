/*
 * Groups enums in a class that cannot be instantiated because its only constructor is private.
 * BellRingSvcId and BellType return a fixed string through getValue, and the others are bare
 * constants.
 */
package com.skplanet.android.remote.storeapi.manager;

public abstract class CommonEnum {

	// 생성자 private
	private CommonEnum() {};
	
	public static enum ColorRingApp {
		MYSC, TBEL, VASA, TSSC, TSWB
	}
	
	public static enum BellRingSvcId {
		ColorRing("13"), Bell("15");
		
		String id;

		private BellRingSvcId(String id) { 
			this.id = id;
		}
		
		public String getValue() {
			return this.id;
		}
	}
	
	public static enum BellType {
		HighQuality("60"), NormalQuality("40");
		
		String sec;

		private BellType(String sec) { 
			this.sec = sec;
		}
		
		public String getValue() {
			return this.sec;
		}
	}
	
	public static enum ColorRingBuyType {
		S, G
	}
	
	public static enum ColorRingType {
		B, L
	}
	
}
