/*
 * Server stand-in, server log (slog) family (see StubServer): the reports api.service.MessageApi posts to the log host of
 * logging.LogConfig, which reach the stand-in through the proxy route (HostProxy):
 * - POST .../slog/<apiVersion>/report: a device report (db.MessageEnvelope as JSON), e.g. SLogSendWorker's;
 * - POST .../slog/v1/text: a plain text report (model.MessageRequest as JSON).
 * A report with its type (messageType, or notificationType for a text report) is kept (reports(server)) and answered 200
 * with the number it was kept under, as text (MessageApi reads answers as strings); one without is refused with 400.
 */
package stubs.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SLogHandlers {
    private static final Map<StubState, List<JSONObject>> REPORTS = Collections.synchronizedMap(new WeakHashMap<>());

    private SLogHandlers() {
    }

    public static void register(StubServer server) {
        server.add((request, state) -> {
            if (!request.method.equals("POST")) return null;
            String type;
            if (request.path.matches(".*/slog/[^/]+/report")) type = "messageType";
            else if (request.path.endsWith("/slog/v1/text")) type = "notificationType";
            else return null;
            JSONObject report = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            if (report.optString(type, "").isEmpty()) {
                return new StubServer.Reply(400, "text/plain; charset=utf-8", type + " is required");
            }
            List<JSONObject> reports = reportsOf(state);
            synchronized (reports) {
                reports.add(report);
                return new StubServer.Reply(200, "text/plain; charset=utf-8", String.valueOf(reports.size()));
            }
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
