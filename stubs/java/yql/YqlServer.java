// Stand-in for Yahoo's YQL service, which is gone: answers the app's cricket queries on 127.0.0.1
// in YQL's envelope {"query":{"count":N,"results":...}}, computed from a JSON data file that holds
// "Scorecard" and "Match" records. The file is read again for every query.
package yql;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YqlServer {

    private static final Pattern QUERY = Pattern.compile(
            "select\\s+(.+?)\\s+from\\s+([\\w.]+)(?:\\s+where\\s+(.*))?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*\"?([^\"\\s]+)\"?");

    private final HttpServer server;
    private final File data;

    private YqlServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/public/yql", this::answer);
        server.start();
    }

    /** Serves the records of the data file on a free port of 127.0.0.1. */
    public static YqlServer start(File data) throws IOException {
        return new YqlServer(data);
    }

    /** The value for the app's yql.host setting. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            String q = parameters(exchange.getRequestURI().getRawQuery()).get("q");
            body = query(q == null ? "" : q).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 500;
            body = ("{\"error\":{\"description\":\"" + e.getMessage().replace("\"", "'") + "\"}}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    parameters.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    JSONObject query(String q) throws JSONException {
        Matcher m = QUERY.matcher(q.trim());
        List<Object> rows = new ArrayList<>();
        String key = "Match";
        // A query this pattern cannot parse, or one naming a table not handled below, still gets
        // status 200 with count 0 and null results, whereas YQL answered such queries with an
        // error.
        if (m.matches()) {
            Map<String, String> where = new HashMap<>();
            if (m.group(3) != null) {
                Matcher c = CONDITION.matcher(m.group(3));
                // Every name = value pair is kept whatever joins them, so "or" acts like "and" and
                // conditions with other operators are dropped, unlike YQL's where clause.
                while (c.find())
                    where.put(c.group(1), c.group(2));
            }
            JSONObject records = new JSONObject(read());
            String table = m.group(2);
            if (table.startsWith("cricket.scorecard")) {
                key = "Scorecard";
                JSONArray scorecards = records.optJSONArray("Scorecard");
                for (int i = 0; scorecards != null && i < scorecards.length(); i++) {
                    JSONObject scorecard = scorecards.getJSONObject(i);
                    boolean live = !latestInnings(scorecard).getJSONObject("s").has("result");
                    if (table.equals("cricket.scorecard.live") ? live
                            : table.equals("cricket.scorecard") && scorecard.getString("mid").equals(where.get("match_id")))
                        rows.addAll(select(scorecard, m.group(1)));
                }
            } else if (table.equals("cricket.past_matches") || table.equals("cricket.upcoming_matches")) {
                boolean past = table.equals("cricket.past_matches");
                JSONArray matches = records.optJSONArray("Match");
                for (int i = 0; matches != null && i < matches.length(); i++) {
                    JSONObject match = matches.getJSONObject(i);
                    String start = match.getString("StartDate").replaceAll("[^0-9]", "").substring(0, 14);
                    String min = where.get("min_date_match_start");
                    String max = where.get("max_date_match_start");
                    if (match.has("Result") == past
                            && (min == null || start.compareTo(min) >= 0)
                            && (max == null || start.compareTo(max) <= 0))
                        rows.addAll(select(match, m.group(1)));
                }
            }
        }
        // The envelope has no "created" timestamp, which YQL's query object carries.
        JSONObject query = new JSONObject();
        query.put("count", rows.size());
        query.put("lang", "en-US");
        if (rows.isEmpty())
            query.put("results", JSONObject.NULL);
        else
            query.put("results", new JSONObject().put(key, rows.size() == 1 ? rows.get(0) : new JSONArray(rows)));
        return new JSONObject().put("query", query);
    }

    private String read() throws JSONException {
        try {
            return new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new JSONException("cannot read " + data + ": " + e.getMessage());
        }
    }

    private static JSONObject latestInnings(JSONObject scorecard) throws JSONException {
        JSONArray innings = scorecard.optJSONArray("past_ings");
        return innings != null ? innings.getJSONObject(0) : scorecard.getJSONObject("past_ings");
    }

    /**
     * The rows of "select fields": all of the record for *; else the named paths, which share their
     * first name (teams.i, teams.flag.roundlarge), one row for each element where that is an array.
     */
    private static List<Object> select(JSONObject record, String fields) throws JSONException {
        List<Object> rows = new ArrayList<>();
        if (fields.trim().equals("*")) {
            rows.add(record);
            return rows;
        }
        String[] paths = fields.split("\\s*,\\s*");
        String head = paths[0].split("\\.")[0];
        Object value = record.opt(head);
        JSONArray items = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
        for (int i = 0; i < items.length(); i++) {
            JSONObject picked = new JSONObject();
            for (String path : paths) {
                String[] names = path.split("\\.");
                Object from = items.get(i);
                JSONObject to = picked.has(head) ? picked.getJSONObject(head) : new JSONObject();
                picked.put(head, to);
                for (int n = 1; n < names.length && from instanceof JSONObject; n++) {
                    from = ((JSONObject) from).opt(names[n]);
                    if (n == names.length - 1)
                        to.put(names[n], from);
                    else {
                        if (!to.has(names[n]))
                            to.put(names[n], new JSONObject());
                        to = to.getJSONObject(names[n]);
                    }
                }
            }
            rows.add(picked);
        }
        return rows;
    }
}
