/*
 * Shared helpers for the Robolectric tests: waitFor polls a condition while running queued
 * main-thread work, and assertOpensSingleSong checks the next activity that an activity started.
 */
package songs.antakasharisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

final class Screens {
    /** Waits for the app's requests to the site stand-in, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds; idling the main looper runs posted work
        // such as JsonTask's onPostExecute.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    static void assertOpensSingleSong(Activity from, String album, String song, String id) {
        // Takes the next started intent off the queue, so each call checks a different start.
        Intent single = shadowOf(from).getNextStartedActivity();
        assertEquals(SingleSong.class.getName(), single.getComponent().getClassName());
        assertEquals(album, single.getStringExtra("Album_Name"));
        assertEquals(song, single.getStringExtra("Song_Name"));
        assertEquals(id, single.getStringExtra("Song_ID"));
    }
}
