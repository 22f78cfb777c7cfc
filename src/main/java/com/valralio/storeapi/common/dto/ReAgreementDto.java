package com.valralio.storeapi.common.dto;

/**
 *
 * ReAgreementDto 클래스
 * @name ReAgreementDto
 * @desc  약관 재동의 정보를 담은 DTO.
 *
 */
public class ReAgreementDto extends BaseDto {

	public String eToken;
	public String onestore;
	public String privacyPolicy;
	public String ebankPolicy;
	/**
	 * Field names are used as they stand because reflection-based equals and serialization may
	 * depend on them.
	 */
	public String providePI_K2LO;
	public String providePI_L2KO;
	public String providePI_O2KL;
	public String sktp_providePI;

	private static final long serialVersionUID = -6549023554304311677L;

}
