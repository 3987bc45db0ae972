/*
 * Binds five parallel string arrays to item_search rows for the search results. Row i shows
 * names[i], albums[i], singers[i] and ids[i] as text and loads images[i] with Picasso. The count
 * comes from names, so every other array must be at least as long. getItem returns the song name,
 * which the tests read back.
 */
package songs.antakasharisongs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The adapter of the search results: a row for each song with its name,
 * movie, singer and image
 */
public class ListViewAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private final String[] albums;
    private final String[] images;
    private final String[] singers;
    private final String[] ids;

    public ListViewAdapter(Context context, String[] names, String[] albums, String[] images, String[] singers, String[] ids) {
        this.context = context;
        this.names = names;
        this.albums = albums;
        this.images = images;
        this.singers = singers;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name string alone, not the whole row.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no view to reuse; a reused row has all five fields
        // overwritten below.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(names[position]);
        ((TextView) view.findViewById(R.id.movie)).setText(albums[position]);
        ((TextView) view.findViewById(R.id.singer)).setText(singers[position]);
        ((TextView) view.findViewById(R.id.txtid)).setText(ids[position]);
        // Picasso loads the image URL asynchronously and sets it into the row's ImageView when
        // ready.
        Picasso.with(context).load(images[position]).into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
