/*
 * Holds book attributes: type, pages, version, size, status, and total and free counts for books,
 * serials and magazines. It also carries a chapter with its unit, page direction, file type and
 * set and delight product flags.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

public class Book extends BaseBean {

    private static final long serialVersionUID = 8868763989797384628L;
    public String type = null;
    public String updateCycle = null;
    public int totalPage = 0;
    public String bookVersion = null;
    public String scid = null;
    public long size = 0;
    public String status = null;
    public int totalCount = 0;
    public String support = null;
    /**
     * chapter is a float that starts at -1, so a chapter of 0 differs from the initial value.
     */
    public float chapter = -1f;
    public String chapterUnit = null;

    public Description description = null;

    public int freeCount = 0;

    public int bookCount = 0;
    public int bookFreeCount = 0;

    public int serialCount = 0;
    public int serialFreeCount = 0;

    public int magazineCount = 0;
    public int magazineFreeCount = 0;

    public String bookType = null;
    /** 페이지진행방향정보 */
    public String pageDirection = null;

    public boolean isSetProduct = false;
    public boolean isDelightProduct = false;

    public String fileType = null;

    /**
     * Static accessor that returns the class's serialization id.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
