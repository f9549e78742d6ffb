/*
 * Font picker rows: each row shows a font's label drawn in that font, loaded from assets when the
 * row is bound.
 */
package com.quavalio.invitation.card;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per font. fontFiles holds file names under fonts_add/ in assets, and fontNames holds
 * labels. fontNames must be at least as long as fontFiles.
 */
public class ListDataBinder extends BaseAdapter {
	
	private String[] fontFiles; 
	private String[] fontNames; 
	private Context mContext;
	LayoutInflater inflater;
	/**
	 * One holder field is shared by all calls and reassigned in every getView, so it carries no
	 * state from one row to the next.
	 */
	ViewHolder holder;
	
	public ListDataBinder(Context context, String[] fontFiles, String[] fontNames){
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fontFiles = fontFiles;
		this.fontNames = fontNames;
		mContext = context;
	}

	@Override
	public int getCount() {
		
		// Row count comes from fontFiles alone.
		return fontFiles.length;
	}

	@Override
	public Object getItem(int position) {
		
		// Every row returns null here and 0 as its id, so click handlers must work from the
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;

	    if (convertView == null) {
	    	vi = inflater.inflate(R.layout.list_row, null);

	    	holder = new ViewHolder();
	    	holder.tv = (TextView) vi.findViewById(R.id.tvCategory);

	    	vi.setTag(holder);
	    } else {
	    	holder = (ViewHolder) vi.getTag();
	    }
	
	    // A new Typeface is loaded from assets on every bind, including for recycled rows; e.g. a
	    // fontFiles entry "a.ttf" loads fonts_add/a.ttf.
	    holder.tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts_add/" + fontFiles[position]));
	    holder.tv.setText(fontNames[position]);

		return vi;
	}
	
	static class ViewHolder{
		TextView tv;
	}
}
