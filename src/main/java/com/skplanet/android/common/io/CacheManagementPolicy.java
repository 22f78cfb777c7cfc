package com.skplanet.android.common.io;

/**
 * 캐시 정보 설정을 위한 클래스
 * 기본 정책 : 파일 갯수 제한 없음, 50MB 제한, 키 암호화 함 
 *
 */
public class CacheManagementPolicy {
  
  /**
   * 캐시 엔테리 관리 정책 저장
   */
  public CacheManager.MgrPolicyType type = CacheManager.MgrPolicyType.LRU;
  
  /**
   * number of teble(for not use, put - 1)
   */
  public int maxCount = -1;
  /**
   * byte size of total cache(for not use, put -1)
   */
  public long maxSize = 50 * 1000 * 1000;
  /**
   * if this value and key is true, file name is changed as hexstring of md5 hash
   */
  public boolean encryptKey = true;
  
  public CacheManagementPolicy(){
  }
  public CacheManagementPolicy(CacheManager.MgrPolicyType type, int maxCount, long maxSize, boolean encryptKey) {
    this.type = type;
    this.maxCount = maxCount;
    this.maxSize = maxSize;
    this.encryptKey = encryptKey;
  }
  
  /**
   * Keys are hashed unless the four-argument constructor says otherwise.
   */
  public CacheManagementPolicy(CacheManager.MgrPolicyType type, int maxCount, long maxSize) {
    this(type, maxCount, maxSize, true);
  }
  
  /**
   * A new instance each call, so callers may change its public fields without affecting other
   * groups.
   */
  public static CacheManagementPolicy getBasicPolicy() {
   return new CacheManagementPolicy();
  }
  
}
