/*
 * Message with a title, sub message, content, two image URLs and descriptions. titleColor and
 * descColor are Android color ints that default to Color.BLACK, while the text fields start null.
 */
package com.skplanet.model.bean.store;

import android.graphics.Color;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class IntimateMessage extends BaseBean {

	private static final long serialVersionUID = 3126665685102817036L;

	public String identifier = null;
	public String type = null;
	public String title = null;
	public String subMessage = null;
	public String biImageUrl = null;
	public String gnbImageUrl = null;
	public int titleColor = Color.BLACK;
	public int descColor = Color.BLACK;
	public String content = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();

}
