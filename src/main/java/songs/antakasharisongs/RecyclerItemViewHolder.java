package songs.antakasharisongs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * This is the ViewHolder class used by the RecyclerView Adapter.
 *
 * It provides access to all the necessary "View"s for
 * each individual song.
 */
public class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView songIdView;
    private final TextView lyricsView;
    private final TextView movieTitleView;
    private final TextView mItemTextView;
    private final TextView movieView;
    String description;

    public RecyclerItemViewHolder(View view, TextView textView,TextView movie, TextView lyricsview,TextView movieReal, TextView id) {
        super(view);
        this.mItemTextView = textView;
        this.movieTitleView = movie;
        this.lyricsView = lyricsview;
        this.movieView = movieReal;
        this.songIdView = id;


    }

    /**
     * This method creates a viewHolder for the given song item view.
     */
    public static RecyclerItemViewHolder newInstance(View parent) {
        TextView textView = (TextView) parent.findViewById(R.id.txtTitle);
        final TextView movie = (TextView) parent.findViewById(R.id.movie);
        TextView lyricsview = (TextView) parent.findViewById(R.id.txtSubTitle);
        TextView real_movie = (TextView) parent.findViewById(R.id.movie_real);
        final TextView id = (TextView) parent.findViewById(R.id.txtid);

        // Values are read from the row's views when the row is tapped, not when the holder is
        // created, so a recycled holder sends the song it is currently bound to.
        parent.findViewById(R.id.ripple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On clicking a Song from the RecyclerView:
                //  - get the information of the selected item(Movie, Song, etc) and save it
                //  - start a new activity <SingleSong> and pass the Movie and Song info to it.

                TextView songtext=(TextView)parent.findViewById(R.id.txtTitle);
                // This is movie_real, which setMovie fills with the name as given rather than the
                // capitalized one, so SingleSong gets the unaltered name.
                TextView movie_name=(TextView)parent.findViewById(R.id.movie_real);
                TextView id=(TextView)parent.findViewById(R.id.txtid);

                String songname=songtext.getText().toString();
                String moviename=movie_name.getText().toString();
                String song_id=id.getText().toString();

                Intent intent = new Intent(parent.getContext(), SingleSong.class);
                // These extra keys are the same ones SearchActivity sends and SavedSingle reads.
                intent.putExtra("Album_Name",moviename);
                intent.putExtra("Song_Name",songname);
                intent.putExtra("Song_ID",song_id);

                parent.getContext().startActivity(intent);

            }
        });

        return new RecyclerItemViewHolder(parent, textView,movie,lyricsview,real_movie,id);

    }

    public void setItemText(CharSequence text) {
        mItemTextView.setText(text);
    }

    public String getDescription() {
        return description;
    }

    /**
     * The capitalized name is only for display; the unmodified name goes to movieView, which the
     * click handler reads.
     */
    public void setMovie(String m_name)
    {
        movieTitleView.setText(capitalizeWords(m_name));
        movieView.setText(m_name);
    }
    public void setid(String id)
    {

        songIdView.setText(id);

    }

    public void setLyrics(String lyrics)
    {
        lyricsView.setText(lyrics);
    }

    /**
     * Upper-cases only the first character of each space-separated word and leaves the rest as
     * they are, e.g. "dil  sE" gives "Dil  SE". Runs of spaces survive because the empty tokens
     * still get their separator. Trailing spaces are dropped, because split discards trailing
     * empty strings.
     */
    String capitalizeWords(String string){
        String[] arr = string.split(" ");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < arr.length; i++) {
            // Empty tokens come from leading or repeated spaces, and charAt(0) would throw on
            // them.
            if (!arr[i].isEmpty()) {
                sb.append(Character.toUpperCase(arr[i].charAt(0)))
                        .append(arr[i].substring(1));
            }
            if (i < arr.length - 1) {
                sb.append(' ');        // only if not last word, append space, e.g.: between words only
            }
        }

        return sb.toString();
    }

}
