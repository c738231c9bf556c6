/*
 * Fills a RecyclerView with AppItem entries and reports taps to an ItemClickListener by position.
 * onCreateViewHolder inflates item_qr_category_view, and the holder looks up its icon and text
 * views once. onBindViewHolder loads the icon through Glide, sets the name and installs a click
 * handler that plays a scale animation and then calls back.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.model.AppItem;

import com.qr.reader.maker.app.generator.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public Context mContext;
    public ItemClickListener callback;
    /**
     * Read on every getItemCount and bind, and the adapter keeps the caller's list reference, so
     * the caller must use a notify call for later changes to show.
     */
    public ArrayList<AppItem> listMods;

    public CategoryAdapter(Context mContext, ArrayList<AppItem> listMods, ItemClickListener callback) {
        this.mContext = mContext;
        this.listMods = listMods;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return listMods.size();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder myViewHolder, final int position) {

        final AppItem appItem = listMods.get(position);

        com.bumptech.glide.Glide.with(mContext)
                .load(appItem.getAppItemIcon())
                .into(myViewHolder.itemImage);

        myViewHolder.itemTextView.setText(appItem.getAppItemName());

        // The listener is replaced on every bind and captures this bind's position. The callback
        // therefore gets the listMods index this row showed when it was last bound.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation runs on the tapped row itself and starts before the callback
                // fires.
                myViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scale_anim));
                callback.onItemClicked(position);
            }
        });


    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qr_category_view, parent, false);
        return new CategoryViewHolder(view);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemImage;
        public TextView itemTextView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.itemImage);
            itemTextView = itemView.findViewById(R.id.itemTextView);

        }
    }
}
