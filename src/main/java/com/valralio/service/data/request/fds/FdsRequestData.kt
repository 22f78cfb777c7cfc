package com.valralio.service.data.request.fds

// fds 정보 ( ukey, wdata, fds enable 여부)
data class FdsRequestData(
    val ukey: String = "",
    val wdata: String = "",
    val fdsEnable: Boolean = true
)
