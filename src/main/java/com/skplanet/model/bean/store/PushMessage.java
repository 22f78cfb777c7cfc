/*
 * Describes one push message: its identifier, view type, title, fee and exposure text, target
 * product and carrier, plus lists of sources, descriptions and apps. The lists start empty and the
 * strings start null.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class PushMessage extends BaseBean {
    private static final long serialVersionUID = -5445847787310855054L;

    public String identifier = null;
    public String viewType = null;
    public String title = null;
    public String packetFee = null;
    public String exposure = null;
    public String productId = null;
    public String carrier = null;

    public ArrayList<Source> sourceList = new ArrayList<Source>();
    public ArrayList<Description> descriptions = new ArrayList<Description>();
    public ArrayList<App> scidAppList = new ArrayList<App>();
    public String msgSeq = null;
}
