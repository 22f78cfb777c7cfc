/*
 * Server stand-in, legacy store API billing (see StubServer): the in-app payment request of the legacy purchase screen
 * (IapApiManager's BillingLoader -> OssPaymentV5Api.payment2, POST .../entity/user/billing/v2, an XML billing profile with
 * loginToken, packageName and customPID), answered in the store's XML profiles form. A login token this server did not
 * issue answers 40200 (login needed); otherwise the purchase carries the payment page's address (url "paymentUrl", the
 * stand-in's POST /payment/page) and its parameters (description "paymentParam"), which the page reads. The page takes
 * no payment: it reports unpaid unless a test's own call has set the purchase (see PaymentHandlers).
 */
package stubs.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LegacyBillingHandlers {
    private LegacyBillingHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.method.equals("POST") || !request.path.endsWith("/entity/user/billing/v2")) return null;
            String productId = attribute(request.body, "customPID");
            if (!state.loginTokens.containsKey(attribute(request.body, "loginToken"))) {
                return StoreApiHandlers.answer("<action identifier=\"40200\"/>");
            }
            String purchaseId = state.randomHex(8);
            String param = "prchsId=" + purchaseId + "&prodId=" + productId + "&pkgName=" + attribute(request.body, "packageName");
            return StoreApiHandlers.answer("<action identifier=\"0\"/><purchase identifier=\"" + purchaseId + "\">"
                    + "<url name=\"paymentUrl\">" + StoreApiHandlers.esc(server.url() + "/payment/page") + "</url>"
                    + "<description name=\"paymentParam\">" + StoreApiHandlers.esc(param) + "</description></purchase>");
        });
    }

    private static String attribute(String xml, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : "";
    }
}
