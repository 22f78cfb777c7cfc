package settingsui

import account.AccountProvider
import androidx.fragment.app.Fragment

/** The settings page of the signed-in account: the fragment component sets its account provider (AccountFragmentInjector). */
class AccountFragment : Fragment() {
    lateinit var accountProvider: AccountProvider
}
