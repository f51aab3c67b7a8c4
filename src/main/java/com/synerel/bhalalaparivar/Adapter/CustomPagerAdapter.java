/*
 * Feeds a ViewPager one page per Login_data_row. Each page is pager_item inflated with its
 * ImageView loaded by Picasso from the row's image URL. The inflated view itself serves as the
 * page key, which isViewFromObject matches by identity and destroyItem removes from the container.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<Login_data_row> arrayListcategory;

    public CustomPagerAdapter(Context context,List<Login_data_row> arrayList) {
        mContext = context;
        arrayListcategory = arrayList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayListcategory.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key. The cast requires pager_item's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // The app logo is shown until the download finishes; Picasso loads the image
        // asynchronously into the view.
        Picasso.with(mContext).load(arrayListcategory.get(position).getImage_url()).placeholder(R.drawable.applogo).into(imageView);
        // A PagerAdapter must add the page to the container itself, which is why the inflate above
        // passes false.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned for this position; a root other than
        // a LinearLayout would fail at this cast.
        container.removeView((LinearLayout) object);
    }
}
