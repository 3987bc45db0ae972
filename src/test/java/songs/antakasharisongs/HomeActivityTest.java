/*
 * Robolectric tests for the start screen. The launcher entry must open HomeActivity, whose list
 * shows the songs plus one ad row, and a song row must open SingleSong. The search box must open
 * SearchActivity with the typed text, and the favourites view must open FavoriteActivity.
 */
package songs.antakasharisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsHomeListingSongsWithAnAdRow() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("songs.antakasharisongs");
        // The unchecked cast accepts any class; a launcher that is not HomeActivity fails when
        // get() is assigned to a HomeActivity.
        @SuppressWarnings("unchecked")
        Class<HomeActivity> start = (Class<HomeActivity>) Class.forName(launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(start, launch).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // The adapter is set only once the song request completes.
        Screens.waitFor(() -> list.getAdapter() != null);
        // Measuring and laying out by hand makes the RecyclerView create child views from position
        // 0, so child index matches adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);

        // The count is songs plus one, so 6 means five songs, and with AD_POSITION 3 the ad sits
        // at row 3.
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotNull(list.getChildAt(HomeActivity.AD_POSITION).findViewById(R.id.adViewNative3));
        View first = list.getChildAt(0);
        assertEquals("Silsila", ((TextView) first.findViewById(R.id.movie)).getText().toString());

        // A click on the first song row must start SingleSong with its album, name and id.
        first.findViewById(R.id.ripple).performClick();
        Screens.assertOpensSingleSong(home, "silsila", "Dekha Ek Khwab", "1");
    }

    @Test
    public void searchBoxAndFavoritesOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText box = (EditText) home.findViewById(R.id.editText);
        box.setText("lag");
        // Sends the keyboard search action that HomeActivity's listener handles.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("lag", search.getStringExtra("Search_Name"));

        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // Waits for SearchActivity's results adapter, which is filled from the server.
        Screens.waitFor(() -> results.adapter != null);
        assertEquals("Lag Ja Gale", results.adapter.getItem(0));

        home.findViewById(R.id.favorites).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
