/*
 * Sends an HTTP POST to a URL, reads the whole response body as UTF-8 text and parses it into a
 * JSONObject. Each of the three steps catches its own exceptions and only prints or logs them.
 * When no parsable JSON arrives, a fresh instance returns null. The stream, body text and parsed
 * object live in fields, so a reused instance carries them from one call into the next.
 */
package live.cricket.cricbuzz.cricinfo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
    private InputStream inputStream = null;
    private String result = "";
    private JSONObject json = null;

    public JSONObject fetchJson(String url) {
        // If the yql.host system property is set, every occurrence of Constants.YQL_HOST in the
        // URL is replaced with that value.
        String host = System.getProperty("yql.host");
        if (host != null)
            url = url.replace(Constants.YQL_HOST, host);
        try {
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpPost(url));
            HttpEntity httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the request failed on a fresh instance, inputStream is still null and reading throws.
        // The catch below logs a Buffer Error, and result keeps its previous value.
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            inputStream.close();
            // An empty body leaves result unchanged, which is "" on a fresh instance.
            if (stringBuilder.length() != 0)
                result = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("_LOG", "Buffer Error: " + e.getMessage());
        }
        // Parsing "" throws a JSONException, which is logged. json then keeps its prior value,
        // null on a fresh instance, so ScorecardLoadTask's chained getJSONObject calls fail and
        // end in its catch.
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            Log.e("_LOG", "Parsing Error: " + e.getMessage());
        }
        return (json);
    }
}
