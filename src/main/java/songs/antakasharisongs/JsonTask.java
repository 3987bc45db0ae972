/*
 * Downloads the text at the first given URL on AsyncTask's background thread, parses it as a JSON
 * array and passes it to the subclass's onResult on the main thread. Network and parse errors are
 * logged and give null, which onPostExecute drops, so onResult only ever sees a parsed array.
 */
package songs.antakasharisongs;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a JSON array from the server in the background and hands it to {@link #onResult}.
 */
abstract class JsonTask extends AsyncTask<String, Void, JSONArray> {

    @Override
    protected JSONArray doInBackground(String... links) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(links[0]).openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token; the Scanner is closed before the finally block disconnects.
            try (Scanner scanner = new Scanner(urlConnection.getInputStream(), "UTF-8")) {
                return new JSONArray(scanner.useDelimiter("\\A").next());
            } finally {
                urlConnection.disconnect();
            }
        } catch (IOException | JSONException ex) {
            Log.e("JsonTask", links[0], ex);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null)
            return;
        try {
            // A JSONException thrown by onResult, such as one from reading a missing key, is
            // logged rather than thrown on the UI thread.
            onResult(result);
        } catch (JSONException ex) {
            Log.e("JsonTask", "Unexpected response", ex);
        }
    }

    abstract void onResult(JSONArray result) throws JSONException;
}
