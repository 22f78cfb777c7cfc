/*
 * Static helpers that each write one dependency into a field of a MemberStartFragment: the SMS
 * auth use case, the telephony provider and the terms helper. Values, null included, are assigned
 * directly as given. The helpers can run in any order, since none reads another's field.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberStartFragment;

import dagger.MembersInjector;

import provider.TelephonyProvider;

import account2.TermsHelper;

import member.usecase.AuthSmsUseCase;

/**
 * Field injection helpers for {@link MemberStartFragment}.
 */
public abstract class StartFragmentInjectors implements MembersInjector<com.valralio.member.ui.MemberStartFragment> {

    public static void injectAuthSmsUseCase(MemberStartFragment instance, AuthSmsUseCase authSmsUseCase) {
        instance.authSmsUseCase = authSmsUseCase;
    }

    public static void injectTelephonyProvider(MemberStartFragment instance, TelephonyProvider telephonyProvider) {
        instance.telephonyProvider = telephonyProvider;
    }

    public static void injectTermsHelper(MemberStartFragment instance, TermsHelper termsHelper) {
        instance.termsHelper = termsHelper;
    }


}
