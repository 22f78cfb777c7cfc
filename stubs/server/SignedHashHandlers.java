/*
 * Server stand-in, CCS signed-hash family (see StubServer): POST miscellaneous/apkSignedHash/v2 {packageList}, the list of
 * signing-key hashes the store holds for each app (app.ccs.repository.ApkSignedHashRepositoryImpl asks it when an app binds
 * the IAP / in-house services, whose caller checks compare it with the calling app's signature on the device), and the
 * legacy store API's GET miscellaneous/apkSignedHash/v1 (package=<name>, or list=package/<a>+<b>), answered in the XML
 * profiles form with one <app packageName apkSignedKeyHash/> a listed app (OtherClassificationV5Api.inquiryApkSignatures,
 * which IapSecurityManager asks for the IAP login screen's caller).
 * It lists only the hashes a test's own call has registered (list(server, packageName, hash)); an app never registered
 * is answered with no entry, so the caller checks refuse it.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SignedHashHandlers {
    private static final Map<StubState, Map<String, String>> LISTED = Collections.synchronizedMap(new WeakHashMap<>());

    private SignedHashHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.is("POST", "/miscellaneous/apkSignedHash/v2")) return null;
            JSONArray packages = new JSONObject(request.body.isEmpty() ? "{}" : request.body).optJSONArray("packageList");
            if (packages == null || packages.length() == 0) return CcsAuthHandlers.error("40005", "packageList is empty");
            JSONArray binaryInfoList = new JSONArray();
            for (int i = 0; i < packages.length(); i++) {
                String hash = listedOf(state).get(packages.optString(i));
                if (hash != null) {
                    binaryInfoList.put(new JSONObject().put("packageName", packages.optString(i)).put("apkSignedKeyHash", hash)
                            .put("uploadKeyHash", ""));
                }
            }
            return StubServer.Reply.json(CcsAuthHandlers.result(CcsAuthHandlers.OK, "").put("binaryInfoList", binaryInfoList).toString());
        });
        server.add((request, state) -> {
            if (!request.is("GET", "/miscellaneous/apkSignedHash/v1")) return null;
            Map<String, String> params = CcsAuthHandlers.query(request.query == null ? "" : request.query);
            String list = params.getOrDefault("list", "");
            String[] packages = params.containsKey("package") ? new String[] {params.get("package")}
                    : list.startsWith("package/") ? list.substring("package/".length()).split("\\+") : new String[0];
            StringBuilder apps = new StringBuilder();
            for (String packageName : packages) {
                String hash = listedOf(state).get(packageName);
                if (hash != null) {
                    apps.append("<app packageName=\"").append(StoreApiHandlers.esc(packageName)).append("\" apkSignedKeyHash=\"")
                            .append(StoreApiHandlers.esc(hash)).append("\"/>");
                }
            }
            return StoreApiHandlers.answer(apps.toString());
        });
    }

    /** Registers an app's signing-key hash with the store. */
    public static void list(StubServer server, String packageName, String hash) {
        listedOf(server.state()).put(packageName, hash);
    }

    private static Map<String, String> listedOf(StubState state) {
        return LISTED.computeIfAbsent(state, k -> new ConcurrentHashMap<>());
    }
}
