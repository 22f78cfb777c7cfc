package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * 윈백 대상 데이터 정보를 담는 모델 객체
 */
public class WinBackData extends BaseBean {

    private static final long serialVersionUID = -4443257741287490769L;

    public String            identifier = null;        //response Identifier
    public String            uuid       = null;        //response uuid
    public String            mnoCd      = null;        //response 이동통신사 코드
    public String            adid       = null;        // ADID
    /**
     * Packages are added in order; the list starts empty.
     */
    public ArrayList<WinBackPackage> pkgList = new ArrayList<WinBackPackage>();

}
