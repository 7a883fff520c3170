/*
 * Binds category cards from three parallel sources: icons and sizes come from MainActivity's
 * static arrays and labels from a string array resource. The item count comes from cardSizes, so
 * the icon and label arrays must hold at least that many entries. Clicks report the card's
 * position to a listener that may be set at any time.
 */
package net.lorrivel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import file.music.appmanager.free.R;
import file.music.appmanager.free.activity.MainActivity;

/**
 * The six category cards: icon, label and size, in the order of MainActivity.cardSizes.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CardHolder> {
    private final Context context;
    private final String[] labels;
    private OnItemClickListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
        // Loaded once here, so later label changes need a new adapter.
        this.labels = context.getResources().getStringArray(R.array.d8);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.b5, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        holder.icon.setImageResource(MainActivity.cardIcons[position]);
        holder.label.setText(labels[position]);
        // Read at each bind, so a changed entry appears after the adapter is notified.
        holder.size.setText(MainActivity.cardSizes[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click made before any listener is set does nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return MainActivity.cardSizes.length;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView size;

        CardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.e9);
            label = itemView.findViewById(R.id.ea);
            size = itemView.findViewById(R.id.eb);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
