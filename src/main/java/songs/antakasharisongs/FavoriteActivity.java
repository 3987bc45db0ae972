/*
 * Lists each row of the savedlyrics table with its song and movie names, and a tap starts
 * SavedSingle with that row's names. The adapter and the click listener share one Cursor, so a
 * list position is also a cursor position. openDatabase creates the table on first use, so an
 * empty database gives an empty list.
 */
package songs.antakasharisongs;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * <br> This activity lists the songs saved to the favorites
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favorites");

        // rowid is aliased to _id because SimpleCursorAdapter needs a column of that name; the
        // columns are then 0 _id, 1 s_name, 2 m_name, which the listener reads by index.
        final Cursor resultSet = openDatabase(this).rawQuery("SELECT rowid AS _id, s_name, m_name FROM savedlyrics", null);
        ListView list = (ListView) findViewById(R.id.listView);
        // Flags 0 register no content observer, so the rows stay as queried here until the
        // activity is created again.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, resultSet,
                new String[]{"s_name", "m_name"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the shared cursor to the tapped row before columns 1 and 2 are read; for
                // example, position 1 reads the second row.
                resultSet.moveToPosition(position);
                Intent saved = new Intent(FavoriteActivity.this, SavedSingle.class);
                saved.putExtra("Song_Name", resultSet.getString(1));
                saved.putExtra("Album_Name", resultSet.getString(2));
                startActivity(saved);
            }
        });
    }

    /**
     * Opens the database of the favorites, as SavedSingle creates it
     */
    static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase sqLiteDatabase = context.openOrCreateDatabase("songolyrics", MODE_PRIVATE, null);
        // lyrics is NOT NULL UNIQUE, so two rows with the same lyrics text cannot both exist, even
        // under different song names.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS savedlyrics(s_name VARCHAR, m_name VARCHAR, lyrics VARCHAR NOT NULL UNIQUE, img VARCHAR);");
        return sqLiteDatabase;
    }
}
