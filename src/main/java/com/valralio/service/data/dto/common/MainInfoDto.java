/*
 * Carries four member fields on top of BaseDto. brandText starts as an empty string, while id,
 * grade and idType start as null. toString quotes all four, so a null field prints as 'null'.
 */
package com.valralio.service.data.dto.common;

import com.valralio.api.model.BaseDto;

public class MainInfoDto extends BaseDto {
    private static final long serialVersionUID = 1772878587382358329L;

    public String brandText = "";    	// 라인명
    public String id;               	// 회원번호
    public String grade;            	// 회원등급 코드
    public String idType;				// 회원번호 구분

    @Override
    public String toString() {
        return "MainInfoDto{" +
                "brandText='" + brandText + '\'' +
                ", id='" + id + '\'' +
                ", grade='" + grade + '\'' +
                ", idType='" + idType + '\'' +
                '}';
    }

}
