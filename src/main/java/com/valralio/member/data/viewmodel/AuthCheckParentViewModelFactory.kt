/*
 * Gives the ViewModelProvider AuthCheckParentViewModel instances, passing the Application as their
 * Context, and throws IllegalArgumentException for any other requested class.
 */
package com.valralio.member.data.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuthCheckParentViewModelFactory(private val application: Application): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is what makes the unchecked cast below hold.
        if (modelClass.isAssignableFrom(AuthCheckParentViewModel::class.java)) {
            return AuthCheckParentViewModel(application) as T
        }
        throw IllegalArgumentException("AuthCheckParentViewModel: ${modelClass.name} is Unknown ViewModel class")
    }
}
