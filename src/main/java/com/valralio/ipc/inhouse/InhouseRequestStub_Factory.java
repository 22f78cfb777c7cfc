/*
 * Supplies InhouseRequestStub instances to Dagger from eleven providers matching its constructor:
 * a Context, a TelephonyProvider and nine use cases for handshake, stub requests, user auth, auto
 * update, log-out, withdrawal, payment requests, payment results and payment info. Either create
 * overload builds the factory; the first wraps javax.inject.Provider arguments and the second
 * takes Provider values as they are. Every get() pulls one value from each provider and forwards
 * them in constructor order to newInstance. Nothing built is cached, so sharing across stubs comes
 * only from the providers' own scoping.
 */
package com.valralio.ipc.inhouse;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.valralio.ipc.inhouse.usecase.auth.UserAuthUseCase;
import com.valralio.ipc.inhouse.usecase.auth.UserAutoUpdateUseCase;
import com.valralio.ipc.inhouse.usecase.auth.UserLogOutUseCase;
import com.valralio.ipc.inhouse.usecase.auth.UserWithDrawUseCase;
import com.valralio.ipc.inhouse.usecase.pay.GetPayResultUseCase;
import com.valralio.ipc.inhouse.usecase.pay.RequestPaymentUseCase;
import com.valralio.ipc.inhouse.usecase.stub.HandShakeUseCase;
import com.valralio.ipc.inhouse.usecase.stub.RequestStubUseCase;


import provider.TelephonyProvider;

import app.usecase.PaymentInfoUseCase;

public final class InhouseRequestStub_Factory implements Factory<InhouseRequestStub> {
  /**
   * Provides the Android Context, the stub's first constructor argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Provides the TelephonyProvider, passed second.
   */
  private final Provider<TelephonyProvider> telephonyProvider;

  private final Provider<HandShakeUseCase> handShakeUseCaseProvider;

  private final Provider<UserLogOutUseCase> logOutUseCaseProvider;

  private final Provider<UserWithDrawUseCase> userWithDrawUseCaseProvider;

  private final Provider<UserAuthUseCase> userAuthUseCaseProvider;

  private final Provider<GetPayResultUseCase> getPayResultUseCaseProvider;

  private final Provider<RequestStubUseCase> requestStubUseCaseProvider;

  /**
   * Holds the UserAutoUpdateUseCase provider; its value fills the ninth parameter, uauuc.
   */
  private final Provider<UserAutoUpdateUseCase> userAutoAuthUseCaseProvider;

  private final Provider<RequestPaymentUseCase> requestPaymentUseCaseProvider;

  /**
   * Holds the PaymentInfoUseCase provider, whose value is passed last.
   */
  private final Provider<PaymentInfoUseCase> reservationPurchaseUseCaseProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is built until get() runs.
   */
  public InhouseRequestStub_Factory(Provider<Context> contextProvider,
      Provider<TelephonyProvider> telephonyProvider,
      Provider<HandShakeUseCase> handShakeUseCaseProvider,
      Provider<UserLogOutUseCase> logOutUseCaseProvider,
      Provider<UserWithDrawUseCase> userWithDrawUseCaseProvider,
      Provider<UserAuthUseCase> userAuthUseCaseProvider,
      Provider<GetPayResultUseCase> getPayResultUseCaseProvider,
      Provider<RequestStubUseCase> requestStubUseCaseProvider,
      Provider<UserAutoUpdateUseCase> userAutoAuthUseCaseProvider,
      Provider<RequestPaymentUseCase> requestPaymentUseCaseProvider,
      Provider<PaymentInfoUseCase> reservationPurchaseUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.telephonyProvider = telephonyProvider;
    this.handShakeUseCaseProvider = handShakeUseCaseProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
    this.userWithDrawUseCaseProvider = userWithDrawUseCaseProvider;
    this.userAuthUseCaseProvider = userAuthUseCaseProvider;
    this.getPayResultUseCaseProvider = getPayResultUseCaseProvider;
    this.requestStubUseCaseProvider = requestStubUseCaseProvider;
    this.userAutoAuthUseCaseProvider = userAutoAuthUseCaseProvider;
    this.requestPaymentUseCaseProvider = requestPaymentUseCaseProvider;
    this.reservationPurchaseUseCaseProvider = reservationPurchaseUseCaseProvider;
  }

