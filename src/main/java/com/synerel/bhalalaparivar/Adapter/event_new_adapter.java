/*
 * Binds event_class items into contact_list_row views. Each ViewHolder looks up the layout's views
 * once. onBindViewHolder fills three text fields, hides the rest and sets a tap listener that
 * starts View_news_event_details_Activity with the item's id under "id". The list is kept by
 * reference, so changes to it only show after the adapter is notified.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synerel.bhalalaparivar.Activities.View_news_event_details_Activity;
import com.synerel.bhalalaparivar.Modal.event_class;
import com.synerel.bhalalaparivar.R;

import java.util.List;

/**
 * Shows news or event rows (title, description and date) and opens the full item on tap. Each row
 * reuses the contact row layout, so the mobile field and the icons are hidden.
 */
public class event_new_adapter extends RecyclerView.Adapter<event_new_adapter.ViewHolder> {
    private Context context;
    /**
     * Kept as passed. getItemCount and every bind read this same list.
     */
    private List<event_class> arrayListcategory;

    public event_new_adapter(Context context, List<event_class> arrayListcategory) {
        this.context = context;
        this.arrayListcategory = arrayListcategory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(arrayListcategory.get(position).getTitle());
        holder.address.setText(arrayListcategory.get(position).getDescription());
        // The created date goes into the layout's business text field.
        holder.bussness.setText(arrayListcategory.get(position).getCreated_at());
        // Set GONE on every bind. This adapter never makes these views visible.
        holder.mobile.setVisibility(View.GONE);
        holder.imgcall.setVisibility(View.GONE);
        holder.imgedit.setVisibility(View.GONE);
        holder.imgdelete.setVisibility(View.GONE);
        // position is captured at bind time, and the listener reads the item at that position when
        // tapped.
        holder.rtlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, View_news_event_details_Activity.class);
                i.putExtra("id", arrayListcategory.get(position).getId());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListcategory.size();
    }

    /**
     * Holds the looked-up views of contact_list_row so that binds reuse them instead of searching
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, mobile, bussness;
        ImageView imgedit, imgdelete, imgcall;
        RelativeLayout rtlmain;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.textname);
            address = (TextView) view.findViewById(R.id.textaddress);
            mobile = (TextView) view.findViewById(R.id.textmobile);
            bussness = (TextView) view.findViewById(R.id.textBusiness);
            imgedit = (ImageView) view.findViewById(R.id.edit);
            imgdelete = (ImageView) view.findViewById(R.id.delete);
            rtlmain = (RelativeLayout) view.findViewById(R.id.rltmain);
            imgcall = (ImageView) view.findViewById(R.id.call);
        }
    }
}
