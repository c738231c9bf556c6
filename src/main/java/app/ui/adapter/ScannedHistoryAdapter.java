/*
 * Lists scanned barcode entries in a RecyclerView, with a spacer row first and a native ad at
 * every position that is a multiple of 9. Each block of eight entries is followed by an ad. An
 * entry row shows a category icon, the category name and the item text, and tapping it passes the
 * BarcodeItem to the BarcodeItemClickListener. Its delete icon opens a DeleteItemDialog, whose
 * confirmation deletes the row through the ScannedModelDao. The adapter then reloads every entry
 * from that DAO and refreshes the whole list.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.NativeAdLoader;
import app.billing.QrCategoryIcons;
import app.callback.BarcodeItemClickListener;
import app.callback.DeleteItemCallback;
import app.dialog.DeleteItemDialog;
import app.model.BarcodeItem;
import app.qr.dao.ScannedModelDao;

import com.qr.reader.maker.app.generator.R;
import com.qr.reader.maker.app.generator.database.QRRoomDatabase;

import java.util.ArrayList;

public class ScannedHistoryAdapter extends RecyclerView.Adapter<ScannedHistoryAdapter.ScannedViewHolder> {


    public Context mContext;
    public BarcodeItemClickListener callback;
    public int USER_AD_TYPE = 0;
    public int USER_LAYOUT_TYPE = 1;
    public int USER_EMPTY_TYPE = 2;
    public ArrayList<BarcodeItem> listMods;

    public ScannedModelDao scannedDao;

    public ScannedHistoryAdapter(Context mContext, ArrayList<BarcodeItem> listMods, BarcodeItemClickListener callback) {

        this.mContext = mContext;
        this.listMods = listMods;
        this.callback = callback;

        // The DAO is fetched once, when the adapter is built, and every delete reuses it.
        this.scannedDao = QRRoomDatabase.getInstance(mContext).getScannedDao();

    }

    @Override
    public int getItemCount() {
        // One spacer plus one ad per full eight entries, using integer division. Sixteen entries
        // give 16 + 3 = 19 rows, with ads at 9 and 18, and an empty list gives just the spacer.
        return listMods.size() + Math.round(listMods.size() / 8 + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return USER_EMPTY_TYPE;
        } else {
            // Every ninth position is an ad, which lines up with the eight-entry blocks counted
            // above.
            if (position % 9 == 0) {
                return USER_AD_TYPE;
            } else {
                return USER_LAYOUT_TYPE;
            }
        }
    }

    @Override
    public void onBindViewHolder(final ScannedViewHolder holder, int position) {

        // Spacer and ad rows have nothing to bind. For entry rows the index drops the spacer and
        // earlier ads. Position 17 gives 17 - (17/9 + 1) = 15, the last of sixteen entries.
        if (position == 0) {
            return;
        } else if (position % 9 == 0) {
            return;
        }

        // Skip the leading spacer and the ad rows placed before this position
        final BarcodeItem model = listMods.get(position - Math.round(position / 9 + 1));

        com.bumptech.glide.Glide.with(mContext)
                .load(QrCategoryIcons.Companion.getIconFromCategory(model.getItemCategory()))
                .into(holder.itemImage);
        holder.itemTextView.setText(model.getItemCategory());
        holder.itemUrl.setText(model.getItemImageText());

        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DeleteItemDialog dialog = new DeleteItemDialog(mContext, new DeleteItemCallback() {
                    @Override
                    public void deleteThisItem() {

                        // Only the database row is removed here, with no file cleanup.
                        scannedDao.deleteSingle(model);
                        Toast.makeText(mContext, "Deleted.", Toast.LENGTH_SHORT).show();


                        // Clearing empties the list the caller passed in, because the field still
                        // refers to it. The field then takes the new list from getAll, which must
                        // be an ArrayList for the cast to work.
                        listMods.clear();
                        listMods = (ArrayList<BarcodeItem>) scannedDao.getAll();
                        // Newest first again, as the history fragment shows it.
                        java.util.Collections.reverse(listMods);
                        // A full refresh is needed because removing one entry shifts the spacer
                        // and ad offsets of every later row.
                        notifyDataSetChanged();

                    }
                });

                dialog.show();


            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the BarcodeItem captured at this bind, not its position.
                callback.onItemClicked(model);
            }
        });


    }

    @NonNull
    @Override
    public ScannedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == USER_EMPTY_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_ad_view, parent, false);
        } else if (viewType == USER_LAYOUT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qr_history_view, parent, false);
        } else if (viewType == USER_AD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad, parent, false);
            // These casts require an Activity context and a LinearLayout root for the ad layout.
            // The ad is loaded only when the holder is created, because ad rows are never bound.
            NativeAdLoader.loadNativeAd((Activity) mContext, (LinearLayout) view);
        }

        return new ScannedViewHolder(view);
    }


    /**
     * One holder class serves all three row kinds, but its four views are only read for entry
     * rows.
     */
    public class ScannedViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemImage, itemDelete;
        public TextView itemTextView, itemUrl;

        public ScannedViewHolder(@NonNull View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.itemImage);
            itemDelete = itemView.findViewById(R.id.itemDelete);
            itemTextView = itemView.findViewById(R.id.itemTextView);
            itemUrl = itemView.findViewById(R.id.itemUrl);

        }


    }

}
