package com.quavalio.invitation.card;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of saved images, one file path per cell. A tap opens Preview with the path in "ImagePath".
 */
public class SaveGallaryAlbumAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> imgList;
    private ImageLoader imgLoader;
    private int width;

    public SaveGallaryAlbumAdapter(Context context, ArrayList<String> list, ImageLoader imageLoader) {
        mContext = context;
        imgList = list;
        imgLoader = imageLoader;
        // Square cells, a third of the screen wide.
        width = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public int getCount() {
        return imgList.size();
    }

    public Object getItem(int position) {
        return imgList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }

        imgLoader.displayImage("file://" + imgList.get(position), (ImageView) convertView);

        // Set on every bind so a recycled cell opens its current image.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Preview.class);
                intent.putExtra("ImagePath", imgList.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
