/*
 * Server stand-in, server-log (slog) family (see StubServer): the reports api.service.MessageApi posts to the log host
 * (logging.LogConfig's, the app's HostManager.iapLog): POST .../slog/{apiVersion}/report (a MessageEnvelope as JSON, from
 * usecase.SendMessageUseCase and the SLogSendWorker) and POST .../slog/v1/text (a MessageRequest as JSON). A report that is
 * a JSON object is kept (reports(server)) and answered 200 with an empty body; anything else is refused with 400.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SlogHandlers {
    private static final Map<StubState, List<JSONObject>> REPORTS = Collections.synchronizedMap(new WeakHashMap<>());

    private SlogHandlers() {
    }

    public static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.method.equalsIgnoreCase("POST") || !request.path.contains("/slog/")
                    || !(request.path.endsWith("/report") || request.path.endsWith("/slog/v1/text"))) return null;
            JSONObject report;
            try {
                report = new JSONObject(request.body);
            } catch (JSONException e) {
                return new StubServer.Reply(400, "application/json; charset=utf-8", "{\"message\":\"a JSON report is required\"}");
            }
            report.put("_path", request.path);
            reportsOf(state).add(report);
            return new StubServer.Reply(200, "application/json; charset=utf-8", "");
        });
    }

    /** The reports this server has kept, oldest first (each with the path it came to under "_path"). */
    public static List<JSONObject> reports(StubServer server) {
        return reportsOf(server.state());
    }

    private static List<JSONObject> reportsOf(StubState state) {
        return REPORTS.computeIfAbsent(state, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
