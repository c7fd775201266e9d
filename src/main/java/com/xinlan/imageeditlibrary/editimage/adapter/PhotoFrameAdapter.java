/*
 * Shows one clickable icon per image resource id in typeIcon and tells the owning
 * PhotoFrameFragment which frame was chosen. onBindViewHolder sets the icon and tags it with its
 * resource id. It also attaches a click listener that calls selectedFrameItem with the row's
 * position.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.fragment.PhotoFrameFragment;

public class PhotoFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int[] typeIcon;

    private PhotoFrameFragment mPhotoFrameFragment;

    private ImageClick mImageClick = new ImageClick();

    public PhotoFrameAdapter(PhotoFrameFragment mPhotoFrameFragment, int[] typeIcon) {
        this.typeIcon = typeIcon;
        this.mPhotoFrameFragment = mPhotoFrameFragment;
    }


    @Override
    public int getItemCount() {
        // typeIcon must be non-null; its length is the item count.
        return typeIcon.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_photo_frame_type_item, parent, false);
        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.icon.setImageResource(typeIcon[position]);
        Log.i("PhotoFrameAdapter", "onBindViewHolder: " + typeIcon[position]);
        imageHolder.icon.setTag(typeIcon[position]);
        // A new listener is built on each bind and captures that bind's position, so a recycled
        // holder always reports the row it now shows.
        imageHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoFrameFragment.selectedFrameItem(position);
            }
        });
    }

    /**
     * Every row has the same type, so one ImageHolder kind serves them all.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    // 选项
    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public ImageHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);

        }
    }

    //相框被点击
    private final class ImageClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Unboxes the view's tag to an int and passes it on as the frame index.
            int index = (int) v.getTag();

            Log.i("PhotoFrameAdapter", "onClick: " + index);

            mPhotoFrameFragment.selectedFrameItem(index);
        }
    }
}
