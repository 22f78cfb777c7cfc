/*
 * Filters file names in a directory listing by a title prefix and an extension.
 */
package com.cysanix.tstore.commonsys;

import com.valralio.api.model.util.StringUtil;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterImpl implements FilenameFilter {
    private String strTitle;
    private String strExt;
    private int nContentType;

    public FilenameFilterImpl(String strTitle, String strExt, int nContentType) {
	this.strTitle = strTitle;
	this.strExt = strExt;
	this.nContentType = nContentType;
    }

    @Override
    public boolean accept(File dir, String filename) {
	return isAccept(filename);
    }

    /**
     * With no extension and content type 4 or 5, names ending in .dcf or .mp4 match; otherwise the
     * name must end in "." plus strExt. The title, with / : * ? " < > | replaced by '_', must be a
     * prefix: title "a:b", ext "mp3" accepts "a_b 1.mp3".
     */
    public boolean isAccept(String filename) {
	if (filename != null) {
	    // 파일명에 쓸 수 없는 문자는 '_'로 치환한 제목으로 비교한다
	    if (StringUtil.isEmpty(strExt)
		    && (nContentType == 4 || nContentType == 5)) {
		if ((filename.endsWith(".dcf") || filename.endsWith(".mp4"))
			&& filename.startsWith(strTitle.replaceAll("[\\/:*?\"<>|]", "_"))) {
		    return true;
		}
	    } else if (filename.endsWith("." + strExt) && filename.startsWith(strTitle.replaceAll("[\\/:*?\"<>|]", "_"))) {
		return true;
	    }
	}
	return false;
    }
}
