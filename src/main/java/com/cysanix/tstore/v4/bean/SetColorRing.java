package com.cysanix.tstore.v4.bean;

import com.cysanix.tstore.v4.CommonEnum;

/**
 * Coloring setup request; it does not extend BaseBean, so it has no serialVersionUID.
 */
public class SetColorRing {
    public String songId = null;            // 곡아디
    /**
     * The default SoundType is B.
     */
    public SoundType soundType = SoundType.B;    // 음영구분
    public String prchsId = null;            // 구매아이디
    /**
     * The default BuyType is S.
     */
    public BuyType buyType = BuyType.S;        // 자기/선물 구분
    public Boolean basicOnlyOne = null;    // 1인 모두에게 마이
    /**
     * setIndex starts at 1.
     */
    public int setIndex = 1;            // 설정번호
    public String recvMdn = null;            // 선물할 전화번호
    public CommonEnum.NetworkOperation recvNetworkOperation = null;    // 선물할 전화번호의 통신사코드

    public enum SoundType {B, L}

    ;

    public enum BuyType {S, G}

    ;
}
