/*
 * Reads the whole response into memory and decodes it as UTF-8 text. It then parses that text as
 * one JSON object, logging any network or parse failure.
 */
package app.ads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Fetches a JSON object over HTTP; a missing or malformed answer gives null. */
public class JsonParser {
    public JSONObject fetchJson(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends only when read returns -1, and each pass writes just the bytes it
            // read.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w("JsonParser", "No JSON from " + url, e);
            return null;
        }
    }
}
