/*
 * Robolectric tests for SearchActivity: searches by the checked radio type from the button or the
 * keyboard action, results or the no-results label, opening a result, and behaviour without a
 * network. JUnit creates a new instance for each test, so each test gets a fresh SearchActivity
 * started without a search name.
 */
package songs.antakasharisongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    EditText editText = (EditText) search.findViewById(R.id.editText);

    private void searchFor(String text, int type, Runnable press) throws Exception {
        // searchFor waits until the adapter is replaced, so each search must install a new adapter
        // object.
        ListViewAdapter before = search.adapter;
        editText.setText(text);
        ((RadioGroup) search.findViewById(R.id.rbgrp)).check(type);
        press.run();
        Screens.waitFor(() -> search.adapter != before);
    }

    @Test
    public void searchesByCheckedTypeFromButtonOrKeyboardAndOpensResult() throws Exception {
        // A singer search for "kumar sanu" is expected to give 2 rows.
        searchFor("kumar sanu", R.id.rbSinger, () -> editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(2, search.adapter.getCount());

        // Upper-case "SILSILA" is expected to match the movie silsila, giving 1 row with the
        // no-results label hidden.
        searchFor("SILSILA", R.id.rbMovie, () -> search.findViewById(R.id.searchbtn).performClick());
        assertEquals(1, search.adapter.getCount());
        assertEquals(View.GONE, search.findViewById(R.id.tvnoresults).getVisibility());

        ListView list = (ListView) search.findViewById(R.id.listView);
        // performItemClick takes a row view, so a fresh one is taken from the adapter.
        list.performItemClick(search.adapter.getView(0, null, list), 0, 0);
        Screens.assertOpensSingleSong(search, "silsila", "Dekha Ek Khwab", "1");
    }

    @Test
    public void searchWithNoMatchShowsNoResults() throws Exception {
        // "dekha" occurs in a song name but not as a singer, so a singer search should find
        // nothing: the label shows and the list gets no adapter.
        searchFor("dekha", R.id.rbSinger, () -> search.findViewById(R.id.searchbtn).performClick());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvnoresults).getVisibility());
        assertNull(((ListView) search.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void withoutConnectionToastsAndSendsNoRequest() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("Search_Name", "dekha");
        // Clears dialogs, including any from the SearchActivity built by the field, so the check
        // below sees only this launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        assertEquals("Please turn on your internet connection", ShadowToast.getTextOfLatestToast());
        // No dialog of any kind is expected when offline.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
