package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.bhalalaparivar.Modal.Village;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

import java.util.List;

/**
 * Lists village names in a dropdown, one status_adapter_row per entry, with the village-name font.
 */
public class village_adapter extends BaseAdapter {
    private Context context;
    private List<Village> list;

    private LayoutInflater inflater;

    public village_adapter(Context context, List<Village> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertview = inflater.inflate(R.layout.status_adapter_row, null);

        ViewHolder holder = new ViewHolder();
        holder.service_title = convertview.findViewById(R.id.tvservice);
        holder.service_title.setText(list.get(position).getV_name());
        holder.service_title.setTypeface(FontCache.setHARIKRIS(context));
        return convertview;
    }

    static class ViewHolder {
        TextView service_title;
    }

}
