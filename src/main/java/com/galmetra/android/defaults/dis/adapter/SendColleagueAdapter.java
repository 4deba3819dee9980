/*
 * Feeds a grid of local image paths for a post being composed, with one trailing add tile while
 * fewer than nine paths exist. The path list is kept by reference and changed in place when a
 * photo is deleted. A delete also drops the same path from DisColleagueSendActivity's static photo
 * and camera lists and publishes the shortened list as gridImgPathList. When no images remain, it
 * sets the post button's alpha by whether the text field is empty. getCount and getView must agree
 * that position list.size() is the add tile.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendColleagueAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Owned jointly with the caller: removals here change the caller's list too.
     */
    private List<String> list;


    public SendColleagueAdapter(Context c, List<String> list) {
        inflater = LayoutInflater.from(c);
        mContext = c;
        this.list = list;

    }

    /**
     * Example: 3 paths give 4 cells, the last being the add tile; 9 paths give 9 cells and no add
     * tile; a null list gives 0.
     */
    @Override
    public int getCount() {
        if (list != null) {
            if (list.size() < 9 && list.size() >= 0) {
                return list.size() + 1;
            } else
                return list.size();
        } else
            return 0;

    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, but both child views are looked up again on every call
        // because no holder is cached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_item_grid_image, parent,
                    false);

        }
        ImageView mImg = (ImageView) convertView.findViewById(R.id.comm_item_grid_image_imageview);
        ImageView mDel = (ImageView) convertView.findViewById(R.id.comm_item_grid_image_cancel);
        // The position one past the last path is the add tile. It uses a background drawable, clears
        // a photo that the recycled cell showed and hides the delete button.
        if (position == list.size()) {
            Glide.clear(mImg);
            mImg.setBackground(mContext.getResources().getDrawable(R.drawable.tam_add_image));
            mDel.setVisibility(View.GONE);
        } else {
            mDel.setVisibility(View.VISIBLE);
            File file = new File(list.get(position));
            Glide.with(mContext).load(file).into(mImg);
        }

        // The listener is attached to the add tile too, though its delete button is hidden there.
        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isNotEmptyList(DisColleagueSendActivity.photoImgPathList)) {
                    List<String> save = new ArrayList<String>();
                    for (String photoUrl : DisColleagueSendActivity.photoImgPathList) {
                        // Strings are matched with ==, so only entries that are the same String
                        // object as the grid entry are collected and removed.
                        if (list.get(position) == photoUrl) {
                            save.add(photoUrl);
                        }
                    }
                    DisColleagueSendActivity.photoImgPathList.removeAll(save);
                }
                if (ListUtil.isNotEmptyList(DisColleagueSendActivity.cameraImgPathList)) {
                    List<String> save = new ArrayList<String>();
                    for (String photoUrl : DisColleagueSendActivity.cameraImgPathList) {
                        if (list.get(position) == photoUrl) {
                            save.add(photoUrl);
                        }
                    }
                    DisColleagueSendActivity.cameraImgPathList.removeAll(save);
                }
                // Removes by index from the shared list; the next line's cast requires that list
                // to be an ArrayList.
                list.remove(position);
                DisColleagueSendActivity.gridImgPathList = (ArrayList<String>) list;
                // Only when the grid is empty does the post button dim to 0.6, and only if the
                // text field is also empty; otherwise it is fully opaque.
                if (ListUtil.isEmptyList(DisColleagueSendActivity.gridImgPathList)) {
                    if (DisColleagueSendActivity.contentEditText.getText().length() == 0) {
                        DisColleagueSendActivity.PostTx.setAlpha(0.6f);
                    } else {
                        DisColleagueSendActivity.PostTx.setAlpha(1.0f);
                    }
                }
                // Recomputes getCount, so the add tile returns once fewer than nine paths remain.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
