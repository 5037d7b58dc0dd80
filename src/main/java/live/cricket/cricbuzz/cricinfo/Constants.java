package live.cricket.cricbuzz.cricinfo;

/**
 * Final, so it cannot be subclassed; it holds shared static values.
 */
public final class Constants {
    // Where the queries go; the system property yql.host (such as http://127.0.0.1:8080) names another host
    static final String YQL_HOST = "https://query.yahooapis.com";
}
