/*
 * Carries a package report with the identity fields also found in DmpAppData, client and device
 * version codes, and several package lists where each entry is one package stored as a
 * string-to-string map. errorCode starts at OK and every list starts empty, so callers can add
 * entries and read the code without null checks.
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;

public class DmpData extends BaseBean {

	private static final long serialVersionUID = -2465250367260242285L;

	public String userToken = null;
	public String mnoCd = null;
	public String adid = null;
	public String pkgDate = null;
	public String clientVersionCode = null;
	public String deviceModelCode = null;
	public String deviceOsVersionCode = null;
	public ErrorCode errorCode = ErrorCode.OK;
	public ArrayList<HashMap<String, String>> pkgList = new ArrayList<HashMap<String, String>>();

	/*
	 * additional attributes
	 */
	public String agentType;

	/**
	 * Installed, uninstalled and updated packages are kept apart from pkgList, and each list is
	 * its own empty instance.
	 */
	public ArrayList<HashMap<String, String>> installPkgList = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> uninstallPkgList = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> updatePkgList = new ArrayList<HashMap<String, String>>();

	/**
	 * Outcome of the report: OK means success, and each FAIL value names the kind of failure.
	 */
	public enum ErrorCode {
		/**
		 * 성공
		 */
		OK,
		/**
		 * 단말권한 Error
		 */
		FAIL_PERMISSION,
		/**
		 * 사용자정보 미일치
		 */
		FAIL_USERINFO,
		/**
		 * 앱 정보 오류
		 */
		FAIL_APPINFO,
		/**
		 * 기타에러
		 */
		FAIL_ETC
	}
}
