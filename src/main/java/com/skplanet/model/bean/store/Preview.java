/*
 * Preview bean with low, high and plain sources. The getters read only the low and high sources
 * and return an empty string or 0 when that source is null; the plain source is left to callers.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Preview extends BaseBean {

	private static final long serialVersionUID = 6571285100898502167L;
	public Source lowSource;
	public Source highSource;
	public Source source;
	public Preview() {
		super();
		lowSource 	= null;
		highSource 	= null;
		source		= null;
	}
	/**
	 * Returns an empty string only when highSource is null; a present source with a null mediaType
	 * yields null.
	 */
	public String getHighQualityMediaType() {
		if( highSource != null ) {
			return highSource.mediaType;
		} else {
			return "";
		}
	}
	
	/**
	 * Returns 0 when highSource is null, the same as a real zero size.
	 */
	public long getHighQualitySize() {
		if( highSource != null ) {
			return highSource.size;
		} else {
			return 0;
		}
	}
	
	/**
	 * Returns an empty string when highSource is null; otherwise it returns the source's type as
	 * is.
	 */
	public String getHighQualityType() {
		if( highSource != null ) {
			return highSource.type;
		} else {
			return "";
		}
	}
	
	/**
	 * Returns an empty string when highSource is null, so a caller can tell "no url" apart from
	 * null only through the high source itself.
	 */
	public String getHighQualityUrl() {
		if( highSource != null ) {
			return highSource.url;
		} else {
			return "";
		}
	}
	
	/**
	 * The low-quality getters mirror the high-quality ones with the same fallbacks, reading
	 * lowSource instead.
	 */
	public String getLowQualityMediaType() {
		if( lowSource != null ) {
			return lowSource.mediaType;
		} else {
			return "";
		}
	}
	
	/**
	 * Returns 0 when lowSource is null.
	 */
	public long getLowQualitySize() {
		if( lowSource != null ) {
			return lowSource.size;
		} else {
			return 0;
		}
	}
	
	/**
	 * Returns an empty string when lowSource is null; otherwise it returns the low source's type.
	 */
	public String getLowQualityType() {
		if( lowSource != null ) {
			return lowSource.type;
		} else {
			return "";
		}
	}
	
	/**
	 * Returns an empty string when lowSource is null; otherwise it returns the low source's url,
	 * which may be null.
	 */
	public String getLowQualityUrl() {
		if( lowSource != null ) {
			return lowSource.url;
		} else {
			return "";
		}		
	}
	
}
