/*
 * Shows lyrics saved on the device for one song and lets the user remove or share them. onCreate
 * reads the song and album names from the launching intent, sets up the toolbar and ads, then
 * getData opens the local SQLite database and shows the stored lyrics for that name pair. The same
 * database handle is kept in a field and reused by the remove action in onOptionsItemSelected, so
 * getData has to run in onCreate before any menu action. Removing a song deletes its rows and
 * returns to FavoriteActivity; sharing sends the displayed text as plain text.
 */
package songs.antakasharisongs;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;

/**
 * <br> This activity displays the customized lyrics of a song
 *
 */
public class SavedSingle extends AppCompatActivity {

    String songName;
    String albumName;
    TextView textview;

    /**
     * Copies of the names taken in onCreate, used as the keys for the delete query and in the
     * share text.
     */
    String displayedSongName, displayedAlbumName;
    JSONArray jsonArray = null;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Created in onCreate and reloaded after every close, so it is ready again for the next remove
     * or share action.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_single);

        // Fetch Intents
        Intent intent = getIntent();
        // A missing extra leaves these null; String.valueOf in the queries then turns null into
        // the text "null", so the query would match only rows stored under that literal name.
        albumName = intent.getStringExtra("Album_Name");
        songName = intent.getStringExtra("Song_Name");

        // Banner ad
        HomeActivity.loadad(this);

        // Interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Each closed ad triggers a fresh load, so the isLoaded checks in the menu handler can
        // succeed more than once per visit.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load a new interstitial ad when it is closed
                requestNewInterstitial();
            }
        });
        // The first load starts here; until it finishes, isLoaded returns false and menu actions
        // skip the ad.
        requestNewInterstitial();

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(songName);
        TextView title=(TextView) findViewById(R.id.songTitle);
        title.setText(songName);

        displayedSongName=songName;
        displayedAlbumName=albumName;
        // Must be assigned before getData runs, since getData writes the lyrics into this view.
        textview=(TextView)findViewById(R.id.songLyrics);

        // loads and displays the customized data  from database
        getData();
    }

    // Interstitial ad
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Fetches custom lyrics of existing song from Database and displays it
     *
     */
    private void getData() {

        // The handle stays open in the field after this method returns, because the remove dialog
        // later runs its DELETE on it.
        sqLiteDatabase=openOrCreateDatabase("songolyrics", MODE_PRIVATE, null);
        // Creating the table here lets the query below run even on a fresh install; lyrics is NOT
        // NULL UNIQUE, so the same lyrics text can be stored only once.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS savedlyrics(s_name VARCHAR, m_name VARCHAR, lyrics VARCHAR NOT NULL UNIQUE, img VARCHAR);");

        Cursor resultSet;
        String lyrics="";
        int  count=0;

        // Song and album names are bound as parameters rather than joined into the SQL text.
        resultSet=sqLiteDatabase.rawQuery("SELECT * FROM savedlyrics where s_name=? and m_name=?",new String[]{String.valueOf(songName),String.valueOf(albumName)});
        // With no matching row the view keeps whatever text the layout gives it, and only a toast
        // is shown.
        if (resultSet.getCount()== 0) {
            Toast.makeText(getApplicationContext(),"No custom nubers are added",Toast.LENGTH_SHORT).show();
        } else {
            // Each pass overwrites lyrics, so with several matching rows only the last one read is
            // displayed; with two rows, the second row's text wins.
            while (resultSet.moveToNext()) {
                lyrics = resultSet.getString(resultSet.getColumnIndex("lyrics"));
                count++;
            }
            textview.setText(lyrics);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail_saved, menu);
        // Index 1 is the second item of menu_detail_saved; it gets the filled favorite icon
        // because every song shown here is already saved.
        menu.getItem(1).setIcon(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_favorite_white));
        return true;
    }

    /**
     * <p>This method take care of the click events of the menu icons</p>
     *
     * <br>case android.R.id.home: finish();
     * <br>case R.id.action_favorite: removes the custom lyric from database
     * case R.id.action_share: shares the lyrics
     * default: default;
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_favorite:
                // The ad is shown only if one has finished loading; the confirmation dialog opens
                // either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                new AlertDialog.Builder(this)
                        .setTitle("Remove Favorite")
                        .setMessage("Remove this song from favorites ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Deletes every row stored under this song and album pair, not
                                // just the one whose lyrics were displayed.
                                sqLiteDatabase.execSQL("DELETE FROM savedlyrics where s_name=? and m_name=?;",new Object[]{String.valueOf(displayedSongName),String.valueOf(displayedAlbumName)});

                                Toast.makeText(getApplicationContext(), "Song Removed",Toast.LENGTH_SHORT).show();

                                Log.d("Deleted","del");

                                Intent fav = new Intent(SavedSingle.this, FavoriteActivity.class);
                                // CLEAR_TOP reuses an existing FavoriteActivity in the task and
                                // drops the activities above it; finish then removes this one as
                                // well.
                                fav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(fav);
                                finish();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();

                break;

            case R.id.action_share:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                String t="Lyrics of "+displayedSongName+" from "+displayedAlbumName;

                // Shares the text currently in the view, i.e. what getData displayed, or the
                // layout's text when nothing was found.
                String text=textview.getText().toString();
                final Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the lyric app here: https://play.google.com/store/apps/details?id=songs.antakasharisongs"+"\n \n"+
                        t+"\n \n"+text+
                        "\n \n Lyrics shared via Antakshari songs android app." +"\n \n" +"Hindi Antakshari Songs: https://play.google.com/store/apps/details?id=songs.antakasharisongs");
                sendIntent.setType("text/plain");

                startActivity(sendIntent);

                break;

            default:
                // Items not handled here go to the superclass, which returns its own result
                // instead of the true below.
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the item as consumed for the handled cases.
        return true;
    }

}
