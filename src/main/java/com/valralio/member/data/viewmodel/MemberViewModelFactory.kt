/*
 * Builds MemberViewModel instances from the Context and MemberInitData given to this factory, so
 * every instance it creates receives that same init data object, and any other requested class
 * raises IllegalArgumentException.
 */
package com.valralio.member.data.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valralio.member.data.dto.MemberInitData

class MemberViewModelFactory(private val context: Context, private val memberInitData: MemberInitData): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MemberViewModel::class.java)) {
            return MemberViewModel(context, memberInitData) as T
        }
        throw IllegalArgumentException("MemberViewModelFactory: ${modelClass.name} is Unknown ViewModel class")
    }
}
