/*
 * Video file entry that adds a chapter unit and a chapter number, which starts at -1 until
 * assigned.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.FileInfo;

public class ChapterVdsFileInfo extends VDSFileInfo {
	private static final long serialVersionUID = 5627181417267583196L;

	public String chapterUnit;
    public float chapter = -1;
	
    public ChapterVdsFileInfo(FileInfo fileInfo) {
    	super(fileInfo);
    }
}
