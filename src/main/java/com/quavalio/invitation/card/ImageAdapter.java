/*
 * Grid adapter for frame thumbnails in img_raw cells. Each cell shows its frame through the given
 * image loader, with a download icon when the frame is not available. Every tap goes to
 * TabActivity_1, so the context passed in must be that activity or the cast fails.
 */
package com.quavalio.invitation.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter 
{
	/**
	 * Copied from the constructor argument; only notifyData changes what the grid shows.
	 */
	ArrayList<FrameModel> photoartList = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mInflater;
	int width, height;
	ImageLoader imgLoader;
	
	public ImageAdapter(Context context, ArrayList<FrameModel> allPhotoList, ImageLoader imageLoader) 
	{
		mInflater = LayoutInflater.from(context);
		photoartList.addAll(allPhotoList);
		mContext = context;

		// A third of the screen width, plus 90 px for the height, e.g. 1080 px gives 360x450
		// cells.
		width = (mContext.getResources().getDisplayMetrics().widthPixels) / 3;
		height = 90 + width;

		imgLoader = imageLoader;
	}

	public int getCount()
	{
		return photoartList.size();
	}

	public Object getItem(int position)
	{
		return photoartList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.img_raw, null);
			// Applied only to newly inflated cells; reused ones already carry this size.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
			convertView.setLayoutParams(layoutParams);

			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
			viewHolder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);

			viewHolder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.icon.setAdjustViewBounds(true);
		viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

		// An empty or failed path falls back to bg1; images are decoded in RGB_565 and scaled
		// exactly to the cell, and reused cells are cleared before loading.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg1).showImageOnFail(R.drawable.bg1).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

		imgLoader.displayImage(photoartList.get(position).FramePath, viewHolder.icon, options);

		// Unboxing a null IsAvailable here throws NullPointerException.
		if (photoartList.get(position).IsAvailable)
			viewHolder.iv_download.setVisibility(View.GONE);
		else
			viewHolder.iv_download.setVisibility(View.VISIBLE);

		// Replaced on each bind so the captured position matches the row the cell now shows.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				((TabActivity_1) mContext).itemClickOnGrid(position);
			}
		});

		return convertView;
	}

	class ViewHolder
	{
		TextView title;
		ImageView icon;
		LinearLayout mylin;
		ImageView iv_download;
	}
	
	/**
	 * Clears and refills the held copy, then tells the grid to rebind every visible cell.
	 */
	public void notifyData(ArrayList<FrameModel> updateframeList)
	{
		photoartList.clear();
		photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}
}
