/*
 * Server stand-in, CCS app-player platform family (see StubServer): GET .../miscellaneous/appPlayer/v2?platformKey=<package>,
 * the platform lookup the app-player detection makes (DependenciesOSS -> repository.MdnRepository.getPlatformInfo ->
 * app.api.CcsDataSource.requestAppPlayer). The stand-in knows no platform of its own: a package a test has named with
 * platform(...) answers that platform (code 0), any other answers "success without data" (code 1). Each asked package is kept.
 */
package stubs.server;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class AppPlayerHandlers {
    private static final Map<StubState, Map<String, JSONObject>> PLATFORMS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<StubState, List<String>> ASKED = Collections.synchronizedMap(new WeakHashMap<>());

    private AppPlayerHandlers() {
    }

    public static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.is("GET", "/miscellaneous/appPlayer/v2")) return null;
            String packageName = "";
            if (request.query != null) {
                for (String pair : request.query.split("&")) {
                    if (pair.startsWith("platformKey=")) {
                        packageName = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8.name());
                    }
                }
            }
            askedOf(state).add(packageName);
            JSONObject platform = platformsOf(state).get(packageName);
            if (platform == null) {
                return StubServer.Reply.json(CcsAuthHandlers.result("00001", "").toString());
            }
            JSONObject answer = CcsAuthHandlers.result(CcsAuthHandlers.OK, "");
            for (String key : new String[]{"platformKey", "affiliateInfo", "detectingRule"}) answer.put(key, platform.getString(key));
            return StubServer.Reply.json(answer.toString());
        });
    }

    /** Names [packageName] as an app player's package on this server: the lookup answers this platform. */
    public static void platform(StubServer server, String packageName, String platformKey, String affiliateInfo, String detectingRule)
            throws Exception {
        platformsOf(server.state()).put(packageName, new JSONObject().put("platformKey", platformKey)
                .put("affiliateInfo", affiliateInfo).put("detectingRule", detectingRule));
    }

    /** The packages the app has looked up on this server, oldest first. */
    public static List<String> asked(StubServer server) {
        return askedOf(server.state());
    }

    private static Map<String, JSONObject> platformsOf(StubState state) {
        return PLATFORMS.computeIfAbsent(state, k -> new ConcurrentHashMap<>());
    }

    private static List<String> askedOf(StubState state) {
        return ASKED.computeIfAbsent(state, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
