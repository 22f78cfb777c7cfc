package com.valralio.member.data.viewmodel

import android.app.Application

import androidx.lifecycle.c0_2
import androidx.lifecycle.d0_2

/**
 * Builds AuthCheckParentViewModel with the Application as its Context.
 */
class AuthCheckParentViewModelFactory(private val application: Application): d0_2.b_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : c0_2> create(modelClass: Class<T>): T {
        // Any requested class not assignable from AuthCheckParentViewModel is refused.
        if (modelClass.isAssignableFrom(AuthCheckParentViewModel::class.java)) {
            return AuthCheckParentViewModel(application) as T
        }
        throw IllegalArgumentException("AuthCheckParentViewModel: ${modelClass.name} is Unknown ViewModel class")
    }
}
