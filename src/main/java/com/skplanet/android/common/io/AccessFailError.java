package com.skplanet.android.common.io;

/**
 * abnormal case Exception
 * 
 * 
 */
public class AccessFailError extends Exception {

  private static final long serialVersionUID = -3081800353754301679L;

  /**
   * Cause-based errors always have an empty code, never null.
   */
  public  AccessFailError(Type type, Exception e) {
    super(e);
    this.type  = type;
    this.code = "";
  }
  
  /**
   * code 매개변수의 경우 정보가 없는 경우를 대비해 빈 문자열로 처리함.
   * 즉, code 정보가 확실히 존재하는 경우만 사용해야 하며 그렇지 않은 경우에는 위의 생성자에 type, exception을 전달해야 함.
   * 
   * @param type
   * @param code
   * @param message
   */
  public AccessFailError(Type type, String code, String message) {
    // Null message and null code both become empty strings, so getCode() never returns null from
    // these constructors.
    super(message == null ? "" : message);
    
    this.type = type;
    this.code = code == null ? "" : code;
  }
  
  /**
   *  code 매개 변수를 null로 전달하므로 code 는 빈 문자열이 됨.
   * @param type
   * @param message
   */
  public AccessFailError(Type type, String message) {
    this(type, null, message);
  }
  
  public enum Type {
    NETWORK, NETWORK_SSL, NETWORK_TIMEOUT, NETWORK_DENY,
    LOCAL_FILE, LOCAL_DB,
    UNKNOWN
  }
  
  public String getCode() {
    return code;
  }
  
  public Type getType() {
    return this.type;
  }

  /**
   * Every constructor assigns code and type, so these initial values never remain.
   */
  private String code = null;
  private Type type = Type.UNKNOWN;
}
