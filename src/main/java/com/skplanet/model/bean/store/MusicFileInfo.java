/*
 * Abstract base for music file entries that builds the parent FileInfo from another FileInfo's
 * path and MIME type and adds a title.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.FileInfo;

public abstract class MusicFileInfo extends FileInfo {
	private static final long serialVersionUID = -251446310322029674L;
	
	public String title = "";

    public MusicFileInfo(FileInfo fileInfo) {
    	super(fileInfo.getFilePath());
    	super.setMimeType(fileInfo.getMimeType());
    }
}
