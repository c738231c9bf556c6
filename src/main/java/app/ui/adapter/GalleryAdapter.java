/*
 * Shows FileItem images in a RecyclerView with a spacer row at the top and a native ad at every
 * position that is a multiple of 7. Positions 1 to 6 are images, 7 is an ad, 8 to 13 are images,
 * and so on. getItemViewType picks the row kind, and onCreateViewHolder inflates the matching
 * layout and starts an ad load for ad rows. onBindViewHolder maps the position back to an index in
 * listCreations and loads that file with Glide. Tapping an image row passes its FileItem to the
 * FileItemClickListener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.billing.NativeAdLoader;
import app.callback.FileItemClickListener;
import app.model.FileItem;

import com.qr.reader.maker.app.generator.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {


    public Context mContext;
    public FileItemClickListener callback;
    /**
     * These view type codes are returned by getItemViewType and matched by onCreateViewHolder, so
     * the three values must stay distinct.
     */
    public int USER_AD_TYPE = 0;
    public int USER_LAYOUT_TYPE = 1;
    public int USER_EMPTY_TYPE = 2;
    public ArrayList<FileItem> listCreations;

    public GalleryAdapter(Context mContext, ArrayList<FileItem> listCreations, FileItemClickListener callback) {
        this.mContext = mContext;
        this.listCreations = listCreations;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Adds one spacer plus one ad per full six items, using integer division. Six items give 6
        // + 2 = 8 rows (spacer, six images, ad at 7), and five give 5 + 1 = 6. An empty list still
        // gives the single spacer row.
        return listCreations.size() + Math.round(listCreations.size() / 6 + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the spacer, and after that every seventh position is an ad,
        // matching the count above.
        if (position == 0) {
            return USER_EMPTY_TYPE;
        } else {
            if (position % 7 == 0) {
                return USER_AD_TYPE;
            } else {
                return USER_LAYOUT_TYPE;
            }
        }
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder myViewHolder, final int position) {

        // Spacer and ad rows carry no file, so nothing is bound for them. For image rows the index
        // drops the spacer and every earlier ad. Position 8 gives 8 - (8/7 + 1) = 6, the seventh
        // file, and position 1 gives 0.
        if (position == 0) {
            return;
        } else if (position % 7 == 0) {
            return;
        }

        // Skip the leading spacer and the ad rows placed before this position
        final FileItem model = listCreations.get(position - Math.round(position / 7 + 1));


        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        // With the memory cache skipped, every bind reloads from Glide's disk cache or the file
        // itself.
        requestOptions = requestOptions.skipMemoryCache(true);
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(model.getItemPath()).apply(requestOptions);

        // Both callbacks only hide the loader. Returning false lets Glide go on to set the image,
        // or handle the failure, on the target as usual.
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                myViewHolder.progressBar.setVisibility(View.GONE);

                return false;
            }


            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                myViewHolder.progressBar.setVisibility(View.GONE);

                return false;
            }
        });
        builder.into(myViewHolder.imageView);

        // The click hands over the FileItem captured at this bind rather than a position.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClicked(model);
            }
        });

    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        // Any other viewType would leave view null, which the ViewHolder constructor rejects. Only
        // the three codes above are ever produced.
        if (viewType == USER_EMPTY_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_ad_view, parent, false);
        } else if (viewType == USER_LAYOUT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_gallery, parent, false);
        } else if (viewType == USER_AD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad, parent, false);
            // These casts throw ClassCastException unless mContext is an Activity and the ad
            // layout's root is a LinearLayout. The ad is requested once per created ad holder,
            // because binding skips ad rows.
            NativeAdLoader.loadNativeAd((Activity) mContext, (LinearLayout) view);
        }

        return new GalleryViewHolder(view);
    }


    /**
     * One holder class serves all three row kinds, but imageView and progressBar are only used for
     * image rows.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public MKLoader progressBar;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);

        }


    }

}
