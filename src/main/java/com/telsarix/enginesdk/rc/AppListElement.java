package com.telsarix.enginesdk.rc;

import android.content.Context;

/**
 * {@link com.telsarix.enginesdk.rc.RootChecker#getAppList(AppListElement)} 수행시 전달하는 파라미터를 생성하는 클래스
 *
 */
public class AppListElement {
	/**
	 * Fields are package-private so RCSymTable can read them while matching field names.
	 */
	final Context context;
	final int type;

    /**
     * 설치된 응용 프로그램 Type을 리턴한다.
     * @return Type
     * 접근 Type
     */
	public int getAppType() {
		return type;
	}

    /**
     * Context를 리턴한다.
     * @return Context
     * Context
     */
	public Context getContext() {
		return context;
	}

	private AppListElement(Builder builder) {
		context = builder.context;
		type = builder.type;
	}

	/**
	 * Package-private constructor that skips the Builder's null-context check; RCSymTable uses it.
	 */
	AppListElement(Context context, int type) {
		this.context = context;
		this.type = type;
	}

    /**
     * {@link AppListElement}를 생성하기 위한 Builder 클래스
     *
     */
    public static class Builder {
		/**
		 * Defaults to 0, which is THREAT_DETECT_APP_TYPE.APP_TYPE_INSTALLED.
		 */
		private int type = 0;
		private Context context;

        /**
         * Builder 생성자
         * @param context Activity Context
         * Context
         */
		public Builder(Context context) {
			this.context = context;
		}

        /**
         * 응용 프로그램의 설치 Type을 설정합니다. 설치 Type은 다음 중 하나로 선언합니다.
         * <pre>
         * {@link ThreatAppInfo.THREAT_DETECT_APP_TYPE#APP_TYPE_INSTALLED}
         * {@link ThreatAppInfo.THREAT_DETECT_APP_TYPE#APP_TYPE_DOWNLOADED}
         * {@link ThreatAppInfo.THREAT_DETECT_APP_TYPE#APP_TYPE_DOWN_AND_INSTALLED}
         * </pre>
         * <pre>
         * default : {@link ThreatAppInfo.THREAT_DETECT_APP_TYPE#APP_TYPE_INSTALLED}
         * </pre>
         * @param type Installed App type
         * 설치 Type
         * @return Configured {@link AppListElement.Builder}
         * 설정 된 {@link AppListElement.Builder}
         */
		public Builder setAppType(int type) {
			this.type = type;
			return this;
		}

        /**
         * 설치된 응용 프로그램 Type를 입력받은 {@link AppListElement}로 생성한다.
         * @return Configured {@link AppListElement}
         * 설정된 {@link AppListElement}
         */
		public AppListElement build() {
			// A missing context fails at build time rather than on later use.
			if (context == null) {
				throw new IllegalStateException("context null");
			}
			return new AppListElement(this);
		}

    }
}
