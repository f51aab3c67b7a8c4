/*
 * Lists member rows in an AdapterView and lets the caller narrow them by username. getView
 * inflates a row, fills its name, address, mobile number, business and village fields, and loads
 * the profile picture through Picasso over https. filter() rebuilds the shown list from a snapshot
 * taken in the constructor and then notifies the view. The shown list is the one the caller passed
 * in, so getCount, getItem and getView all see the filtered contents.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Home_list_adapter_user extends BaseAdapter {
    private Context context;
    private List<Login_data_row> arrayListcategory;
    private List<Login_data_row> arrayListcategory1;

    private LayoutInflater inflater;
    Dialog dialog1;

    @SuppressLint("NewApi")
    public Home_list_adapter_user(Context context, List<Login_data_row> pslist) {
        this.context = context;
        // The caller's list is kept by reference; filter() clears and refills it, so the caller's
        // own list changes as well.
        this.arrayListcategory = pslist;
        // separate copy so filter() can restore the full list after clearing the shown one
        this.arrayListcategory1 = new ArrayList<>(pslist);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayListcategory.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListcategory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a filter the same id can belong to a different member.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // With a null root the row's own layout params are not applied; a new row is inflated on
        // every call.
        convertview = inflater.inflate(R.layout.home_list_row, null);

        ViewHolder holder = new ViewHolder();
        holder.name = convertview.findViewById(R.id.textname);
        holder.address = convertview.findViewById(R.id.textaddress);
        holder.tvvillage = convertview.findViewById(R.id.tvvillage);
        holder.mobile = convertview.findViewById(R.id.textmobile);
        holder.userprofile = convertview.findViewById(R.id.user_pic);
        holder.bussness = convertview.findViewById(R.id.textBusiness);


        holder.name.setText(arrayListcategory.get(position).getName());
        if (arrayListcategory.get(position).getAddress().length() > 0) {
            holder.address.setText("સરનામું : " + arrayListcategory.get(position).getAddress());
        } else {
            holder.address.setText("સરનામું : ");
        }

        // Only the exact value "Female" hides the number; any other value, such as "female", shows
        // it.
        if (arrayListcategory.get(position).getGender().equals("Female")) {
            holder.mobile.setText("મોબાઇલ નંબર : ");
        } else {
            holder.mobile.setText("મોબાઇલ નંબર : " + arrayListcategory.get(position).getMobile_no());
        }


        if (arrayListcategory.get(position).getBusiness().length() > 0) {
            holder.bussness.setText("વ્યવસાય : " + arrayListcategory.get(position).getBusiness());
        } else {
            holder.bussness.setText("વ્યવસાય : ");
        }
        holder.tvvillage.setText(arrayListcategory.get(position).getV_id());
        holder.bussness.setTypeface(FontCache.getgujaratifont(context));
        holder.address.setTypeface(FontCache.getgujaratifont(context));
        holder.mobile.setTypeface(FontCache.getgujaratifont(context));
        holder.tvvillage.setTypeface(FontCache.getHARIKRISfont(context));

        if (arrayListcategory.get(position).getUser_profile() != null) {
            if (arrayListcategory.get(position).getUser_profile().toString().length() > 0) {
                String url = arrayListcategory.get(position).getUser_profile().toString().replace("http://", "https://");

                Picasso.with(context).load(url).placeholder(R.drawable.userprofile).into(holder.userprofile);
            } else {

                holder.userprofile.setImageResource(R.drawable.userprofile);
            }
        } else {
            holder.userprofile.setImageResource(R.drawable.userprofile);
        }

        return convertview;
    }

    /**
     * Matching is case-insensitive and on username, not on the displayed name: a query of "Ram"
     * becomes "ram" and keeps a member with username "Ramesh". An empty query puts back every
     * member from the snapshot, and the query must not be null.
     */
    public void filter(String characterText) {
        characterText = characterText.toLowerCase();
        arrayListcategory.clear();
        if (characterText.length() == 0) {
            arrayListcategory.addAll(arrayListcategory1);
        } else {
            for (Login_data_row member : arrayListcategory1) {
                if (member.getUsername().toLowerCase().contains(characterText)) {
                    arrayListcategory.add(member);
                }
            }
        }
        // Without this call the view keeps drawing the old rows even though the list has already
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found for a single row; it is a local object in getView and is not
     * kept between calls.
     */
    static class ViewHolder {
        TextView name;
        TextView address;
        TextView tvvillage;
        TextView bussness;
        TextView mobile;
        CircularImageView userprofile;
    }

}
