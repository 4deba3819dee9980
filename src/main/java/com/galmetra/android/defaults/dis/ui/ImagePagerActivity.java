/*
 * Shows a list of image URLs full screen, one image per page, with a position/total indicator. The
 * imgurls and position extras choose the images and the starting page. A horizontal RecyclerView
 * with a PagerSnapHelper makes each swipe settle on a single image, Glide loads each page as it is
 * bound, and a scroll listener updates the indicator once scrolling stops.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 大图浏览页面，每页一张图片，左右滑动切换
 */
public class ImagePagerActivity extends BaseAppCompatActivity {

    private List<String> imgUrls;
    private TextView indicatorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_image_pager_activity);
        // The extra must be present, since getItemCount and showIndicator call imgUrls.size().
        imgUrls = getIntent().getStringArrayListExtra("imgurls");
        // Starts at the first image when no position is given.
        int position = getIntent().getIntExtra("position", 0);
        indicatorTv = (TextView) findViewById(R.id.dis_pager_indicator);

        RecyclerView pager = (RecyclerView) findViewById(R.id.dis_pager_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // Makes each fling settle on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each page is a bare ImageView that fills the pager; the anonymous ViewHolder
                // subclass is needed because RecyclerView.ViewHolder is abstract.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Loads into the recycled ImageView, replacing whatever image it showed before.
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return imgUrls.size();
            }
        });
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a fully visible item counts, and only once scrolling is idle, so the
                // indicator changes after the snap settles; NO_POSITION is skipped.
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && current != RecyclerView.NO_POSITION) {
                    showIndicator(current);
                }
            }
        });
        pager.scrollToPosition(position);
        // The indicator is set directly, because scrollToPosition alone does not pass through the
        // idle check above.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // The shown position is 1-based; e.g. index 2 of 5 images shows 3/5.
        indicatorTv.setText((position + 1) + "/" + imgUrls.size());
    }

    /**
     * 点击的图片大小
     */
    public static class ImageSize implements Serializable {
        /**
         * Width and height are set only by the constructor, and this class has no getters for
         * them.
         */
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
