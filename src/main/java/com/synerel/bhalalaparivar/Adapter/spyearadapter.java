/*
 * Base BaseAdapter for the dropdowns. It holds a list of any element type and inflates a new
 * status_adapter_row on each getView call. It then sets the row's label and typeface from two
 * hooks: text() casts the element to String, and font() returns the Gujarati font. Subclasses
 * override text() to read a name from their model, and village_adapter also overrides font().
 */
package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

import java.util.List;

/**
 * Lists plain strings (years or album names) in a dropdown, one status_adapter_row per entry, with the Gujarati font.
 * The look-up dropdowns extend it and show one name of their model instead.
 */
public class spyearadapter extends BaseAdapter {
    private Context context;
    private List<?> list;

    private LayoutInflater inflater;

    public spyearadapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id of a row is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, whatever convertView holds.
        View convertview = inflater.inflate(R.layout.status_adapter_row, null);

        ViewHolder holder = new ViewHolder();
        holder.service_title = convertview.findViewById(R.id.tvservice);
        holder.service_title.setText(text(position));
        holder.service_title.setTypeface(font(context));
        return convertview;
    }

    /**
     * Throws ClassCastException when the elements are not Strings, so any subclass with a model
     * list must override it.
     */
    protected String text(int position) {
        return (String) list.get(position);
    }

    protected Typeface font(Context context) {
        return FontCache.getgujaratifont(context);
    }

    static class ViewHolder {
        TextView service_title;
    }

}
