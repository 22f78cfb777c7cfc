package com.skplanet.model.bean.common;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;

/**
 * A content file on the device: its path and MIME type (guessed from the file name until set).
 */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filePath;
    private String mimeType;

    public FileInfo(String filePath) {
        this.filePath = filePath;
        this.mimeType = filePath == null ? null : URLConnection.guessContentTypeFromName(filePath);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Renames the file to newPath; the path is kept when the rename fails.
     */
    public void moveTo(String newPath) {
        if (new File(filePath).renameTo(new File(newPath))) {
            filePath = newPath;
        }
    }
}
