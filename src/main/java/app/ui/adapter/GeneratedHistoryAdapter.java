/*
 * Lists generated QR entries in a RecyclerView, with a spacer row first and a native ad at every
 * position that is a multiple of 9. Each block of eight entries is therefore followed by an ad. An
 * entry row shows a category icon, the category name and the item text, and tapping it passes the
 * ImageItem to the ImageItemClickListener. Its delete icon opens a DeleteItemDialog, and
 * confirming removes the saved image when present and deletes the row through the
 * GeneratedModelDao. The adapter then reloads the whole list from that DAO and refreshes.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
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
import app.callback.DeleteItemCallback;
import app.callback.ImageItemClickListener;
import app.dialog.DeleteItemDialog;
import app.model.ImageItem;
import app.qr.dao.GeneratedModelDao;

import com.qr.reader.maker.app.generator.R;
import com.qr.reader.maker.app.generator.database.QRRoomDatabase;

import java.io.File;
import java.util.ArrayList;

public class GeneratedHistoryAdapter extends RecyclerView.Adapter<GeneratedHistoryAdapter.GeneratedViewHolder> {


    public Context mContext;
    public ImageItemClickListener callback;
    public int USER_AD_TYPE = 0;
    public int USER_LAYOUT_TYPE = 1;
    public int USER_EMPTY_TYPE = 2;
    public ArrayList<ImageItem> listMods;

    public GeneratedModelDao generatedDao;

    public GeneratedHistoryAdapter(Context mContext, ArrayList<ImageItem> listMods, ImageItemClickListener callback) {

        this.mContext = mContext;
        this.listMods = listMods;
        this.callback = callback;

        // The DAO is fetched once, when the adapter is built, and every delete reuses it.
        generatedDao = QRRoomDatabase.getInstance(mContext).getGeneratedDao();

    }

    @Override
    public int getItemCount() {
        // Adds one spacer plus one ad per full eight entries. Eight entries give 8 + 2 = 10 rows,
        // with the ad at 9, and seven give 7 + 1 = 8. An empty list gives only the spacer.
        return listMods.size() + Math.round(listMods.size() / 8 + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return USER_EMPTY_TYPE;
        } else {
            // Every ninth position is an ad, matching the eight-entry blocks counted above.
            if (position % 9 == 0) {
                return USER_AD_TYPE;
            } else {
                return USER_LAYOUT_TYPE;
            }
        }
    }

    @Override
    public void onBindViewHolder(final GeneratedViewHolder holder, int position) {

        // Spacer and ad rows have nothing to bind. For entry rows the index drops the spacer and
        // every earlier ad. Position 10 gives 10 - (10/9 + 1) = 8, the ninth entry, and position 8
        // gives 7.
        if (position == 0) {
            return;
        } else if (position % 9 == 0) {
            return;
        }

        // Skip the leading spacer and the ad rows placed before this position
        final ImageItem model = listMods.get(position - Math.round(position / 9 + 1));


        com.bumptech.glide.Glide.with(mContext)
                .load(QrCategoryIcons.Companion.getIconFromCategory(model.getItemCategory()))
                .into(holder.itemImage);
        // The same category string picks the icon above and is shown as the title.
        holder.itemTextView.setText(model.getItemCategory());
        holder.itemUrl.setText(model.getItemImageText());

        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                DeleteItemDialog dialog = new DeleteItemDialog(mContext, new DeleteItemCallback() {
                    @Override
                    public void deleteThisItem() {

                        // The file is only removed when this folder exists on external storage.
                        // The item's own path is then deleted, whether or not it lies inside the
                        // folder.
                        File generatedTempsFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "QR Reader 2020" + File.separator + ".Generated Temps" + File.separator);
                        if (generatedTempsFolder.exists()) {

                            File file = new File(model.getItemImagePath());

                            if (file.exists()) {
                                try {
                                    // File.delete signals failure by returning false, which is
                                    // ignored here. The catch only covers thrown exceptions.
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        // The database row is deleted whether or not a file was removed.
                        generatedDao.deleteSingle(model);
                        Toast.makeText(mContext, "Deleted.", Toast.LENGTH_SHORT).show();


                        // This empties the list the caller passed to the constructor, because the
                        // field still points at it. The field is then pointed at the fresh result
                        // of getAll, and that result must be an ArrayList for the cast to succeed.
                        listMods.clear();
                        listMods = (ArrayList<ImageItem>) generatedDao.getAll();
                        // Newest first again, as the history fragment shows it.
                        java.util.Collections.reverse(listMods);
                        // A full refresh is needed because the spacer and ad offsets shift for
                        // every row after the deleted one.
                        notifyDataSetChanged();

                    }
                });
                dialog.show();


            }
        });

        // Passes the ImageItem captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClicked(model);
            }
        });


    }

    @NonNull
    @Override
    public GeneratedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == USER_EMPTY_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_ad_view, parent, false);
        } else if (viewType == USER_LAYOUT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qr_history_view, parent, false);
        } else if (viewType == USER_AD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad, parent, false);
            // These casts require mContext to be an Activity and the ad layout's root to be a
            // LinearLayout. The ad is requested once per created holder, because binding skips ad
            // rows.
            NativeAdLoader.loadNativeAd((Activity) mContext, (LinearLayout) view);
        }

        return new GeneratedViewHolder(view);
    }


    /**
     * One holder class serves all three row kinds, but the four views are only read for entry rows
     * built from item_qr_history_view.
     */
    public class GeneratedViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemImage, itemDelete;
        public TextView itemTextView, itemUrl;

        public GeneratedViewHolder(@NonNull View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.itemImage);
            itemDelete = itemView.findViewById(R.id.itemDelete);
            itemTextView = itemView.findViewById(R.id.itemTextView);
            itemUrl = itemView.findViewById(R.id.itemUrl);

        }


    }

}
