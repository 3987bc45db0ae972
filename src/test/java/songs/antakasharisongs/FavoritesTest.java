/*
 * Robolectric tests for the favourites flow: saving from SingleSong, listing in FavoriteActivity,
 * and the remove and share actions of SavedSingle. Songs are described by intents carrying
 * Song_ID, Song_Name and Album_Name. save waits until the lyrics request has filled the text
 * before it clicks save, so every saved row holds real lyrics. savedRows counts rows through the
 * same openDatabase the app uses.
 */
package songs.antakasharisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    static Intent song(String id, String name, String movie) {
        return new Intent().putExtra("Song_ID", id).putExtra("Song_Name", name).putExtra("Album_Name", movie);
    }

    static String lyrics(Activity activity) {
        return ((TextView) activity.findViewById(R.id.songLyrics)).getText().toString();
    }

    /** Opens the song in SingleSong, waits for its lyrics from the site and saves it. */
    static SingleSong save(Intent song) throws Exception {
        // setup() runs onCreate through onResume, which starts the lyrics request.
        SingleSong single = Robolectric.buildActivity(SingleSong.class, song).setup().get();
        // Polls until JsonTask has delivered the lyrics, since an earlier save would store an
        // empty text.
        Screens.waitFor(() -> !lyrics(single).isEmpty());
        shadowOf(single).clickMenuItem(R.id.action_save);
        return single;
    }

    static int savedRows(Activity activity) {
        return FavoriteActivity.openDatabase(activity).rawQuery("SELECT * FROM savedlyrics", null).getCount();
    }

    @Test
    public void singleSongShowsTheSiteLyricsAndSavesTheSongOnce() throws Exception {
        Intent kal = song("3", "Kal Ho Naa Ho", "kal ho naa ho");
        SingleSong single = save(kal);
        assertTrue(lyrics(single).startsWith("Har ghadi badal rahi hai"));
        // A second save of the same lyrics is ignored because of the UNIQUE lyrics column, so the
        // count stays 1.
        shadowOf(single).clickMenuItem(R.id.action_save);
        assertEquals(1, savedRows(single));

        // Opened with the same intent, SavedSingle must show exactly the lyrics that were saved.
        SavedSingle saved = Robolectric.buildActivity(SavedSingle.class, kal).setup().get();
        assertEquals(lyrics(single), lyrics(saved));
    }

    @Test
    public void favoritesOpenSavedSongsAndRemovingOneAsksFirst() throws Exception {
        save(song("3", "Kal Ho Naa Ho", "kal ho naa ho"));
        save(song("5", "Lag Ja Gale", "woh kaun thi"));
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.listView);
        // Two saves with different lyrics give two rows.
        assertEquals(2, list.getCount());

        // Clicks row 1, the second song saved; the query has no ORDER BY, so this relies on rows
        // coming back in insert order.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(favorites).getNextStartedActivity();
        assertEquals("Lag Ja Gale", open.getStringExtra("Song_Name"));
        SavedSingle saved = Robolectric.buildActivity(SavedSingle.class, open).setup().get();
        assertTrue(lyrics(saved).startsWith("Lag ja gale"));
        assertEquals("Lag Ja Gale", saved.getSupportActionBar().getTitle());

        // The first removal is cancelled with the negative button, which must leave both rows.
        shadowOf(saved).clickMenuItem(R.id.action_favorite);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove this song from favorites ?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, savedRows(saved));

        shadowOf(saved).clickMenuItem(R.id.action_favorite);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the positive click before the toast and the started activity are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song Removed", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(saved).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), back.getComponent().getClassName());
        // A new FavoriteActivity is built because the list reads the table only in onCreate.
        favorites = Robolectric.buildActivity(FavoriteActivity.class, back).setup().get();
        assertEquals(1, ((ListView) favorites.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void savedSingleSharesTheLyricsAndToastsWhenNothingIsSaved() throws Exception {
        Intent lag = song("5", "Lag Ja Gale", "woh kaun thi");
        SavedSingle unsaved = Robolectric.buildActivity(SavedSingle.class, lag).setup().get();
        // With no saved row for this song, SavedSingle is expected to show this toast text and
        // empty lyrics.
        assertEquals("No custom nubers are added", ShadowToast.getTextOfLatestToast());
        assertEquals("", lyrics(unsaved));

        save(lag);
        SavedSingle saved = Robolectric.buildActivity(SavedSingle.class, lag).setup().get();
        shadowOf(saved).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text must hold the heading with the song and movie names, then "\n \n", then
        // the saved lyrics.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Lyrics of Lag Ja Gale from woh kaun thi\n \n" + lyrics(saved)));
    }
}
