/*
 * Server stand-in, FDS report family (see StubServer): POST /fds/v1/report {reason, path, loginToken, productId}, the
 * device-scan failure report usecase.SendFdsMessageUseCase (and V3MsdkDetector) send to the IAP log host. A report
 * with a reason is kept (reports(server)) and answered 200 with an empty body; one without a reason is refused with 400.
 */
package stubs.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FdsHandlers {
    private static final Map<StubState, List<JSONObject>> REPORTS = Collections.synchronizedMap(new WeakHashMap<>());

    private FdsHandlers() {
    }

    public static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.is("POST", "/fds/v1/report")) return null;
            JSONObject report = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            if (report.optString("reason", "").isEmpty()) {
                return new StubServer.Reply(400, "application/json; charset=utf-8", "{\"message\":\"reason is required\"}");
            }
            reportsOf(state).add(report);
            return new StubServer.Reply(200, "application/json; charset=utf-8", "");
        });
    }

    /** The reports this server has kept, oldest first. */
    public static List<JSONObject> reports(StubServer server) {
        return reportsOf(server.state());
    }

    private static List<JSONObject> reportsOf(StubState state) {
        return REPORTS.computeIfAbsent(state, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
