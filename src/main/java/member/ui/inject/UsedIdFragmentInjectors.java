/*
 * Static helpers that each write one dependency into a field of a MemberUsedIdFragment: the SMS
 * auth use case, the FdsKeyUseCase store, the telephony provider and the terms helper. No provider
 * is consulted, so callers pass ready instances, and every value, null included, is assigned as
 * given. The helpers are independent, so their calling order does not matter.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberUsedIdFragment;

import dagger.MembersInjector;

import app.fds.FdsKeyUseCase;

import provider.TelephonyProvider;

import account2.TermsHelper;

import member.usecase.AuthSmsUseCase;

/**
 * Field injection helpers for {@link MemberUsedIdFragment}.
 */
public abstract class UsedIdFragmentInjectors implements MembersInjector<com.valralio.member.ui.MemberUsedIdFragment> {

    public static void injectAuthSmsUseCase(MemberUsedIdFragment instance, AuthSmsUseCase authSmsUseCase) {
        instance.authSmsUseCase = authSmsUseCase;
    }

    public static void injectFdsStore(MemberUsedIdFragment instance, FdsKeyUseCase fdsStore) {

        instance.fdsStore = fdsStore;
    }

    public static void injectTelephonyProvider(MemberUsedIdFragment instance, TelephonyProvider telephonyProvider) {
        instance.telephonyProvider = telephonyProvider;
    }

    public static void injectTermsHelper(MemberUsedIdFragment instance, TermsHelper termsHelper) {

        instance.termsHelper = termsHelper;
    }


}
