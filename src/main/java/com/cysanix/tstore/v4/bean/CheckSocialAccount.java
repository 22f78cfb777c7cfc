/*
 * Holds profiles and a list of Description entries as public fields; the list starts empty rather
 * than null.
 */
package com.cysanix.tstore.v4.bean;

import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Profiles;

import java.util.ArrayList;

/**
 * 연동 계정 정보 확인 - checkSocialAccount
 *
 */
public class CheckSocialAccount extends BaseBean {

    private static final long serialVersionUID = -3978835585822035775L;
    
    /** 프로필 */
    public Profiles profiles = null;
    /** 응답 상세 내용 */
    public ArrayList<Description> descriptions = new ArrayList<Description>();
}
