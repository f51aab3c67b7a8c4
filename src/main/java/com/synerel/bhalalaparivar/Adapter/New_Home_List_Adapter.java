/*
 * Fills a ListView with one row per village summary record, showing the village name, a member
 * total and a family count, all in the HARIKRIS font. getView builds each row view from scratch
 * and fills it straight from the list by position. getItem and getItemId return the record and its
 * position.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.bhalalaparivar.Modal.New_HomeData_List_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;

import java.util.List;

public class New_Home_List_Adapter extends BaseAdapter {
    private Context context;
    private List<New_HomeData_List_row> arrayListcategory;
    private LayoutInflater inflater;

    @SuppressLint("NewApi")
    public New_Home_List_Adapter(Context context,
                                    List<New_HomeData_List_row> arrayListcategory) {
        this.context = context;
        this.arrayListcategory = arrayListcategory;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arrayListcategory.size();
    }

    public Object getItem(int position) {
        return arrayListcategory.get(position);
    }

    public long getItemId(int position) {
        // Ids are simply positions, so they do not follow a record when the list changes.
        return position;
    }
    /**
     * Only groups the three label views within a single getView call; it is never stored on the
     * view with setTag, so it is not reused.
     */
    static class ViewHolder {

        TextView tvvillagename,tvvillagemcount,tvtotal_member_count;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call
        convertView = inflater.inflate(R.layout.new_home_list_row, null);
        ViewHolder holder = new ViewHolder();

        // convertView is overwritten, so a recycled view is discarded and every call pays for
        // inflating and finding views. Because the layout is inflated with a null parent, the row
        // root's XML layout parameters are not applied.
        holder.tvvillagename=(TextView)convertView
                .findViewById(R.id.tvvillagename);
        holder.tvvillagemcount=(TextView)convertView
                .findViewById(R.id.tvcount);

        holder.tvtotal_member_count=(TextView)convertView
                .findViewById(R.id.tvall_memeber);

        // Each count gets a fixed label prefix and a trailing space; values are concatenated as
        // returned, so a null one shows as "null".
        holder.tvtotal_member_count.setText("જન સંખ્યા  - "+arrayListcategory.get(position).getAll_memeber()+" ");
        holder.tvvillagemcount.setText("કુંટુંબ ની સંખ્યા  - "+arrayListcategory.get(position).getCount()+" ");
        // getVillage must return a non-null object, since getV_name is called on it.
        holder.tvvillagename.setText(arrayListcategory.get(position).getVillage().getV_name());

        holder.tvvillagename.setTypeface(FontCache.getHARIKRISfont(context));
        holder.tvtotal_member_count.setTypeface(FontCache.getHARIKRISfont(context));
        holder.tvvillagemcount.setTypeface(FontCache.getHARIKRISfont(context));

        return convertView;
    }



}
