/*
 * Binds Contact_List_Row_Data items to swipeable rows in a RecyclerView. Each row shows a name,
 * the getEmail() value in the textaddress view and a phone number. A call icon places a direct
 * phone call to that row's number. The static showdialog opens a non-cancellable popup whose text
 * depends on a type code. A POST to AppUrl.removemember is built in Call_api. Its success listener
 * removes the item at curpos from the shared list, refreshes the list and dismisses the static
 * dialog1, so curpos and dialog1 must be set before that response arrives.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.synerel.bhalalaparivar.Modal.Contact_List_Row_Data;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;

import java.util.List;
import java.util.Map;

public class Contact_List_View_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Contact_List_Row_Data> arrayListcategory;
    private LayoutInflater inflater;
    private Context context;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0;
    /**
     * Static, so showdialog and the removal success listener both act on the most recently created
     * popup; each showdialog call replaces the reference.
     */
    public static Dialog dialog1;
    ProgressDialog pDialog;
    int curpos;
    SharedPreferences login;
    /**
     * Receives the same list reference as arrayListcategory, and both are the caller's own list,
     * so a removal here also changes the caller's data.
     */
    private List<Contact_List_Row_Data> arrayListcategory1;

    public Contact_List_View_Adapter(Context context, List<Contact_List_Row_Data> customcategorys) {
        this.context = context;
        this.arrayListcategory = customcategorys;
        this.arrayListcategory1 = customcategorys;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.login = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, address, tvvillage,mobile,bussness;
        ImageView imgedit, imgdelete,imgcall;
        RelativeLayout rtlmain;

        public ViewHolder(View viewItem) {
            super(viewItem);
            name = (TextView) viewItem.findViewById(R.id.textname);
            address = (TextView) viewItem.findViewById(R.id.textaddress);
            tvvillage = (TextView) viewItem.findViewById(R.id.tvvillage);
            mobile = (TextView) viewItem.findViewById(R.id.textmobile);
            bussness = (TextView) viewItem.findViewById(R.id.textBusiness);
            imgedit = (ImageView) viewItem.findViewById(R.id.edit);
            imgdelete = (ImageView) viewItem.findViewById(R.id.delete);
            rtlmain = (RelativeLayout) viewItem.findViewById(R.id.rltmain);
            imgcall = (ImageView) viewItem.findViewById(R.id.call);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_row, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_item);
        // PullOut slides the hidden actions in beside the row surface. A drag from the right edge
        // reveals bottom_wrapper_2.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.bottom_wrapper_2));
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;
        // Every bind sets all three texts, so a recycled row never keeps values from a previous
        // item.
        itemViewHolder.name.setText(arrayListcategory.get(position).getName());
        itemViewHolder.address.setText(arrayListcategory.get(position).getEmail());
        itemViewHolder.mobile.setText(arrayListcategory.get(position).getphonenumber());

        itemViewHolder.imgcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials immediately and needs the CALL_PHONE permission; without it
                // the tap does nothing: no request is made and no message is shown.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number is read from the item at the position given at bind time and appended
                // to the tel: scheme.
                callIntent.setData(Uri.parse("tel:"+arrayListcategory.get(position).getphonenumber()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(callIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the live list, so after a removal and notifyDataSetChanged the row count drops by
        // one.
        return arrayListcategory.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public static void showdialog(Context c, int type) {
        // Each call builds a fresh Dialog on the given context, and the context must be able to
        // show windows.
        dialog1 = new Dialog(c);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.reminder_popup);
        // With both cancel flags off, the cancel button is the only way to close the popup.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);

        Button btncancle = (Button) dialog1.findViewById(R.id.btncancle);
        TextView tvnotice = (TextView) dialog1.findViewById(R.id.tvnotice);
        // Type 2 and type 3 each set their own notice text; any other value keeps the text defined
        // in the reminder_popup layout.
        if(type == 2)
        {
            tvnotice.setText("તમે અન્ય કૌટુંબિક સભ્ય વિગતોને કાઢી શકતા નથી");
        }
        else if(type == 3)
        {
            tvnotice.setText("તમે કોઈપણ સ્ત્રીને કૉલ કરી શકતા નથી");
        }
        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();

    }





    private void Call_api(Map<String, String> params) {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        // Whatever the caller puts in params is posted to the removal endpoint. The reply is
        // parsed as Home_list_data.
        GsonRequest<Home_list_data> jsonOfferReq = new GsonRequest<Home_list_data>(Request.Method.POST, AppUrl.removemember, Home_list_data.class, params, createRequestSuccessListener(), createRequestErrorListener());
        jsonOfferReq.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(context).addToRequestQueue(jsonOfferReq);
    }

    private com.android.volley.Response.ErrorListener createRequestErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                error.printStackTrace();
            }
        };
    }


    private com.android.volley.Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new com.android.volley.Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    // On status "1" the item at curpos is removed before notifyDataSetChanged,
                    // which rebinds every row from the shortened list. For example, with five
                    // items and curpos 2, items 3 and 4 move to positions 2 and 3. Any exception,
                    // including a null status or dialog1 being null, is caught below and only
                    // closes the progress dialog.
                    if (response.getStatus().toString().equals("1")) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                        arrayListcategory.remove(curpos);
                        notifyDataSetChanged();
                        dialog1.dismiss();
                    }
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


    private boolean isPositionHeader(int position) {
        // True only for positions 0, 2, 5 and 9. For example, 5 gives true and 6 gives false.
        return position == 0
                || position == 5
                || position == 2
                || position == 9;
    }
}
