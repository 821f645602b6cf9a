/*
 * RecyclerView adapter that shows picked pictures from a list of path strings, turning the
 * placeholder entry into an add button. Paths containing "storage" are decoded to a bitmap through
 * MediaStore, and other paths are loaded from a file with Glide. Taps on either image go to the
 * listener from setOnItemClickLitener, which must be set before any tap because both click
 * handlers call it directly.
 */
package lordelia.com.people.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lordelia.com.people.R;

public class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.ViewHolder> {
    private Context mContext;
    private ViewHolder viewHolder;
    private View view;
    private OnItemClickLitener listener;
    /**
     * The adapter keeps the caller's list itself, so changes to it appear after a notify call.
     */
    private ArrayList<String> imageUrls;

    public PassengerAdapter(Context context, ArrayList<String> imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public PassengerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters of the item's root in XML are not applied.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_pictures, null);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PassengerAdapter.ViewHolder holder, int position) {
        // "hehe" marks the placeholder item that shows the add button
        if (imageUrls.get(position).equals("hehe")) {
            holder.imageViewBig.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.add));
            // Hidden on the add placeholder so it cannot be tapped; the other branch shows it
            // again because a recycled holder may still carry the hidden state.
            holder.imageViewSmall.setVisibility(View.GONE);
        } else {
            holder.imageViewSmall.setVisibility(View.VISIBLE);
            // Such paths are decoded at full size right here; if that throws IOException it is
            // only printed and the view keeps its previous image, possibly from a recycled item.
            if (imageUrls.get(position).contains("storage")) {
                File file = null;
                try {
                    file = new File(imageUrls.get(position));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(file));
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    holder.imageViewBig.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.imageViewBig.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Glide loads the file off the main thread and sets it when ready.
                Glide.with(mContext).load(new File(imageUrls.get(position))).into(holder.imageViewBig);
            }
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewBig, imageViewSmall;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewBig = (ImageView) itemView.findViewById(R.id.imageViewBig);
            imageViewSmall = (ImageView) itemView.findViewById(R.id.imageViewSmall);
            // getPosition is read at tap time, not at bind, so a recycled holder reports the item
            // it currently shows.
            imageViewBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    /**
     * onBigClick fires for the main image, including the add placeholder, and onSmallClick for the
     * small image.
     */
    public interface OnItemClickLitener {
        void onBigClick(int position, View view);
        void onSmallClick(int position, View view);
    }
}
