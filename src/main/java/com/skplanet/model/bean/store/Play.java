/*
 * Bean for a playable item with sources, price, date, descriptions, usage period, quality, player,
 * identifier, type, purchase and web contents.
 */
package com.skplanet.model.bean.store;

import com.cysanix.tstore.v4.bean.Quality;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class Play extends BaseBean {

	private static final long serialVersionUID = -4350926362410809440L;
	
	public String support = null;
	public ArrayList<Source> sources = new ArrayList<Source>();
	public ProductPrice productPrice = null;
	public GenericDate date = null;
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	public String usagePeriod = null;
	public Quality quality = null;
	public String availablePlayer = null;
	public String identifier = null;
	public String type = null;
	public Purchase purchase = null;
	public StoreUrl webcontents = null;
	
	/**
	 * Ignores the identifier field and derives one from the first source whose type is null and
	 * whose url is set, returning the url's last slash-separated segment. For "a/b/c" it returns
	 * "c". Trailing empty segments are dropped by split, so "a/b/" gives "b". A url of "/" splits
	 * to an empty array and is skipped, which is why the size check is needed. Returns null if no
	 * source qualifies.
	 */
	public String getIdentifier() {
		for(Source source : sources) {
			if(!(source.type != null) && source.url != null) {
				String[] array = source.url.split("/");
				int size = array.length;
				if(size != 0)
					return array[size-1];
			}
		}
		return null;
	}
}
