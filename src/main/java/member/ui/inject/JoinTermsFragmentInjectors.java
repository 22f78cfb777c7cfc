/*
 * Static helpers that each write one dependency into a field of a MemberJoinTermsFragment: the SMS
 * auth use case, the telephony provider and the terms helper. No provider is consulted, so callers
 * pass ready instances, and each value, null included, is assigned as given. The helpers are
 * independent and can be called in any order.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberJoinTermsFragment;

import dagger.MembersInjector;

import provider.TelephonyProvider;

import account2.TermsHelper;

import member.usecase.AuthSmsUseCase;

/**
 * Field injection helpers for {@link MemberJoinTermsFragment}.
 */
public abstract class JoinTermsFragmentInjectors implements MembersInjector<com.valralio.member.ui.MemberJoinTermsFragment> {

    public static void injectAuthSmsUseCase(MemberJoinTermsFragment instance, AuthSmsUseCase authSmsUseCase) {

        instance.authSmsUseCase = authSmsUseCase;
    }

    public static void injectTelephonyProvider(MemberJoinTermsFragment instance, TelephonyProvider telephonyProvider) {

        instance.telephonyProvider = telephonyProvider;
    }

    public static void injectTermsHelper(MemberJoinTermsFragment instance, TermsHelper termsHelper) {
        
        instance.termsHelper = termsHelper;
    }


}
