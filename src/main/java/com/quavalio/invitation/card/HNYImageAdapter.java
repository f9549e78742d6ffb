/*
 * Binds a list of frames to grid cells. Each cell loads its frame's path through the given
 * Universal Image Loader and shows a download icon when the frame is not marked available. A tap
 * passes the cell's position to the hosting activity's itemClickOnGrid. notifyData replaces the
 * whole list and refreshes the grid.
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

/**
 * Frame grid adapter. The context must be a TabActivity_2 or a CardList, since cell clicks cast it
 * and call itemClickOnGrid.
 */
public class HNYImageAdapter extends BaseAdapter
{
	/**
	 * The adapter's own copy of the caller's list; later changes to that list are not seen until
	 * notifyData.
	 */
	ArrayList<FrameModel> photoartList = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mInflater;
	int width, height;
	ImageLoader imgLoader;

	public HNYImageAdapter(Context context, ArrayList<FrameModel> allPhotoList, ImageLoader imageLoader)
	{
		mInflater = LayoutInflater.from(context);
		photoartList.addAll(allPhotoList);
		mContext = context;

		// Cells are a third of the screen width and 90 px taller, e.g. 360x450 on a 1080 px wide
		// screen.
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
			convertView = mInflater.inflate(R.layout.img_grid_raw, null);
			// Size is set only when a cell is first inflated; recycled cells keep it.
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

		// Rebuilt on every bind; an empty or failed path shows bg1, and resetViewBeforeLoading
		// clears a recycled cell so it does not briefly show its previous frame.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg1).showImageOnFail(R.drawable.bg1).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).displayer(new FadeInBitmapDisplayer(1000, true, true, false)).build();

		imgLoader.displayImage(photoartList.get(position).FramePath, viewHolder.icon, options);

		// IsAvailable is a Boolean, so a null value throws NullPointerException when unboxed here.
		if (photoartList.get(position).IsAvailable)
			viewHolder.iv_download.setVisibility(View.GONE);
		else
			viewHolder.iv_download.setVisibility(View.VISIBLE);
		
		// Set again on every bind so a recycled cell reports its current position, not the one it
		// was created for.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (mContext instanceof CardList)
					((CardList) mContext).itemClickOnGrid(position);
				else
					((TabActivity_2) mContext).itemClickOnGrid(position);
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
	 * Refills the existing list instead of adopting the caller's, so the adapter keeps its own
	 * copy.
	 */
	public void notifyData(ArrayList<FrameModel> updateframeList)
	{
		photoartList.clear();
		photoartList.addAll(updateframeList);
		notifyDataSetChanged();
	}
}
