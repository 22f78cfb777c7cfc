/*
 * Video file entry built from another FileInfo's path and MIME type, with a title and quality type
 * that stay null until assigned.
 */
package com.skplanet.model.bean.store;

import com.skplanet.android.shopclient.common.io.StoreFileManager;
import com.skplanet.model.bean.common.FileInfo;

public class VDSFileInfo extends FileInfo {
	private static final long serialVersionUID = -8737131202198171820L;
	
	public String title;
	public StoreFileManager.VdsQualityType vdsQualityType;
	
    public VDSFileInfo(FileInfo fileInfo) {
        super(fileInfo.getFilePath());
        super.setMimeType(fileInfo.getMimeType());
    }
}
