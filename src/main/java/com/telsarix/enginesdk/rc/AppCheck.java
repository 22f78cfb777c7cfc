package com.telsarix.enginesdk.rc;

/**
 * 어플리케이션 관련 변조 검사 결과를 나타내는 클래스
 *	Root 탐지, API 후킹 탐지, 메모리 변조 탐지, 어플리케이션 서명 변조 등의 결과값 정의하고 있음
 *
 */
public class AppCheck {

	/**
	 * {@link AppCheck#getResult}의 Type에 따른 리턴 값과 테스트 결과값
	 */
	public class Type
	{
	    /**
         * {@link RootChecker#checkApiHooking} 관련 Type
         */
		public final static int CHECK_API_HOOKING = 2001;
	    /**
         * {@link RootChecker#checkAppState} 관련 Type
         */
		public final static int CHECK_APP_STATE = 2002;
        /**
        * {@link RootChecker#checkMemAttack} 관련 Type
        */
        public final static int CHECK_MEM_ATTACK = 2003;
        /**
        * {@link RootChecker#checkRooting} 관련 Type
        */
		public final static int CHECK_ROOTING = 2004;
	    /**
         * {@link RootChecker#checkHookingFromTDS} 관련 Type
         */
		public final static int CHECK_HOOKING_FROM_TDS = 2005;
	}
	/**
	 * {@link AppCheck#getResult}가 {@link AppCheck.Type#CHECK_APP_STATE}일 때 상태 값
	 */
	public class AppStateResult
    {
	    /**
         * 정상 앱 (어플리케이션 서명 위변조 등 발생하지 않음)
         */
		public static final int NORMAL						= 0;
	    /**
         * 변조된 앱 (어플리케이션 서명 위변조 등 발생)
         */
		public static final int TAMPERED					= 1;
	    /**
         * 실행 불가 (데이터 무결성 값 없음)
         */
		public static final int NOT_AVAILABLE 				= -1;
	    /**
         * 데이터 획득 실패
         */
		public static final int GET_DATA_FAILED 			= -2;
	    /**
         * 유효하지 않은 데이터
         */
		public static final int INVALID_DATA 				= -3;
		
	}
	
	/**
	 * {@link AppCheck#getResult}가 {@link AppCheck.Type#CHECK_MEM_ATTACK}일 때 상태값
	 */	
	public class MemCheckResult
    {
	    /**
         * 정상(위변조 안됨)
         */
		public static final int NORMAL_MEM = 0;
	    /**
         * 메모리가 변조됨
         */
		public static final int ALTERED_MEM = 1;
	}
	
	/**
	 * {@link AppCheck#getResult}가 {@link AppCheck.Type#CHECK_ROOTING}일 때 상태값
	 */
	public class RootingCheckResult
    {
	    /**
         * 정상 단말 (루팅이 아님)
         */
		public static final int NORMAL						= 0;
	    /**
         * 루팅 탐지
         */
		public static final int DETECTED					= 1;
	}
	
	/**
	 * {@link AppCheck#getResult}가 {@link AppCheck.Type#CHECK_HOOKING_FROM_TDS}일 때 상태값
	 */
	public class HookingCheckResultForTimeOut
    {
	    /**
         * 정상 (후킹 없음)
         */
		public static final int NORMAL						= 0;
	    /**
         * 후킹 탐지
         */
		public static final int DETECTTED					= 1;
	}
	

	/**
	 * A result code kept apart from the check-type and state constants above.
	 */
	final static public int UNSAFE = 997;
	
	/**
	 * result and description are package-private so RCSymTable can set them on a probe instance.
	 */
	int result;
	String description;
	private final byte[] signature;
	private final boolean isError;

    /**
     * 빈 {@link com.telsarix.enginesdk.rc.AppCheck}를 생성한다.
     */
    AppCheck() {
        signature = null;
        isError = false;
    }
	
	/**
	 * {@link com.telsarix.enginesdk.rc.AppCheck}를 생성한다.
	 * @param result {@link com.telsarix.enginesdk.rc.RCResult} 값
	 */
	public AppCheck(int result) {
		this.result = result;
		this.signature = null;
		this.isError = false;
	}
    /**
     * signature and isError can only be set here; other constructors leave them null and false.
     */
    public AppCheck(int result, byte[] signature, boolean isError) {
        this.result = result;
        this.signature = signature;
        this.isError = isError;
    }
	    
	/**
	 * {@link AppCheck}에 대한 설명글을 {@link String} 형태로 반환한다.
	 * @return 설명글
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * {@link com.telsarix.enginesdk.rc.AppCheck}를 호출한 결과를 알아낸다.
	 * @return Root / Hooking / Memory 데이터 무결성 위변조 여부 (어플리케이션 서명 위변조 등 발생여부)
	 */
	public int getResult() {
		return result;
	}
    public byte[] getSignature() {
        return signature;
    }
    public boolean isHookingInspectionError() {
        return isError;
    }
}
