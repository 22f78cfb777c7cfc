package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;

/**
 * pheonix device bean
 */
public class Device extends BaseBean {

	/** serialVersionUID */
	private static final long serialVersionUID = -3377583775761559003L;
	
	
	/** 미지원 device 정보 **/
	public static final String UNSUPPORED_DEVICE_ID = "android_standard";
	
	/**
	 * Support levels for a device, distinct from the string type field.
	 */
	public static final int DEVICE_TYPE_UNSUPPORTED = 0; // 미지원기기 
	public static final int DEVICE_TYPE_OMD = 1; // OMD 지원 
	public static final int DEVICE_TYPE_SUPPORTED = 2; // 지원가능한 기기 
	
	
	/** device identifier value, identity value for device */
	public String identifier = null;
	
	/** device type value, differences from phone/tablet/unsupported */
	public String type = null;
	
	/** manufacture (company) value  */
	public String manufacture = null;
	
	/** model name value, ex. SHW-M130L */
	public String model = null;
	
	/** device platform, Android/Bada */
	public String platform = null;
	
	/** service type array */
	public Services supportInfo = null;
	
	/** supported hardware info array */
	public SupportedHardware supportHardware = null;
	
	/** descriptions array */
	public ArrayList<Description> descriptions = new ArrayList<Description>();
	
	/** name string value for version code property value */
	public String versionCode = null;
	
	/** device carrier value */
	public String carrier = null;
	
	/** generic date object reference */
	public GenericDate date = null;
	
	/** device setted mark value(이 값이 true 이면 가장 최근 선택된 메인 폰으로 사용(이는 단말에서 세팅함.) */
	public boolean mark = false;
	
	/** device relation value, connected YN */
	public Relation relation = null;
	
	
	/** 로그인 되었는지? */
	public boolean isLogin = false;

	
	/** 현재 단말의 통신사 값 리턴 
	 *(값 종류 -SK Telecom, LGT, KT, NSH) **/
	public String getCarrierString() {
			
		// The carrier code is mapped by its last two digits: 05 is SK Telecom, 06 is LGT, and 02,
		// 04, 08 and 11 are KT. Any other suffix maps to NSH.
		if (carrier != null) {
			if (carrier.endsWith("05"))
				return "SK Telecom";
			else if (carrier.endsWith("06")) 
				return "LGT";
			else if (carrier.endsWith("02")||carrier.endsWith("04")||carrier.endsWith("08")||carrier.endsWith("11")) 
				return "KT";
			else
				return "NSH"; // 타사 Handset (아이폰, 블랙배리)
		}
			
		// A null carrier is treated the same as an unknown carrier and gives NSH.
		return "NSH"; // 타사 Handset (아이폰, 블랙배리)
	}
	
}
