package com.skplanet.model.bean.store;

import android.graphics.drawable.Drawable;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * 파일명 : ContentData.java
 * ProjectName : SkpVibeMain
 * 설명 : T store 의 다운로드 데이터 item bean
 * </pre>
 *
 */
public class ContentData extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = -3230548557190289387L;

	/** 설정- 다운로드 권장화질, 다운로드 사용안함  */
	public static final int PRODUCT_SUPPORT_WIFI_DOWNLOAD = 0;
	/** 설정- 다운로드 사용 */
	public static final int PRODUCT_SUPPORT_DOWNLOAD = 1;
	/** 설정-다운로드 3G/LTE 사용 */
	public static final int PRODUCT_SUPPORT_3G_DOWNLOAD = 2;
	
	
	/** download type 지정이 되어 있지 않음. */
	public static final int DOWN_TYPE_NONE = -1;
	/** 최초 다운로드 요청 */
	public static final int DOWN_TYPE_REQUEST = 0;
	/** 다운로드 요청 중 오류에 의한 재시도 */
	public static final int DOWN_TYPE_RETRY = 1;
	/** 세션 만료에 의한 재시도 */
	public static final int DOWN_TYPE_SESSION_RETRY = 2;

	/** 최대 재시도 횟수 */
	public static final int MAX_RETRY_COUNT = 3;

	/** 콘텐츠 타입 - Kwac  */
	public static final int CONTENT_TYPE_KWAC = 3;
	
	/** 콘텐츠 다운로드 상태  */
	public static final int DOWN_STATE_NONE = -1;
	/**
	 * Download states in order from ready to the Android installer step. Code holds these as plain
	 * ints in downState, so the numbers must stay unchanged.
	 */
	public static final int DOWN_STATE_READY = 0;
	public static final int DOWN_STATE_RUNNING = 1;
	public static final int DOWN_STATE_READY_STOP = 2;
	public static final int DOWN_STATE_STOP = 3;
	public static final int DOWN_STATE_COMPLETE = 4;
	public static final int DOWN_STATE_INSTALL_START = 5;
	public static final int DOWN_STATE_INSTALL_COMPLETE = 6;
	public static final int DOWN_STATE_ERROR = 7;
	public static final int DOWN_STATE_INSTALL_FAIL = 8;
	public static final int DOWN_STATE_START_ANDROID_INSTALLER = 9;
	
	/** 현재 다운로드 버전 정보 **/
	public String version= null;
	
	/** 메타 파일 경로 **/
	public String metaFilePath = null;	
	
	/** 커버이미지 경로 **/
	public String coverImgPath = null;	

	/** 커버이미지 URL **/
	public String coverImgURL = null;	
			
	
	/** 저장소 - none */
	public static final int STORAGE_NONE = -1;
	/** 저장소 - Main */
	public static final int STORAGE_MAIN = 0;
	/** 저장소 - Sub */
	public static final int STORAGE_SUB = 1;
	/** 저장소 - SDCard */
	public static final int STORAGE_SDCARD = 2;
	
	/** Dolby 지원 안함  */
	public static final int DOLBY_NONE = 0;

	/**
	 * AIDs of the player apps. Each package name is "com.skt.skaf." plus the matching AID, so the
	 * two must be changed together. The Kwac player package does not follow this form.
	 */
	public static final String WIDGET_PLAYER_AID = "OA00018158";
	public static final String FLASH_PLAYER_AID = "OA00042865";
	public static final String KAPPS_PLAYER_AID = "OA00176341";
	public static final String WIDGETPLAYER_PACKAGE_NAME = "com.skt.skaf.OA00018158";
	public static final String FLASHPLAYER_PACKAGE_NAME = "com.skt.skaf.OA00042865";
	public static final String KAPPS_PACKAGE_NAME = "org.kwac.widgetmanager";
	
	/**
	 * APK file names for the player apps, paired with the AIDs above.
	 */
	public static final String WIDGET_PLAYER_FILENAME = "widgetPlayer.apk";
	public static final String FLASH_PLAYER_FILENAME = "flashPlayer.apk";
	public static final String KAPPS_FILENAME = "kwacPlayer.apk";
	
	/** 재시도 횟수 */
	public int retryCount = 0;
	
	/** 콘텐츠 타입 */
	public int contentType = 0;
	
	/** 콘텐츠 다운로드 상태  */
	public int downState = DOWN_STATE_READY;
	
	/** Content Id (JW - ProductId, K_apps PID_PackageName(or VersionCode) */
	public String pid = "";
	
	/** KApps - Provid(지금은 provid 가 포함이 안되어서 추가함 */
	public String channelId = "";			
	
	/** SC ID */
	public String scid= "";			
	
	/** 스토어다운로드시 도토리 사용후 stopDonwload 할경우 커널쪽에서 미완료처리가 있어 재진입시 curSegCount 를 가지고 진행 여부 판단 */
	public long timeStamp = 0;
		
	public long fileSize = 0;
	
	/** Full FilePath - Widget Resource 까지 포함 */
	public String filePath = "";
	
	public String productName = "";
	
	/**
	 * Stays STORAGE_NONE until a storage location is chosen.
	 */
	public int storageArea = STORAGE_NONE;
	
	public int quality = -1;
			
	/** 다운로드 URL - 다운로드 시작시 DownloadRequest 작업 이후 Set 된다. */
	public String ddURL = "";
	/** 파일 URL - 다운로드 시작시 DownloadRequest 작업 이후 Set 된다. */
	public String fileURL = "";
	/** 파일 Notifation URL - 다운로드 시작시 DownloadRequest 작업 이후 Set 된다. */
	public String notifyURL = "";
	
	
	public boolean completeDownload = false;

	/** APK 파일의 아이콘 URL */
	public String iconUrl = "";	
	
	/** download List에 추가시 Product Detail URL 통신을 통하여 처리 할경우에는 true, 다른 부분에서 DownloadRequest 를 할 경우(구매 성공 평점 등..) 구매시 protocol 전이 성공하면 아예 안보여줌 */
	public boolean passDetailProtocol = false;
	
	/** Current File Size */
	public long currentSize = 0;
	
	/** Total File Size */
	public long totalSize = 0;
	
	/** Need Check on type(version Up, Re try) */
	public int downType = DOWN_TYPE_REQUEST;
	
	/**
	 * A Drawable cannot be serialized, so this icon is not carried when the bean is serialized.
	 */
	public transient Drawable icon = null; 
	
	/** 선물하기로 받은 V7 Zip 파일 압축 해제, RequestDownload 과정 필요 X */
	public boolean giftProduct = false;
	
	public boolean giftDownComplete = false;
	
	
	
	
	public boolean tstoreExternalDownload = false;
	
	public String clientId = "";
	public String billKey = "";
	public String billType = "";
	
	/** APK, Kwac 컨텐츠에 정보 - package Name */
	public String packageName = "";
	/** APK, Kwac 컨텐츠에 정보 - fileName */
	public String fileName = "";
	/** APK, Kwac 컨텐츠에 정보 - FileSize */
	public long appFileSize = 0;
	
	//앱 설치 옵션 지원 여부
	public boolean supportInstall = true;
	
	
	
	/**
	 * Player entries tied to this content.
	 */
	public ArrayList<PlayerContentData> playerContentDatas = new ArrayList<PlayerContentData>();
	
	
	
	/** Provsion Error code value 이 값에 따라서 View 에서의 보여줄 메시지가 다름 */
	public int provisionResultCode = -1;
	

		
	/** content Id 정보는 Purchase 된 콘텐츠면 로컬에서 조회하고, 그렇지 않으면 다운로드 레이어에서 받은 PID 값을 CID 에 셋팅 해준다.. (S: K_apps 에서 사용함) */
	public String cid = "";			
	
	/** token, K_apps 에서 사용함, token 이 없으면 다운로드 레이어에서 pid 값을 token 에 같이 넣어서 요청하게 됨.. (Purchase 된 콘텐츠는 token 값을 가지고 있음) */
	public String token = "";			

	/**
	 * Defaults to plain download support. Network types are given by the PRODUCT_SUPPORT_*
	 * constants.
	 */
	public int supportNetwork = PRODUCT_SUPPORT_DOWNLOAD;
	
	public String txID = "";
	
	public boolean supportHDCP = false;
	
	public String categoryCode = "";
	
	/**
	 * DOLBY_NONE (0) means Dolby is not supported.
	 */
	public int dolby = DOLBY_NONE;
	
	/** Add Artist Name  & Album Name by RBT Download Popup */
	public String artistName = "";
	public String albumName = "";
	public boolean bellSetting = false;
	
	/** 원본 JW3 PID */
	public String originalPid = "";
	
	public String uri = "";
	
	/** DS Content Type Add... (BOOK, AUDIO_BOOK, MAGAZINE ALL DS Type) */
	public int dsContentType = 0;
	public int seriesIndex = 0;
	public int seriesType = 0;

	//download
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	
	public String errCode = "";
	public String errMsg = "";
}
