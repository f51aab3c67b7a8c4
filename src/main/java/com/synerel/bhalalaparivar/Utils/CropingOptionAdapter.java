/*
 * Backs a list of CropingOption entries, showing each entry's icon and title in a croping_selector
 * row. The same list is passed to ArrayAdapter for counting and is kept here for lookups in
 * getView.
 */
package com.synerel.bhalalaparivar.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.bhalalaparivar.R;

import java.util.ArrayList;

/**
 * The Class CropingOptionAdapter
 */
public class CropingOptionAdapter extends ArrayAdapter {

    /**
     * The m options.
     */
    private ArrayList mOptions;

    /**
     * The m inflater.
     */
    private LayoutInflater mInflater;

    /**
     * Instantiates a new cropping option adapter.
     *
     * @param context the context
     * @param options the options
     */
    public CropingOptionAdapter(Context context, ArrayList options) {
        super(context, R.layout.croping_selector, options);

        mOptions = options;
        mInflater = LayoutInflater.from(context);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        // Recycled rows are reused as they are and only their icon and text are overwritten, so
        // every bound field must be set on each call.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.croping_selector, null);

        // Entries are cast to CropingOption, so any other element type in the raw list throws
        // ClassCastException here.
        CropingOption item = (CropingOption) mOptions.get(position);

        if (item != null) {
            ((ImageView) convertView.findViewById(R.id.img_icon))
                    .setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.txt_name))
                    .setText(item.title);

            return convertView;
        }

        return null;
    }
}
