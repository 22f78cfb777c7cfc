package com.valralio.storeapi.common.dto;

/**
 * PaymentDto 클래스
 * @name PaymentDto
 * @desc IAP 중 결제 프로세스 관련 정보를 담은 DTO.
 */
public class PaymentDto extends BaseDto {

    private static final long serialVersionUID = 8181642367033663246L;

    public boolean isFreeItem = false;
    public String url = "";
    public String data = "";
    /**
     * null means no purchase ID is set yet; state stays -1 until it is assigned.
     */
    public String purchaseId = null;
    public String offeringName = null;
    public String offeringId = null;
    public boolean includeNotMember = false;
    public String key = null;
    public int state = -1;
    public String offeringErrorMsg = null;
    public String promotionV3 = null;

}
