/*
 * Bean describing a player app: id, name, package, url, version and file size. The strings start
 * empty rather than null and the size starts at 0.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class PlayerContentData extends BaseBean {
	
	private static final long serialVersionUID = -9192711487683037802L;	
	
	public String playerAid = "";
	public String playerName = "";
	public String playerPackageName = "";
	public String playerURL = "";
	public String playerVersion = "";
	public long playerFileSize = 0;
	
	public PlayerContentData(){
		super();
	}
}
