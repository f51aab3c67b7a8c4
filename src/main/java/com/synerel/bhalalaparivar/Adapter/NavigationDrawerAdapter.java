/*
 * Shows navigation drawer entries as RecyclerView rows, pairing each NavDrawerItem's title with
 * the icon resource at the same index in icons. delete keeps the two in step: it removes the same
 * index from both, then tells the RecyclerView which row went so it can animate the change.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synerel.bhalalaparivar.Modal.NavDrawerItem;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor's list; the empty default only holds until then.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Drawable resource ids read by row index, so there must be at least as many icons as data has
     * items.
     */
    Integer[] icons;
    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, Integer[] icons){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.data=data;
        this.icons =icons;
    }
    /**
     * For example, removing index 1 from titles [A,B,C] and icons [i0,i1,i2] leaves [A,C] and
     * [i0,i2], and notifyItemRemoved(1) closes the gap. A position outside either list throws
     * IndexOutOfBoundsException.
     */
    public void delete(int position){
        // Changes the caller's list in place, so that list must be mutable; the icons move up with
        // their rows in a copy, so the caller's array stays as it was.
        data.remove(position);
        List<Integer> left = new ArrayList<>(Arrays.asList(icons));
        // Because position is a primitive int, remove(int) removes by index, not by matching an
        // Integer value.
        left.remove(position);
        icons = left.toArray(new Integer[0]);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.nav_drawer_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NavDrawerItem current=data.get(position);
        holder.title.setText(current.getTitle());
        // The icon comes from the same index as the title, so each pair stays matched after a
        // delete.
        holder.imgmenuicon.setImageResource(icons[position]);
        holder.title.setTypeface(FontCache.getgujaratifont(context));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView imgmenuicon;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            imgmenuicon =(ImageView)itemView.findViewById(R.id.imgmenuicon);
        }
    }
}
