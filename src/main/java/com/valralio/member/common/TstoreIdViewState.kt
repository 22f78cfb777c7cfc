/*
 * Commands choosing which id screen to show: login, find id, find password or reset password.
 */
package com.valralio.member.common

sealed class TstoreIdViewState {
    class ShowTstoreIdLoginFragment : TstoreIdViewState()
    class ShowTstoreIdFindIdFragment : TstoreIdViewState()
    class ShowTstoreIdFindPwdFragment : TstoreIdViewState()
    class ShowTstoreIdResetPwdFragment : TstoreIdViewState()
}
