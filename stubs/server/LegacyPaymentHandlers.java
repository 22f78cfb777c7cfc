/*
 * Server stand-in, legacy store API billing (see StubServer): the in-app payment request of the legacy purchase screen
 * (IapApiManager's BillingLoader -> OssPaymentV5Api.payment2, POST .../entity/user/billing/v2, an XML billing profile with
 * loginToken, packageName and customPID), answered in the store's XML profiles form. A login token this server did not
 * issue answers 40200 (login needed), a member a test marked for an extra identity check (StubState.extraAuthMembers)
 * 40111; otherwise the purchase carries the payment page's address (url "paymentUrl", the
 * stand-in's POST /payment/page) and its parameters (description "paymentParam"), which the page reads. The page takes
 * no payment: it reports unpaid unless a test's own call has set the purchase (see PaymentHandlers).
 * The app version lookup the legacy payment screen makes before it installs a payment app (OneStoreDeveloperOpenApi
 * .getAppVersion, GET .../mobilepoc/api/getAppVersion.omp?pkgNm=) answers the channel id and version code of an app a
 * test has put in the store's catalogue (StubState.storeApps); another package has no channel id.
 */
package stubs.server;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LegacyPaymentHandlers {
    private LegacyPaymentHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (request.is("GET", "/mobilepoc/api/getAppVersion.omp")) {
                String[] app = state.storeApps.getOrDefault(CcsAuthHandlers.query(request.query == null ? "" : request.query).getOrDefault("pkgNm", ""),
                        new String[] {"", "", "0"});
                return StubServer.Reply.json(new JSONObject().put("prodId", app[0]).put("verNm", app[2]).put("verCd", app[2])
                        .put("result", new JSONObject().put("code", "0")).toString());
            }
            if (!request.method.equals("POST") || !request.path.endsWith("/entity/user/billing/v2")) return null;
            String productId = attribute(request.body, "customPID");
            String user = state.loginTokens.get(attribute(request.body, "loginToken"));
            if (user == null) return StoreApiHandlers.answer("<action identifier=\"40200\"/>");
            if (state.extraAuthMembers.contains(user)) return StoreApiHandlers.answer("<action identifier=\"40111\"/>");
            String purchaseId = state.randomHex(8);
            state.orders.put(purchaseId, new String[] {user, attribute(request.body, "packageName"), productId});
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
