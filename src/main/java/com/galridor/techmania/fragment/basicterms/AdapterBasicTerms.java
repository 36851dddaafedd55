/*
 * Shows each term's title in a list row, with a marker when the term is flagged new, and opens one
 * shared bottom sheet for a tapped row. The adapter and its sheet hold the same list, so a tap
 * only passes the row position to the sheet before showing it. The sheet then reads the title and
 * description from that list itself.
 */
package com.galridor.techmania.fragment.basicterms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;

import java.util.List;

public class AdapterBasicTerms extends RecyclerView.Adapter<AdapterBasicTerms.ViewHolder> {
    private AppCompatActivity context;
    /**
     * One sheet per adapter, built over the same list as the rows and reused for every tap.
     */
    private BottomSheetForBasicTerms dialog;
    private List<ModelBasicTerms> mdata;

    public AdapterBasicTerms(AppCompatActivity context, List<ModelBasicTerms> mdata) {
        this.context = context;
        this.mdata = mdata;
        this.dialog = new BottomSheetForBasicTerms(mdata);
    }

    public int getItemCount() {
        return this.mdata.size();
    }

    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.title.setText(this.mdata.get(position).getTitle());
        // GONE rather than INVISIBLE, so the marker takes no space on rows not flagged new.
        viewHolder.img_new.setVisibility(this.mdata.get(position).isNew() ? View.VISIBLE : View.GONE);
        viewHolder.layoutHolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is set before show, so the sheet's first build reads the tapped
                // term.
                AdapterBasicTerms.this.dialog.UpDatePosition(position);
                // Showing a fragment that is already added throws, so a tap while the sheet is
                // open only stores the new position.
                if (!AdapterBasicTerms.this.dialog.isAdded()) {
                    AdapterBasicTerms.this.dialog.show(AdapterBasicTerms.this.context.getSupportFragmentManager(), "GifDialog");
                }
            }
        });
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.basic_terms_recycler, viewGroup, false));
    }

    /**
     * Holds the row's views, found once per holder so that binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView layoutHolder;
        public ImageView img;
        public ImageView img_new;
        public TextView title;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.layoutHolder = view.findViewById(R.id.layoutHolder);
            this.title = view.findViewById(R.id.title);
            this.img = view.findViewById(R.id.img);
            this.img_new = view.findViewById(R.id.img_new);
        }
    }
}
