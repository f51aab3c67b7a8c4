/*
 * Feeds education names to an AdapterView for display. Each getView call inflates a status row and
 * puts the entry's education name into it in the Gujarati font from FontCache.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.bhalalaparivar.Modal.Education;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

import java.util.List;

public class Education_adapter extends BaseAdapter {
    private Context context;
    private List<Education> educationList;

    private LayoutInflater inflater;

    @SuppressLint("NewApi")
    public Education_adapter(Context context, List<Education> pslist) {
        this.context = context;
        this.educationList = pslist;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return educationList.size();
    }

    @Override
    public Object getItem(int position) {
        return educationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids follow list order and are not tied to a
        // particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertview = inflater.inflate(R.layout.status_adapter_row, null);

        ViewHolder holder = new ViewHolder();
        holder.service_title = convertview.findViewById(R.id.tvservice);
        // The entry is read fresh by position on every call, so changes to the shared list show up
        // once the view is redrawn.
        holder.service_title.setText(educationList.get(position).getEducation_name());
        holder.service_title.setTypeface(FontCache.getgujaratifont(context));
        return convertview;
    }

    static class ViewHolder {
        TextView service_title;
    }

}
