package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

public class History extends BaseBean {

	private static final long serialVersionUID = 5678307666526890601L;

	public ArrayList<UpdateLog> updates = new ArrayList<UpdateLog>();

	/**
	 * @return 최신 - 업데이트 로그 안에 있는 업데이트 날짜
	 */
	public String getDate() {

		// Assumes the newest log is at index 0 and returns its date's toString.
		if (updates != null && updates.size() > 0) {

			UpdateLog updateLog = updates.get(0);
			if (updateLog != null) {

				BaseBean bean = updateLog.date;
				if (bean != null) {
					return bean.toString();
				}
			}
		}
		return null;
	}

	/**
	 * @return index번쨰 위치의 업데이트 로그 안에 있는 최근 변경 사항
	 */
	public String getDescription(int index) {

		// Index checks guard only the upper bound. A negative index throws, and a null entry at
		// index makes getDesc throw.
		if (updates != null && updates.size() > index) {
			return updates.get(index).getDesc();

		} else {
			return null;
		}
	}

	/**
	 * @return index 위치의 UpdateLog 객체 반환
	 */
	public UpdateLog getUpdate(int index) {

		if (updates != null && updates.size() > index) {
			return updates.get(index);

		} else {
			return null;
		}
	}

	/**
	 * @return index 위치의 업데이트 로그 안에 있는 app 버전
	 */
	public String getVersion(int index) {

		if (updates != null && updates.size() > index) {
			return updates.get(index).version;

		} else {
			return null;
		}
	}

	/**
	 * @return index 위치의 업데이트 로그 안에 있는 날짜, format "yyyyMMdd"
	 */
	public String getDate(int index) {

		if (updates != null && updates.size() > index) {
			return updates.get(index).getDate("yyyyMMdd");

		} else {
			return null;
		}
	}
}
