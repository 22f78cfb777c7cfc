/*
 * Static helpers that each write one dependency into a field of a MemberLoginFragment: the SMS
 * auth use case, the FdsKeyUseCase store, the telephony provider and the terms helper. No provider
 * is consulted, so callers pass ready instances, and every value, null included, is assigned as
 * given. The helpers are independent, so their calling order does not matter.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberLoginFragment;

import dagger.MembersInjector;

import app.fds.FdsKeyUseCase;

import provider.TelephonyProvider;

import account2.TermsHelper;

import member.usecase.AuthSmsUseCase;

/**
 * Field injection helpers for {@link MemberLoginFragment}.
 */
public abstract class LoginFragmentInjectors implements MembersInjector<com.valralio.member.ui.MemberLoginFragment> {


    public static void injectAuthSmsUseCase(MemberLoginFragment instance, AuthSmsUseCase authSmsUseCase) {
        instance.authSmsUseCase = authSmsUseCase;
    }

    public static void injectFdsStore(MemberLoginFragment instance, FdsKeyUseCase fdsStore) {
        instance.fdsStore = fdsStore;
    }

    public static void injectTelephonyProvider(MemberLoginFragment instance, TelephonyProvider telephonyProvider) {
        instance.telephonyProvider = telephonyProvider;
    }

    public static void injectTermsHelper(MemberLoginFragment instance, TermsHelper termsHelper) {
        instance.termsHelper = termsHelper;
    }

}
