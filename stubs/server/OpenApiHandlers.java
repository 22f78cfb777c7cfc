/*
 * Server stand-in, Open API family (see StubServer): the store's app lookup (GET api/devcenter/getAppVersion/v2?pkgNm=...),
 * which the payment screens ask (OneStoreUrlFinder, over the app's URL manager's Open API host) before they open the store's
 * install page of an app the payment page links to. It answers only for an app a test registered in StubState.storeApps:
 * its product id and title, on sale (salesStatus PD000403); any other package is not found (404).
 */
package stubs.server;

import org.json.JSONObject;

import java.util.Map;

final class OpenApiHandlers {
    static final String ON_SALE = "PD000403";

    private OpenApiHandlers() {
    }

    static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.is("GET", "/api/devcenter/getAppVersion/v2")) return null;
            Map<String, String> query = CcsAuthHandlers.query(request.query == null ? "" : request.query);
            String[] app = state.storeApps.get(query.getOrDefault("pkgNm", ""));
            if (app == null) return new StubServer.Reply(404, "text/plain", "no such app");
            return StubServer.Reply.json(new JSONObject().put("result", new JSONObject().put("code", "0").put("desc", ""))
                    .put("prodId", app[0]).put("title", app[1]).put("salesStatus", ON_SALE).toString());
        });
    }
}
