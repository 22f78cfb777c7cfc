/*
 * Holds an app file with its package name and title, and keeps its own copies of the path and MIME
 * type taken from the given FileInfo.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.FileInfo;

import java.io.File;
import java.io.Serializable;

public class AppFileInfo extends FileInfo implements Serializable {
	private static final long serialVersionUID = -251446310322029674L;
	public String filePath = "";
	public String mimeType = "";
	public String title = "";
	public String packageName = "";

	public AppFileInfo(FileInfo fileInfo, String packagename, String title) {
		super(fileInfo.getFilePath());
		this.filePath = fileInfo.getFilePath();
		this.mimeType = fileInfo.getMimeType();
		this.packageName = packagename;
		this.title = title;
	}

	@Override
	public void moveTo(String newPath) {

		File originFile = new File(this.filePath);
		File newFile = new File(newPath);

		// renameTo reports failure by returning false, so on failure filePath keeps the old
		// location, and only this class's filePath field changes.
		if (originFile.renameTo(newFile)) {
			this.filePath = newPath;
		}
	}
}
