/*
 * Searches a remote server for songs by a text query and a category, and lists the results. The
 * query can arrive in the launching intent, in which case a "song" search runs at once if the
 * device is online, or be entered later, in which case searchclick reads the text and the checked
 * radio button and calls getData. getData runs an HTTP GET on a background task, then on the UI
 * thread hands the body to showResults through the jsonResponse field. showResults parses the JSON
 * array into five parallel lists, builds a fresh ListViewAdapter from them and toggles the
 * no-results label; tapping a row opens SingleSong with the row's song, album and id.
 */
package songs.antakasharisongs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br> This activity searches songs on the server by the entered text and
 * the selected search type, and lists the results.
 */

public class SearchActivity extends AppCompatActivity {

    private EditText edtSeach;
    ListView list;
    ListViewAdapter adapter;

    // Json Node Names
    static final String NAME = "name";
    static final String M_NAME = "m_name";
    static final String SINGER = "singer";
    static final String SONG_ID = "id";
    /**
     * The value under this key is a relative image path; showResults prefixes it with the server's
     * image folder or replaces it with a default logo.
     */
    static final String THUMB = "url";
    ArrayList<HashMap<String, String>> results;

    String jsonResponse;
    /**
     * Parallel lists: the same index in each holds one song's fields. showResults clears and
     * refills all five on every response so they stay aligned.
     */
    List<String> names = new ArrayList<String>();
    List<String> albumArrayList = new ArrayList<>();
    List<String> imageArrayList = new ArrayList<String>();
    List<String> singersname = new ArrayList<String>();
    List<String> s_idArrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    JSONArray jsonArray = null;
    TextView noResults;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Fetch Intents
        Intent intent = getIntent();
        String search_name = intent.getStringExtra("Search_Name");

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ab.setTitle("Search Songs");


        EditText searchEditText = (EditText) findViewById(R.id.editText);
        noResults=(TextView)findViewById(R.id.tvnoresults);

        // Prefills the box with the query from the intent; a missing extra sets null, which leaves
        // the box empty.
        searchEditText.setText(search_name);


        searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search key simulates a tap on the search button, so both paths
                // run the same search; returning false leaves the editor's default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    TextView button = (TextView) findViewById(R.id.searchbtn);
                    button.performClick();
                }

                return false;
            }
        });

        list = (ListView) findViewById(R.id.listView);
        results = new ArrayList<>();
        progressDialog = new ProgressDialog(this);


        // Connectivity is checked only here; the automatic search runs only when online and the
        // intent carried a non-empty query, always with category "song".
        if (isInternetOn()) {
            HomeActivity.loadad(this);
            if (search_name != null && !search_name.isEmpty()) {
                getData(search_name, "song");
            }
        } else {
            Toast.makeText(this, "Please turn on your internet connection", Toast.LENGTH_LONG).show();
        }


        // Keeps the soft keyboard closed when the screen opens, even though the search box holds
        // text.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Checks the Internet connectivity
     *
     * @return Boolean values of the internet connectivity status
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false.
        NetworkInfo activeInfo = connec.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }

    /**
     * Accepts the query value and SearchType and shows the result from the server
     * @param name
     * @param search
     *
     */
    public void getData(final String name, final String search) {


        // Declared inside the method so it can read the final name and search parameters from its
        // background thread.
        class GetDataJSON extends AsyncTask<String, Void, String> {
            HttpURLConnection urlConnection = null;

            @Override
            protected String doInBackground(String... params) {
                StringBuilder result = null;
                try {

                    // Only spaces in the query are encoded; "tum hi ho" becomes "tum%20hi%20ho",
                    // while other characters are placed into the URL as typed.
                    String link = "http://musicportal.example/android/search.php?song=" + name.replace(" ", "%20") + "&search=" + search;
                    Log.d("URL", link);
                    URL url = new URL(link);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-length", "0");
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);
                    // A connect or read that exceeds 15 seconds throws an IOException subclass,
                    // caught below, and the task then returns null.
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(15000);
                    urlConnection.connect();

                    int responseCode = urlConnection.getResponseCode();

                    // Only 200 and 201 read the body; any other status skips the switch and
                    // reaches the final return null.
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            result = new StringBuilder();
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                // readLine strips line endings, so each line gets a newline back
                                // and the returned text keeps its line breaks.
                                result.append(line + "\n");
                            }
                            bufferedReader.close();
                            return result.toString();
                    }
                } catch (MalformedURLException ex) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                } finally {
                    // The finally block runs on every path, including the early return of the
                    // body, so the connection is always released.
                    if (urlConnection != null) {
                        try {
                            urlConnection.disconnect();
                        } catch (Exception ex) {
                            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the UI thread, which is why onResponse can touch views and
                // activity fields directly.
                onResponse(result);
            }

            @Override
            protected void onPreExecute() {
                // The loading dialog appears on the UI thread before the background request
                // starts.
                showProgressDialog();
            }

            protected void onResponse(String response) {

                // If the activity is closing, the response is dropped before any views are
                // updated.
                if (isFinishing())
                    return;

                // Close the loading dialog also when the request failed
                dismissProgressDialog();

                // A null result means the request failed; returning here keeps the previous
                // results and label state unchanged.
                if (response == null || response.length() <= 0)
                    return;


                jsonResponse = response;
                showResults();

            }


        }
        new GetDataJSON().execute();

    }

    protected void showResults() {

        try {
            // Expects a top-level array of objects carrying all five keys; a missing key throws
            // JSONException partway through, leaving the lists partly refilled and the old adapter
            // in place.
            jsonArray = new JSONArray(jsonResponse);
            Log.d("TAG", "JSON array created");
            // looping through All Songs
            names.clear();
            albumArrayList.clear();
            singersname.clear();
            imageArrayList.clear();
            s_idArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                Log.d("TAG", "JSON Object created");


                names.add(c.getString(NAME));
                albumArrayList.add(c.getString(M_NAME));
                singersname.add(c.getString(SINGER));
                s_idArrayList.add(c.getString(SONG_ID));


                String path = c.getString(THUMB);
                // A JSON null comes back from getString as the text "null", so that, empty text,
                // or null all fall back to the default logo image.
                if (path == null || path.isEmpty() || "null".equals(path)) {
                    imageArrayList.add("http://musicportal.example/img/logo-site.png");
                } else {
                    String s = "http://musicportal.example/img/songs/" + path;
                    Log.d("img path", s);
                    imageArrayList.add(s);
                }

            }
            // Pass results to ListViewAdapter Class
            String[]  New_names = names.toArray(new String[names.size()]);
            String[] New_albums= albumArrayList.toArray(new String[albumArrayList.size()]);
            String[] New_images= imageArrayList.toArray(new String[imageArrayList.size()]);
            String[] New_singer= singersname.toArray(new String[singersname.size()]);
            String[] New_s_id= s_idArrayList.toArray(new String[s_idArrayList.size()]);


            // A new adapter is built on every response from copies of the lists, so later clears
            // of the lists do not affect rows already shown.
            adapter = new ListViewAdapter(this, New_names,New_albums, New_images,New_singer, New_s_id);


            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            System.out.println(names.size());

            // With zero results the adapter is detached so the list shows nothing, and the
            // no-results label appears; any result hides it again.
            if(New_names.length==0)
            {
                list.setAdapter(null);
                adapter.notifyDataSetChanged();
                noResults.setVisibility(View.VISIBLE);

            }
            else
                noResults.setVisibility(View.GONE);



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is set after every response, even after a parse error, and reads each value
        // from the tapped row's views rather than from the lists.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Send single item click data to SingleSong Class
                TextView songtext = (TextView) view.findViewById(R.id.txtTitle);
                TextView movie = (TextView) view.findViewById(R.id.movie);
                TextView idView = (TextView) view.findViewById(R.id.txtid);

                // Get all the values
                String songname = (songtext.getText().toString());
                String moviename = (movie.getText().toString());

                Intent single = new Intent(SearchActivity.this,
                        SingleSong.class);

                single.putExtra("Album_Name", moviename);
                single.putExtra("Song_Name", songname);
                single.putExtra("Song_ID", idView.getText().toString());
                // Open SingleSong Class
                startActivity(single);
            }
        });

    }


    private void showProgressDialog() {
        // The configuration block runs only when no dialog exists yet; otherwise the existing
        // dialog is shown as it is.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please be patient");
            progressDialog.setTitle("Loading");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    /**
     * Guards against dismissing a dialog that was never created or is not on screen.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here prevents a still-open dialog from outliving the activity's window when a
        // request finishes late.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * On button click fetches serachText and searchType and perforrm the search process
     * @param view
     */

    public void searchclick(View view)
    {

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rbgrp);

        // The label of the checked radio button becomes the search category sent with the query.
        RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        String category = radioButton.getText().toString();


        /*hiding keyboard*/
        EditText editText=(EditText)findViewById(R.id.editText);
        String searchText = editText.getText().toString();

        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(SearchActivity.INPUT_METHOD_SERVICE);

        // Hides the keyboard so the results list is visible once it arrives.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // The request is asynchronous, so the results replace the adapter later in showResults,
        // not before the next line runs.
        getData(searchText,category);

        // At this point the adapter still holds the previous search's data, because getData
        // returns before its response arrives.
        if(adapter!=null)
        adapter.notifyDataSetChanged();





    }


}
