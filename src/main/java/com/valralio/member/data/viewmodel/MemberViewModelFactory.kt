package com.valralio.member.data.viewmodel

import android.content.Context

import androidx.lifecycle.c0_2
import androidx.lifecycle.d0_2

import com.valralio.member.data.dto.MemberInitData

/**
 * Passes the same Context and MemberInitData to every MemberViewModel it creates.
 */
class MemberViewModelFactory(private val context: Context, private val memberInitData: MemberInitData): d0_2.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : c0_2> create(modelClass: Class<T>): T {
        // Only MemberViewModel is supported; any other requested class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(MemberViewModel::class.java)) {
            return MemberViewModel(context, memberInitData) as T
        }
        throw IllegalArgumentException("MemberViewModelFactory: ${modelClass.name} is Unknown ViewModel class")
    }
}
