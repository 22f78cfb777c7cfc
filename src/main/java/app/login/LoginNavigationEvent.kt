/*
 * Separates a plain back press from one named as skipping a dialog.
 */
package app.login

sealed class LoginNavigationEvent {
    data object BackPress : LoginNavigationEvent()
    data object BackPressWithoutDialog : LoginNavigationEvent()
}