  @Override
  public InhouseRequestStub get() {
    // Arguments are evaluated left to right, from the Context to the PaymentInfoUseCase. If one
    // provider throws, the rest are skipped and no InhouseRequestStub is created.
    return newInstance(contextProvider.get(), telephonyProvider.get(), handShakeUseCaseProvider.get(), logOutUseCaseProvider.get(), userWithDrawUseCaseProvider.get(), userAuthUseCaseProvider.get(), getPayResultUseCaseProvider.get(), requestStubUseCaseProvider.get(), userAutoAuthUseCaseProvider.get(), requestPaymentUseCaseProvider.get(), reservationPurchaseUseCaseProvider.get());
  }

  /**
   * Used when callers hold javax.inject.Provider values; after wrapping, the factory acts the same
   * as one from the overload below.
   */
  public static InhouseRequestStub_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<TelephonyProvider> telephonyProvider,
      javax.inject.Provider<HandShakeUseCase> handShakeUseCaseProvider,
      javax.inject.Provider<UserLogOutUseCase> logOutUseCaseProvider,
      javax.inject.Provider<UserWithDrawUseCase> userWithDrawUseCaseProvider,
      javax.inject.Provider<UserAuthUseCase> userAuthUseCaseProvider,
      javax.inject.Provider<GetPayResultUseCase> getPayResultUseCaseProvider,
      javax.inject.Provider<RequestStubUseCase> requestStubUseCaseProvider,
      javax.inject.Provider<UserAutoUpdateUseCase> userAutoAuthUseCaseProvider,
      javax.inject.Provider<RequestPaymentUseCase> requestPaymentUseCaseProvider,
      javax.inject.Provider<PaymentInfoUseCase> reservationPurchaseUseCaseProvider) {
    // Every javax.inject.Provider is converted to a Provider here so the instance fields hold one
    // provider type only.
    return new InhouseRequestStub_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(telephonyProvider), Providers.asDaggerProvider(handShakeUseCaseProvider), Providers.asDaggerProvider(logOutUseCaseProvider), Providers.asDaggerProvider(userWithDrawUseCaseProvider), Providers.asDaggerProvider(userAuthUseCaseProvider), Providers.asDaggerProvider(getPayResultUseCaseProvider), Providers.asDaggerProvider(requestStubUseCaseProvider), Providers.asDaggerProvider(userAutoAuthUseCaseProvider), Providers.asDaggerProvider(requestPaymentUseCaseProvider), Providers.asDaggerProvider(reservationPurchaseUseCaseProvider));
  }

  /**
   * Hands the providers to the constructor as given, without wrapping.
   */
  public static InhouseRequestStub_Factory create(
      Provider<Context> contextProvider,
      Provider<TelephonyProvider> telephonyProvider,
      Provider<HandShakeUseCase> handShakeUseCaseProvider,
      Provider<UserLogOutUseCase> logOutUseCaseProvider,
      Provider<UserWithDrawUseCase> userWithDrawUseCaseProvider,
      Provider<UserAuthUseCase> userAuthUseCaseProvider,
      Provider<GetPayResultUseCase> getPayResultUseCaseProvider,
      Provider<RequestStubUseCase> requestStubUseCaseProvider,
      Provider<UserAutoUpdateUseCase> userAutoAuthUseCaseProvider,
      Provider<RequestPaymentUseCase> requestPaymentUseCaseProvider,
      Provider<PaymentInfoUseCase> reservationPurchaseUseCaseProvider) {
    return new InhouseRequestStub_Factory(contextProvider, telephonyProvider, handShakeUseCaseProvider, logOutUseCaseProvider, userWithDrawUseCaseProvider, userAuthUseCaseProvider, getPayResultUseCaseProvider, requestStubUseCaseProvider, userAutoAuthUseCaseProvider, requestPaymentUseCaseProvider, reservationPurchaseUseCaseProvider);
  }

  /**
   * Creates the stub from already resolved values with no provider involved. Because get() routes
   * through here, a change to the InhouseRequestStub constructor requires matching changes to this
   * method, get(), the constructor and both create overloads.
   */
  public static InhouseRequestStub newInstance(Context context, TelephonyProvider telephony,
      HandShakeUseCase hsuc, UserLogOutUseCase ulouc, UserWithDrawUseCase uwduc,
      UserAuthUseCase uauc, GetPayResultUseCase gpruc, RequestStubUseCase rsuc,
      UserAutoUpdateUseCase uauuc, RequestPaymentUseCase rpuc,
      PaymentInfoUseCase paymentInfoUseCase) {
    return new InhouseRequestStub(context, telephony, hsuc, ulouc, uwduc, uauc, gpruc, rsuc, uauuc, rpuc, paymentInfoUseCase);
  }
}
