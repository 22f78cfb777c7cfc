package com.valralio.service.data.dto.member

/**
 * Both lists start empty and are mutable ArrayLists, so callers may add permissions after
 * construction.
 */
data class PermissionList(

    val permissions: java.util.ArrayList<String> = arrayListOf()   //필수 권한 리스트

    ,val optionalPermission: java.util.ArrayList<String> = arrayListOf()  //선택 권한 리스트
)
