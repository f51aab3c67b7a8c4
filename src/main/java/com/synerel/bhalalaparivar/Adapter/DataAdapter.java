/*
 * Shows member rows in a RecyclerView, each with name, address, mobile number, business, a village
 * value and a profile picture. onCreateViewHolder inflates the row and builds a ViewHolder that
 * finds the child views once. onBindViewHolder fills those views from the list entry at the given
 * position, and getItemCount reads the size of that same list. The profile picture is loaded with
 * Picasso, or a bundled drawable is set when the entry has no picture value.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Login_data_row> arrayListcategory;
    private List<Login_data_row> arrayListcategory1;

    private LayoutInflater inflater;

    /**
     * The list is kept by reference, and both list fields point to the same object, so a change
     * the caller makes to it shows up here after a notify call.
     */
    public DataAdapter(Context context, List<Login_data_row> arrayListcategory) {
        this.context = context;
        this.arrayListcategory = arrayListcategory;
        this.arrayListcategory1 = arrayListcategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it;
        // RecyclerView attaches the row itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false);
        return new DataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's own ViewHolder.
        DataAdapter.ViewHolder viewholder = (DataAdapter.ViewHolder) holder;

        viewholder.name.setText(arrayListcategory.get(position).getName());
        // Address and business must be non-null, since length() is called on them; an empty value
        // leaves only the label.
        if (arrayListcategory.get(position).getAddress().length()>0){
            viewholder.address.setText("સરનામું : " + arrayListcategory.get(position).getAddress());
        } else {
            viewholder.address.setText("સરનામું : ");
        }
        // The match is exact and case-sensitive: "Female" shows the label with no number, while
        // "female" or any other value shows the number.
        if (arrayListcategory.get(position).getGender().equals("Female")) {
            viewholder.mobile.setText("મોબાઇલ નંબર : ");
        } else {
            viewholder.mobile.setText("મોબાઇલ નંબર : " + arrayListcategory.get(position).getMobile_no());
        }

        if (arrayListcategory.get(position).getBusiness().length()>0){
            viewholder.bussness.setText("વ્યવસાય : " + arrayListcategory.get(position).getBusiness());
        } else {
            viewholder.bussness.setText("વ્યવસાય : ");
        }
        viewholder.tvvillage.setText(arrayListcategory.get(position).getV_id());
        // The typeface is set on every bind rather than once in the holder, so each reuse of a
        // holder ends up with the same fonts.
        viewholder.bussness.setTypeface(FontCache.getgujaratifont(context));
        viewholder.address.setTypeface(FontCache.getgujaratifont(context));
        viewholder.mobile.setTypeface(FontCache.getgujaratifont(context));
        viewholder.tvvillage.setTypeface(FontCache.getHARIKRISfont(context));

        // A null profile and an empty one both fall back to the userprofile drawable; only a
        // non-empty value is loaded by Picasso. A load still pending for the holder's earlier row
        // is cancelled first, so it cannot land on this row.
        Picasso.with(context).cancelRequest(viewholder.userprofile);
        if (arrayListcategory.get(position).getUser_profile() != null) {
            if (arrayListcategory.get(position).getUser_profile().toString().length() > 0) {
                // The stored value is used as the URL exactly as it is, with no change to its
                // scheme.
                String url = arrayListcategory.get(position).getUser_profile().toString();

                Picasso.with(context).load(url).placeholder(R.drawable.userprofile).into(viewholder.userprofile);
            } else {
                // This sets the image itself, so a picture Picasso put into a reused holder is
                // replaced.
                viewholder.userprofile.setImageResource(R.drawable.userprofile);
            }
        } else {
            viewholder.userprofile.setImageResource(R.drawable.userprofile);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder indexes, so the positions the
        // RecyclerView asks for stay inside it.
        return arrayListcategory.size();
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so binding a reused row only
     * sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;
        TextView tvvillage;
        TextView bussness;
        TextView mobile;
        RoundedImageView userprofile;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textname);
            address = itemView.findViewById(R.id.textaddress);
            tvvillage = itemView.findViewById(R.id.tvvillage);
            mobile = itemView.findViewById(R.id.textmobile);
            userprofile = itemView.findViewById(R.id.user_pic);
            bussness = itemView.findViewById(R.id.textBusiness);
        }
    }


    public void removeItem(int position) {
    }

    public void addItem(String category) {
    }
}
