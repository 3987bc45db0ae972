/*
 * Shows one song from the server. The name and album come from the intent, and the lyrics arrive
 * through a JsonTask request for the intent's Song_ID. The save menu action writes the name, the
 * album and the lyrics now in the TextView into the table that FavoriteActivity.openDatabase
 * creates. The screen uses the activity_saved_single layout, including its banner.
 */
package songs.antakasharisongs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <br> This activity displays the lyrics of a song from the server
 * and saves the song to the favorites
 */
public class SingleSong extends AppCompatActivity {

    /**
     * Read from the intent in onCreate and written to the table when saving.
     */
    String songName;
    String albumName;
    TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_single);

        // Fetch Intents
        Intent intent = getIntent();
        albumName = intent.getStringExtra("Album_Name");
        songName = intent.getStringExtra("Song_Name");

        // Banner ad
        HomeActivity.loadad(this);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow acts as the back key instead of starting an activity.
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(songName);
        TextView title = (TextView) findViewById(R.id.songTitle);
        title.setText(songName);

        textview = (TextView) findViewById(R.id.songLyrics);
        new JsonTask() {
            @Override
            void onResult(JSONArray song) throws JSONException {
                // Expects an array whose first object has a lyrics key; an empty array or a
                // missing key throws JSONException, which JsonTask logs, and the lyrics stay
                // empty.
                textview.setText(song.getJSONObject(0).getString("lyrics"));
            }
        }.execute("http://musicportal.example/android/songs.php?id=" + intent.getStringExtra("Song_ID"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Saves the song with the displayed lyrics to the favorites; saving it again keeps one row
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_save)
            return super.onOptionsItemSelected(item);

        // Values follow the column order s_name, m_name, lyrics, img, with img stored empty.
        // Because lyrics is UNIQUE, OR IGNORE drops a repeat save of the same text, leaving one
        // row; a save made before the lyrics arrive stores an empty text.
        FavoriteActivity.openDatabase(this).execSQL("INSERT OR IGNORE INTO savedlyrics VALUES(?, ?, ?, '');",
                new Object[]{songName, albumName, textview.getText().toString()});
        // The toast also shows when the insert was ignored.
        Toast.makeText(getApplicationContext(), "Song saved to favorites", Toast.LENGTH_SHORT).show();
        return true;
    }
}
