/*
 * Feeds an adapter view of Login_data_row images. Each row inflates gallary_list_item, loads the
 * item's image URL with Picasso, and a tap on the thumbnail opens View_gallery_pager with the
 * tapped position. The list is kept in a static field, so the most recently constructed adapter's
 * list is the one every instance sees.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.bhalalaparivar.Activities.View_gallery_pager;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Wallpaper_adapter extends BaseAdapter
{
	private LayoutInflater inflater;
	public static List<Login_data_row> arrayListcategory;
	private Context context;
	@SuppressLint("NewApi")
	public Wallpaper_adapter(Context context, List<Login_data_row> arrayListcategory)
	{
		this.context = context;
		Wallpaper_adapter.arrayListcategory = arrayListcategory;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return arrayListcategory.size();
	}

	@Override
	public Object getItem(int position)
	{
		return arrayListcategory.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Item ids are the positions themselves, so an id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View rawView;
		ViewHolder holder;

			// A new row and holder are built on every call; convertView is not read and the holder
			// is not stored on the view.
			rawView = inflater.inflate(R.layout.gallary_list_item, null);

			holder = new ViewHolder();

			holder.nameView = (TextView) rawView.findViewById(R.id.name);
			holder.thumbView = (ImageView) rawView.findViewById(R.id.flag);
        String imgurl = "";
        String remove_http_url = "http://";
        String remove_https_url = "https://";
        // getImage_url must not return null here, since toString is called on it.
        imgurl = arrayListcategory.get(position).getImage_url().toString();
        // Same "http://" to "https://" rewrite as in the search list; an address already on
        // "https" is left as it is.
        imgurl = imgurl.replace(remove_http_url, remove_https_url);
        Picasso.with(context).load(imgurl).placeholder(R.drawable.applogo).into(holder.thumbView);
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							View_gallery_pager.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an
					// Activity. The pager receives only the index, under "pos".
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("pos", position);

					context.startActivity(intent);
				}
			});

		return rawView;
	}

	static class ViewHolder
	{
		TextView nameView;
		ImageView thumbView;
	}

}
