/*
 * Callback with completion and cancel notifications, plus a certificate check shaped like a Kotlin
 * suspend function.
 */
package app.sms;

import com.valralio.service.data.dto.common.SmsCertificate;

import kotlin.coroutines.Continuation;

public interface SmsCertificateCallback {
    void onComplete();

    void onCancel();

    Object verifyCertificate(SmsCertificate c, Continuation continuation);
}
