/*
 * Describes one package by name and install flag, with two string maps filled through appendData
 * and appendTimeData.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.HashMap;

/**
 * 윈백 대상 패키지 정보를 담는 모델 객체
 */
public class WinBackPackage extends BaseBean {

    private static final long serialVersionUID = 6587443990087574637L;

    public String  pkgName = null;
    public boolean installYn = false;

    public HashMap<String, String> pkgInfo = new HashMap<String, String>();
    public HashMap<String, String> totalUseTime = new HashMap<String, String>();

    /**
     * Uses HashMap.put, so a repeated key replaces the earlier value; appendTimeData does the same
     * for totalUseTime.
     */
    public void appendData(String key, String value) {
        pkgInfo.put(key, value);
    }

    public void appendTimeData(String key, String value) {
        totalUseTime.put(key, value);
    }


}
