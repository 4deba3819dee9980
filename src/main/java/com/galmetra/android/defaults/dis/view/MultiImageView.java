/*
 * setList rebuilds the grid from scratch, adding a new horizontal row for every three pictures.
 * Each ImageView is loaded from its PhotoInfo url through Glide. A click reports the view and its
 * index in the list to mOnItemClickListener.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.PhotoInfo;

import java.util.List;

/**
 * The pictures of a message: up to nine, in rows of three; a single one is shown larger.
 */
public class MultiImageView extends LinearLayout {

    public static final int MAX_COUNT = 9;

    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<PhotoInfo> list) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // At density 2, a single picture gets 320 px (160 dp) and any other count gets 160 px (80
        // dp) per cell. An empty list adds nothing.
        int size = (int) ((list.size() == 1 ? 160 : 80) * density);
        // A 4 dp gap goes to the right of and below every cell.
        int gap = (int) (4 * density);
        LinearLayout row = null;
        // Pictures past MAX_COUNT are skipped, so a list of 12 shows its first 9.
        for (int i = 0; i < list.size() && i < MAX_COUNT; i++) {
            // Indices 0, 3 and 6 start new rows. Index 0 always passes this check, so row is never
            // null when used below.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, gap, gap);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(imageView, params);
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and the
            // bg_no_photo colour shows until loading finishes.
            Glide.with(getContext()).load(list.get(i).url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.bg_no_photo).into(imageView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
