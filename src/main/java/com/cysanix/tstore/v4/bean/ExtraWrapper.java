/*
 * Holds a type string alongside a color ring price, color ring settings, a ringtone price, a url,
 * a sample and service availability, each null until set.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;

public class ExtraWrapper extends BaseBean {

	private static final long serialVersionUID = 1138700937547750863L;

	public String type = null;

	public ColorRingPrice colorRingPrice = null;
	public ColorRingSettings colorRingSettings = null;
	public RingtonePrice ringtonePrice = null;
	public String url = null;
	public Sample sample = null;
	public ServiceAvailable serviceAvailable = null;
}
