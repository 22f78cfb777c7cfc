/*
 * SMS-auth data: six public string fields that start empty rather than null, compared by BaseDto's
 * reflective equality.
 */
package com.valralio.api.model;

public class SmsAuthDto extends BaseDto {
    private static final long serialVersionUID = -4915120592799482457L;
    public String ccsSignature = "";
    public String ccsSignData = "";
    public String ccsServiceNo = "";
    public String ccsModelType = "";
    public String mdn = "";
    public String carrier = "";
}
