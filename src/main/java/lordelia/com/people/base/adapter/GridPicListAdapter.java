/*
 * Recycler adapter that shows a grid of images read from local file paths, one per string in
 * imageUrls. Each cell has a large image, filled by Glide, and a small image that gets no content
 * here. Taps on either go to the listener registered through setOnItemClickLitener, told apart by
 * onBigClick and onSmallClick.
 */
package lordelia.com.people.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import lordelia.com.people.R;

public class GridPicListAdapter extends RecyclerView.Adapter<GridPicListAdapter. ViewHolder> {
    private ArrayList<String> imageUrls;
    private Context mContext;
    private View view;
    private ViewHolder viewHolder;
    private OnItemClickLitener listener;

    public GridPicListAdapter(Context context, ArrayList<String> imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic, null);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each string is wrapped in a File, so the list holds file system paths rather than web
        // addresses.
        Glide.with(mContext).load(new File(imageUrls.get(position)))
                .into(holder.imageViewBig);
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, which is not copied, so outside changes need a
        // notify call before they show.
        return imageUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewBig, imageViewSmall;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewBig = (ImageView) itemView.findViewById(R.id.imageViewBig);
            imageViewSmall = (ImageView) itemView.findViewById(R.id.imageViewSmall);
            imageViewBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() is read when the tap happens, so the index matches the
                    // holder's place at that moment rather than a value captured at bind time.
                    listener.onBigClick(getPosition(), v);
                }
            });
            imageViewSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSmallClick(getPosition(), v);
                }
            });
        }
    }

    //define interface
    public interface OnItemClickLitener {
        void onBigClick(int position, View view);

        void onSmallClick(int position, View view);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }
}
