/*
 * Keeps hardware descriptions in a string-to-string map; the KEY_ constants name keys the map may
 * hold, such as resolution, dpi or hdmi.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.HashMap;

/**
 * Product 상세 정보 
 */
public class SupportedHardware extends BaseBean {

	public static final String KEY_RESOLUTION = "resolution";
	public static final String KEY_DPI = "dpi";
	public static final String KEY_HDMI = "hdmi";
	public static final String KEY_HDCP = "hdcp";
	public static final String KEY_LTE = "lte";
	public static final String KEY_DOLBY = "dolby";

	private static final long serialVersionUID = 3732431165516262870L;
	public HashMap<String, String> description = new HashMap<String, String>();
}
