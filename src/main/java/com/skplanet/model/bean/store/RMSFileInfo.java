/*
 * Holds a stored file with its product ID and title, and keeps its own copies of the path and MIME
 * type taken from the given FileInfo.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.FileInfo;

import java.io.File;
import java.io.Serializable;

public class RMSFileInfo extends FileInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = -251446310322029674L;

	public String filePath = "";
    public String mimeType = "";
    public String title = "";
    public String productId = "";

	public RMSFileInfo(FileInfo fileInfo, String productId, String title) {
    	super(fileInfo.getFilePath());
		this.filePath = fileInfo.getFilePath();
		this.mimeType = fileInfo.getMimeType();
		this.productId = productId;
		this.title = title;
	}
	
	@Override
	public void moveTo(String newPath) {
		File originFile = new File(this.filePath);
		File newFile = new File(newPath);

		// renameTo returns false rather than throwing, so on failure filePath keeps the old
		// location, and only this class's field is updated.
		if (originFile.renameTo(newFile)) {
			this.filePath = newPath;
		}
	}

}
