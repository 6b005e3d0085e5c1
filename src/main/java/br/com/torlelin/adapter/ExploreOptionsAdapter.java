/*
 * Supplies the rows of a list of explore options from a fixed list of four keys. getView inflates
 * a fresh row for the key at the position, turns the key into an option number with one switch and
 * sets that option's icon and title with a second. The sponsors row is also greyed out and its
 * arrow hidden. Positions double as item ids.
 */
package br.com.torlelin.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.activity.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class ExploreOptionsAdapter extends BaseAdapter {

    /**
     * Insertion order in the constructor fixes each key's position; for example, position 1 is
     * "hospedagem".
     */
    private ArrayList<String> exploreItems = new ArrayList<String>();

    private BaseActivity activity;

    public ExploreOptionsAdapter(BaseActivity activity) {

        exploreItems.add("patrocinio");
        exploreItems.add("hospedagem");
        exploreItems.add("spotify_playlist");
        exploreItems.add("alimentacao");

        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imageViewExplore)
        ImageView imageViewExplore;

        @Bind(R.id.textViewExplore)
        TextView textViewExplore;

        @Bind(R.id.arrowExplore)
        LinearLayout arrowExplore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Every row reports itself enabled, including the greyed sponsors row.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return exploreItems.size();
    }

    @Override
    public Object getItem(int position) {
        return exploreItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view;
        ViewHolder holder;

        // convertView is ignored, so each call inflates a new row and builds a new holder.
        // attachToRoot is false because the list attaches the returned view itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_option_row, viewGroup, false);
        holder = new ViewHolder(view);

        String itemAtual = exploreItems.get(position);

        // A key with no case keeps -1 and matches no case below, so its row keeps the layout's
        // default icon and text.
        int selectedOption = -1;
        switch (itemAtual) {
            case "patrocinio": selectedOption = 0; break;
            case "mapa_do_local": selectedOption = 1; break;
            case "hospedagem": selectedOption = 2; break;
            case "spotify_playlist": selectedOption = 3; break;
            case "alimentacao": selectedOption = 4; break;
        }

        switch (selectedOption) {
            // Because every row is freshly inflated, the grey colours and hidden arrow set here
            // cannot carry over to other options.
            case 0:
                holder.imageViewExplore.setImageResource(R.drawable.patrocinadores_preto);
                holder.textViewExplore.setText(R.string.title_sponsors);
                holder.arrowExplore.setVisibility(View.GONE);
                holder.textViewExplore.setTextColor(Color.GRAY);
                holder.imageViewExplore.setColorFilter(Color.GRAY);
                break;
            case 1:
                holder.imageViewExplore.setImageResource(R.drawable.mapa_do_local_preto);
                holder.textViewExplore.setText(R.string.title_map);
                break;
            case 2:
                holder.imageViewExplore.setImageResource(R.drawable.hospedagem_preto);
                holder.textViewExplore.setText(R.string.title_accomodation);
                break;
            case 3:
                holder.imageViewExplore.setImageResource(R.drawable.spotify_preto);
                holder.textViewExplore.setText(R.string.title_spotify);
                break;
            case 4:
                holder.imageViewExplore.setImageResource(R.drawable.alimentacao_preto);
                holder.textViewExplore.setText(R.string.title_food);
                break;
        }

        // The holder is kept as the row's tag, though getView does not read convertView or its
        // tag.
        view.setTag(holder);

        return view;
    }

}
