package com.valralio.member.data.dto

/**
 * 사용자 단말 정보 권한 리스트
 *
 * @property permissions 필수권한 permission string 리스트
 * @property optionalPermission 선택권한 permission string 리스트
 *
 * @constructor Create empty Permission list
 */
data class PermissionList(
    val permissions: ArrayList<String> = arrayListOf(),
    val optionalPermission: ArrayList<String> = arrayListOf()
)
