/*
 * Builds the start screen: a search box whose keyboard search action starts SearchActivity with
 * the typed text, a banner ad, and a RecyclerView filled once the song list arrives. JsonTask
 * fetches the array off the main thread, and onResult, run back on it, installs a SongsAdapter.
 * SongsAdapter adds one ad row among the songs and maps every other row back to its song index.
 * loadad is static so SingleSong can load the banner into its own layout, which must hold an
 * adView.
 */
package songs.antakasharisongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <br> The start screen: lists the songs of the server with an ad row among them,
 * and opens the search and the favourites.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Row index of the ad row when there are at least three songs.
     */
    static final int AD_POSITION = 3;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        loadad(this);

        EditText edtSearch = (EditText) findViewById(R.id.editText);
        edtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so their default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH)
                    return false;
                Intent search = new Intent(HomeActivity.this, SearchActivity.class);
                search.putExtra("Search_Name", v.getText().toString());
                startActivity(search);
                return true;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set only on success; if the fetch fails, JsonTask skips onResult and the
        // list gets no adapter.
        new JsonTask() {
            @Override
            void onResult(JSONArray songs) {
                recyclerView.setAdapter(new SongsAdapter(songs));
            }
        }.execute("http://musicportal.example/android/songs.php");
    }

    /**
     * Loads a banner ad into the adView of the given activity
     */
    public static void loadad(Activity activity) {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void openFavorites(View view) {
        startActivity(new Intent(this, FavoriteActivity.class));
    }

    /**
     * The songs of the list, with one ad row at AD_POSITION (or after the last song).
     */
    static class SongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final JSONArray songs;
        private final int adPosition;

        SongsAdapter(JSONArray songs) {
            this.songs = songs;
            // Clamped to the song count so a short list puts the ad after the last song: 5 songs
            // give ad row 3, 2 songs give row 2, and 0 songs leave the ad as the only row.
            this.adPosition = Math.min(AD_POSITION, songs.length());
        }

        @Override
        public int getItemCount() {
            // The extra row is the single ad row.
            return songs.length() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the ad row and type 0 a song row; onCreateViewHolder picks item_ad or
            // item_song from it.
            return position == adPosition ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1)
                return RecyclerItemViewHolder_ads.newInstance(inflater.inflate(R.layout.item_ad, parent, false));
            return RecyclerItemViewHolder.newInstance(inflater.inflate(R.layout.item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The ad row has no song data to bind.
            if (position == adPosition)
                return;
            // Rows after the ad shift back by one: with 5 songs, rows 0 to 2 show songs 0 to 2,
            // and rows 4 and 5 show songs 3 and 4. optString gives an empty string for a missing
            // key.
            JSONObject song = songs.optJSONObject(position < adPosition ? position : position - 1);
            RecyclerItemViewHolder songHolder = (RecyclerItemViewHolder) holder;
            songHolder.setItemText(song.optString("name"));
            songHolder.setMovie(song.optString("m_name"));
            songHolder.setLyrics(song.optString("lyrics"));
            songHolder.setid(song.optString("id"));
        }
    }
}
