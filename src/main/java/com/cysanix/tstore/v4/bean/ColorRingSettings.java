/*
 * Holds a list of SongInfo entries that starts empty rather than null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class ColorRingSettings extends BaseBean {

	private static final long serialVersionUID = -8337432364429243134L;

	public ArrayList<SongInfo> songInfoArrayList = new ArrayList<SongInfo>();
}
