/*
 * Fills a list from a string array, one row per string, with each text set in a font loaded from
 * assets and a fixed colour; items and ids are their positions.
 */
package com.ixmezo.photoframes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogAdapter extends BaseAdapter {

 String[] result;
 Context context;
	int[] imageId;
	Typeface faceBarbie;
	

/**
 * The inflater is static, so each new adapter replaces the one that every instance uses.
 */
private static LayoutInflater inflater = null;
public DialogAdapter(Context c, String[] prgmNameList) {
	result = prgmNameList;
	context = c;
	inflater = ( LayoutInflater )context.
			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	faceBarbie=Typeface.createFromAsset(c.getAssets(), "fonts/barbie.ttf");
}

@Override
public int getCount() {
	return result.length;
}

@Override
public Object getItem(int position) {
	return position;
}

@Override
public long getItemId(int position) {
	return position;
}

public class Holder
{
	TextView tv;
	ImageView img;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	// A new row is inflated on every call rather than reusing convertView, and only the Holder's
	// text view is filled.
	Holder holder=new Holder();
	View rowView;

	rowView = inflater.inflate(R.layout.dialog_list_item, null);

	holder.tv = (TextView) rowView.findViewById(R.id.text1);
	holder.tv.setTypeface(faceBarbie);
	holder.tv.setText(result[position]);
	holder.tv.setTextColor(Color.parseColor("#6d5d00"));
	
	return rowView;

	}
}
