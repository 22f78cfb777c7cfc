/*
 * Music file entry that adds a bell type, null until assigned; its path and MIME type are copied
 * in by MusicFileInfo.
 */
package com.skplanet.model.bean.store;

import com.skplanet.android.remote.storeapi.manager.CommonEnum;
import com.skplanet.model.bean.common.FileInfo;

public class BellFileInfo extends MusicFileInfo {
	private static final long serialVersionUID = 4111540632103657836L;
	
	public CommonEnum.BellType bellType;

    public BellFileInfo(FileInfo fileInfo) {
    	super(fileInfo);
    }
    
}
