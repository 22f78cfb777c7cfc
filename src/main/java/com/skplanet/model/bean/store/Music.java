/*
 * Bean for a music track: download id, three bit-rate sources, services, bells, contributor and
 * track or disc numbers. String keys name content kinds, and the per-bit-rate getters give
 * fallback values when a source is absent. Reading size or type through these getters avoids null
 * checks on the Source fields.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Music extends BaseBean {
	
	/**
	 * Key strings for content kinds. Two of them, "T freemium" and "Game Center", contain a space
	 * and capital letters, so matching on them must use the exact text.
	 */
	public static final String KEY_MUSIC 			= "music";
	public static final String KEY_MP3 				= "mp3";
	public static final String KEY_DRM 				= "drm";
	public static final String KEY_AOM 				= "aom";
	public static final String KEY_BELL 			= "bell";
	public static final String KEY_VIEW 			= "view";
	public static final String KEY_COMIC 			= "comic";
	public static final String KEY_EBOOK 			= "ebook";
	public static final String KEY_RING 			= "ring";
	public static final String KEY_SHOPPINGCOUPON 	= "shoppingCoupon";
	public static final String KEY_MAGAZINE 		= "magazine";
	public static final String KEY_TFREEMIUM = "T freemium";
	public static final String KEY_HDVOD 			= "hdVod";
	public static final String KEY_GAMECENTER = "Game Center";
	
	private static final long serialVersionUID = 2283130935195515271L;
	
	/**
	 * The constructor leaves every field null except bells, so bells can be appended to straight
	 * away while the other fields still need null checks.
	 */
	public String downloadId;
	public Source src192Kbps;
	public Source src128Kbps;
	public Source src320Kbps;
	public Services services;
	public ArrayList<Bell> bells;
	public Contributor contributor;
	public String identifier;
	public String text;
	public String title;
	public String trackNumber;
	public String discNumber;
	
	/**
	 * Starts bells as an empty list and sets every other field to null.
	 */
	public Music(){
		super();
		downloadId		 	= null;
		src192Kbps			= null;
		src128Kbps			= null;
		src320Kbps			= null;
		services			= null;
		bells  				= new ArrayList<Bell>();
		contributor			= null;
		identifier	 		= null;
		text			 	= null;
		title				= null;
		trackNumber			= null;
		discNumber			= null;
	}
	
	/**
	 * Returns 0 instead of failing when there is no 128 kbps source, so a zero size can also mean
	 * the source is absent.
	 */
	public long get128KbpsSize() {
		if( src128Kbps != null )
			return src128Kbps.size;
		else
			return 0;
	}
	
	/**
	 * Returns an empty string when the source is absent; if the source exists but its type is
	 * null, null is returned.
	 */
	public String get128KbpsType() {
		if( src128Kbps != null )
			return src128Kbps.type;
		else
			return "";
	}
	
	/**
	 * Returns 0 when there is no 192 kbps source, the same fallback as the 128 kbps getter.
	 */
	public long get192KbpsSize() {
		if( src192Kbps != null )
			return src192Kbps.size;
		else
			return 0;
	}
	
	/**
	 * Returns an empty string when there is no 192 kbps source; otherwise it returns the source's
	 * type, which may itself be null.
	 */
	public String get192KbpsType() {
		if( src192Kbps != null )
			return src192Kbps.type;
		else
			return "";
	}
	
	/**
	 * Returns 0 when there is no 320 kbps source.
	 */
	public long get320KbpsSize() {
		if( src320Kbps != null )
			return src320Kbps.size;
		else
			return 0;
	}
	
	/**
	 * Returns an empty string when there is no 320 kbps source.
	 */
	public String get320KbpsType() {
		if( src320Kbps != null )
			return src320Kbps.type;
		else
			return "";
	}
}
