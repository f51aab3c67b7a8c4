/*
 * Shows notice board entries in a RecyclerView. Each row fills the contact_list_row layout with
 * the entry's title and description, and tapping a row opens notice_board_activity with both. The
 * class also has a static reminder dialog helper and a removal request path: Call_api shows a
 * progress dialog and posts parameters through Volley, and its success and error listeners close
 * that dialog. On a status of "1", the success listener also removes the item at curpos. The list
 * passed to the constructor is held by reference, so removals change the caller's list too.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synerel.bhalalaparivar.Activities.notice_board_activity;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.Modal.Notice_board_list_row_data;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.List;
import java.util.Map;

public class Notic_board_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Notice_board_list_row_data> arrayListcategory;
    private LayoutInflater inflater;
    /**
     * Static, so one reference is shared by every instance and by showdialog. Each showdialog call
     * replaces it, and the success listener dismisses whichever dialog it points to at that
     * moment.
     */
    public static Dialog dialog1;
    /**
     * Both view type constants are 0, so getItemViewType gives 0 for every position and a single
     * ViewHolder type serves all rows.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0;
    /**
     * Index removed from the list when a removal request succeeds; it must point at the intended
     * row before Call_api runs.
     */
    int curpos;
    /**
     * Progress dialog of the latest Call_api request; the listeners dismiss it only while it is
     * showing.
     */
    ProgressDialog pDialog;
    private List<Notice_board_list_row_data> arrayListcategory1;
    SharedPreferences login;

    public Notic_board_list_adapter(Context context, List<Notice_board_list_row_data> arrayListcategory) {
        this.context = context;
        this.arrayListcategory = arrayListcategory;
        // Holds the same list object as arrayListcategory, not a copy.
        arrayListcategory1 = arrayListcategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Opens the private USER_PREFS store, the same store the search list reads login state
        // from.
        login = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Each row reuses contact_list_row, and bind touches only the name, address and mobile
        // views, so the other views keep their state from the layout.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder groupViewHolder = (ViewHolder) holder;
        // The title goes into the name view and the description into the address view, and the
        // mobile view is hidden for every notice.
        groupViewHolder.name.setText(arrayListcategory.get(position).getTitle());
        groupViewHolder.address.setText(arrayListcategory.get(position).getDescription());
        groupViewHolder.mobile.setVisibility(View.GONE);
        // The listener captures the position bound here and reads the list at that index when
        // tapped, passing the same title and description strings as extras.
        groupViewHolder.rtlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, notice_board_activity.class);
                i.putExtra("title", arrayListcategory.get(position).getTitle());
                i.putExtra("description", arrayListcategory.get(position).getDescription());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListcategory.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2, 5 and 9 count as headers, but both branches return 0, so the result is
        // the same for every position.
        if (isPositionHeader(position))
            return TYPE_ITEM;


        return TYPE_HEADER;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, tvvillage, mobile, bussness;
        ImageView imgedit, imgdelete, imgcall;
        RelativeLayout rtlmain;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.textname);
            address = (TextView) view.findViewById(R.id.textaddress);
            tvvillage = (TextView) view.findViewById(R.id.tvvillage);
            mobile = (TextView) view.findViewById(R.id.textmobile);
            bussness = (TextView) view.findViewById(R.id.textBusiness);
            imgedit = (ImageView) view.findViewById(R.id.edit);
            imgdelete = (ImageView) view.findViewById(R.id.delete);
            rtlmain = (RelativeLayout) view.findViewById(R.id.rltmain);
            imgcall = (ImageView) view.findViewById(R.id.call);


        }

    }

    private boolean isPositionHeader(int position) {
        return position == 2 || position == 5 || position == 0 || position == 9;
    }

    /**
     * Builds a fresh untitled reminder_popup dialog that neither Back nor an outside tap can
     * close, so the cancel button is the only way out. Types 2 and 3 set their own notice text;
     * any other type keeps the text from the layout.
     */
    public static void showdialog(Context mContext, int type) {
        dialog1 = new Dialog(mContext);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.reminder_popup);
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        Button btncancle = (Button) dialog1.findViewById(R.id.btncancle);
        TextView tvnotice = (TextView) dialog1.findViewById(R.id.tvnotice);
        if (type == 2) {

            tvnotice.setText("તમે અન્ય કૌટુંબિક સભ્ય વિગતોને કાઢી શકતા નથી");
        } else if (type == 3) {
            tvnotice.setText("તમે કોઈપણ સ્ત્રીને કૉલ કરી શકતા નથી");

        }

        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });


        dialog1.show();
    }

    /**
     * Shows a non-cancelable progress dialog, then posts parms to AppUrl.removemember and parses
     * the reply as Home_list_data. The timeout is Helper.MY_SOCKET_TIMEOUT_MS with Volley's
     * default retry count and backoff, and the request is queued through MyApplication, so the
     * listeners run later when the reply or error arrives.
     */
    private void Call_api(Map<String, String> parms) {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        GsonRequest<Home_list_data> gsonObjRequest = new GsonRequest<Home_list_data>(
                Request.Method.POST, AppUrl.removemember, Home_list_data.class, parms, createRequestSuccessListener(),
                createRequestErrorListener());

        gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(

                Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the queue
        MyApplication.getInstance(context).addToRequestQueue(gsonObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the progress dialog and logs the error; the user gets no message.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();

            }
        };
    }

    private Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    // Only status "1" removes a row: it shows the server message, drops the item
                    // at curpos from the shared list, redraws all rows and closes dialog1. Any
                    // other status leaves the list as it was.
                    if (response.getStatus().toString().equals("1")) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                        arrayListcategory.remove(curpos);
                        notifyDataSetChanged();
                        dialog1.dismiss();
                    }
                    // The progress dialog is closed on every outcome, and the catch below does the
                    // same when reading the status or removing the item throws.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                }

            }
        };
    }


}
