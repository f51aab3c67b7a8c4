/*
 * Binds a list of family-member records to swipeable rows that show name, address, mobile number,
 * business, village and picture, and wires up each row's actions. Tapping a row opens that
 * member's profile. Edit and delete go ahead only when the stored login flag is set and the
 * logged-in user id equals the row's R_id; otherwise a reminder dialog opens through showdialog.
 * Call dials only male members. A confirmed delete is posted through Call_api, and the success
 * listener removes the entry at curpos from the list the adapter was built with, sharing pDialog
 * and the static dialog1 along the way.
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
import android.text.InputType;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Activities.Edit_profile_activity;
import com.synerel.bhalalaparivar.Activities.ProfileView_For_member_Activity;
import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.synerel.bhalalaparivar.Utils.GsonRequest;
import com.synerel.bhalalaparivar.Utils.Helper;
import com.synerel.bhalalaparivar.Utils.MyApplication;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class Member_view_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created in Call_api and dismissed by either response listener, each of which checks it for
     * null and for showing before dismissing.
     */
    ProgressDialog pDialog;
    /**
     * Static, so one reference is shared by every adapter instance; it holds whichever dialog
     * opened last, either the delete confirmation or a reminder from showdialog, and the delete
     * success listener dismisses whatever it points to at that moment.
     */
    public static Dialog dialog1;
    SharedPreferences login;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0;
    // Context of the app
    private Context context;
    /**
     * Position of the row whose delete was confirmed, set just before Call_api so the asynchronous
     * success listener knows which entry to remove.
     */
    int curpos;

    private LayoutInflater inflater;
    /**
     * Holds the caller's own list object, not a copy, so a removal after a successful delete also
     * changes the caller's list.
     */
    private List<Login_data_row> arrayListcategory = null;
    private List<Login_data_row> arrayListcategory1 = null;

    public Member_view_adapter(Context applicationContext, List<Login_data_row> list) {
        this.context = applicationContext;
        this.arrayListcategory = list;
        this.arrayListcategory1 = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Opened under the same "USER_PREFS" name that the edit and delete handlers read again on
        // every tap.
        login = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view;
        // Every row inflates new_list_row whatever viewType is, so getItemViewType never changes
        // the layout used.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list_row, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe_item);
        // PullOut mode slides bottom_wrapper_2 in from the right edge alongside the row surface as
        // the row is dragged left.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.bottom_wrapper_2));
        // Return a new holder instance
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Taken straight from the list, so the count drops by one after a successful delete
        // removes an entry.
        return arrayListcategory.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0 || position == 2 || position == 5 || position == 9;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The three name parts are joined with single spaces, e.g. "Ravi", "Kumar" and "Patel"
        // give "Ravi Kumar Patel".
        viewHolder.name.setText(arrayListcategory.get(position).getName() + " " + arrayListcategory.get(position).getMiddle_name() + " " + arrayListcategory.get(position).getLast_name());
        // An empty address still sets the label alone, so a recycled row never keeps the previous
        // member's address text.
        if (arrayListcategory.get(position).getAddress().length() > 0) {
            viewHolder.address.setText("સરનામું : "+arrayListcategory.get(position).getAddress());
        } else {
            viewHolder.address.setText("સરનામું : ");
        }
        // Female members show the label without a number; the match is exact, so any other value,
        // including a different letter case, shows the number.
        if(arrayListcategory.get(position).getGender().equals("Female")){
            viewHolder.mobile.setText("મોબાઇલ નંબર : ");
        }else{
            viewHolder.mobile.setText("મોબાઇલ નંબર : " + arrayListcategory.get(position).getMobile_no());
        }

        if (arrayListcategory.get(position).getBusiness().length() > 0) {
            viewHolder.bussness.setText("વ્યવસાય : "+arrayListcategory.get(position).getBusiness());
        } else {
            viewHolder.bussness.setText("વ્યવસાય : ");
        }
        // The village cell shows the raw V_id and uses the HARIKRIS font, unlike the three fields
        // below that use the Gujarati font.
        viewHolder.tvvillage.setText(arrayListcategory.get(position).getV_id());
        viewHolder.bussness.setTypeface(FontCache.getgujaratifont(context));
        viewHolder.address.setTypeface(FontCache.getgujaratifont(context));
        viewHolder.mobile.setTypeface(FontCache.getgujaratifont(context));
        viewHolder.tvvillage.setTypeface(FontCache.getHARIKRISfont(context));

        // A null or empty profile value both fall back to the default userprofile image, and a
        // load still pending for the previous member is cancelled, so a recycled row never keeps
        // the previous member's picture.
        Picasso.with(context).cancelRequest(viewHolder.userprofile);
        if (arrayListcategory.get(position).getUser_profile() != null) {
            if (arrayListcategory.get(position).getUser_profile().toString().length() > 0) {
                String url=arrayListcategory.get(position).getUser_profile().toString().replace("http://","https://");
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.userprofile)
                        .into(viewHolder.userprofile);
            }else {
                viewHolder.userprofile.setImageResource(R.drawable.userprofile);
            }
        }else {
            viewHolder.userprofile.setImageResource(R.drawable.userprofile);
        }
        viewHolder.imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Editing needs three checks to pass in order: the prefs XML file exists on disk,
                // isLogin is true, and the stored userId equals this row's R_id. Failing any of
                // them shows reminder type 1, which sets no text, so the layout's own notice is
                // shown.
                File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                if (file.exists()) {
                    SharedPreferences prefs = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                    if (prefs.getBoolean(PreferenceManager.isLogin, false)) {
                        // A missing userId reads as the empty string, so the comparison with R_id
                        // decides whether this is the logged-in member's own record.
                        if (arrayListcategory.get(position).getR_id().toString().equals(prefs.getString(PreferenceManager.userId, ""))) {
                            Intent i = new Intent(context, Edit_profile_activity.class);
                            // The editor receives R_id, the same id that just matched the
                            // logged-in user.
                            i.putExtra("user_id",  arrayListcategory.get(position).getR_id().toString());
                            context.startActivity(i);
                        }else{
                            showdialog(context,1);
                        }
                    }
                    else {
                        showdialog(context,1);
                    }
                }
                else{
                    showdialog(context,1);
                }

            }
        });
        viewHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same three checks as edit; failing any of them shows reminder type 2
                // instead.
                File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                if (file.exists()) {
                    SharedPreferences prefs = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                    if (prefs.getBoolean(PreferenceManager.isLogin, false)) {
                        if (arrayListcategory.get(position).getR_id().toString().equals(prefs.getString(PreferenceManager.userId, ""))) {
                            // The confirmation is stored in the static dialog1, replacing any
                            // earlier reference, and cannot be closed by back or an outside touch,
                            // so only its two buttons close it.
                            dialog1 = new Dialog(context);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.delete_popup);
                            dialog1.setCancelable(false);
                            dialog1.setCanceledOnTouchOutside(false);
                            Button yes = (Button) dialog1.findViewById(R.id.btnyes);
                            Button no = (Button) dialog1.findViewById(R.id.btncancle);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Map<String, String> params = new HashMap<>();
                                    // F_id is sent as user_id and R_id as user_id_main, the same
                                    // pair the profile screen receives.
                                    params.put("user_id", arrayListcategory.get(position).getF_id());
                                    params.put("user_id_main",  arrayListcategory.get(position).getR_id());
                                    params.put("type", "member");
                                    // position is the value captured when this row was last bound;
                                    // curpos must be set before Call_api because the success
                                    // listener reads it later, after the response arrives.
                                    curpos=position;
                                    Call_api(params);
                                }
                            });
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                        } else {
                            showdialog(context, 2);
                        }
                    }
                    else {
                        showdialog(context, 2);
                    }

                }
                else{
                    showdialog(context, 2);
                }

            }
        });

        viewHolder.imgcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact value "Male" dials; "Female", an empty value or any other
                // spelling gets reminder type 3.
                if(arrayListcategory.get(position).getGender().equals("Male")) {
                    // ACTION_CALL dials straight away without the dialer screen and needs the
                    // CALL_PHONE permission. Without that grant the tap does nothing: no request
                    // is made and no message is shown.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + arrayListcategory.get(position).getMobile_no()));
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(callIntent);
                }
                else{
                    showdialog(context,3);
                }


            }
        });
        viewHolder.rtlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, ProfileView_For_member_Activity.class);
                // The profile screen gets both ids, F_id under user_id and R_id under user_id1.
                i.putExtra("user_id", arrayListcategory.get(position).getF_id());
                i.putExtra("user_id1", arrayListcategory.get(position).getR_id());
                context.startActivity(i);
            }
        });
    }

    /**
     * Shared by the edit, delete and call handlers: type 1 keeps the layout's text, while types 2
     * and 3 replace it. Each call builds a new dialog and overwrites dialog1, and the cancel
     * button dismisses whatever dialog1 references when it is clicked.
     */
    public static void showdialog(Context context, int type){
        dialog1 = new Dialog(context);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.reminder_popup);
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        Button no = (Button) dialog1.findViewById(R.id.btncancle);
        TextView notice=(TextView) dialog1.findViewById(R.id.tvnotice);
        if(type==2){
            notice.setText("તમે અન્ય કૌટુંબિક સભ્ય વિગતોને કાઢી શકતા નથી");
        }
        else if(type==3){
            notice.setText("તમે કોઈપણ સ્ત્રીને કૉલ કરી શકતા નથી");
        }
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView address;
        public TextView tvvillage;
        public TextView mobile;
        public CircularImageView userprofile;
        public TextView bussness;
        ImageView imgedit, imgdelete;
        RelativeLayout rtlmain;
        ImageView imgcall;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.textname);
            address = (TextView) itemView.findViewById(R.id.textaddress);
            tvvillage = (TextView) itemView.findViewById(R.id.tvvillage);
            mobile = (TextView) itemView.findViewById(R.id.textmobile);
            userprofile=(CircularImageView)itemView.findViewById(R.id.user_pic);
            bussness=(TextView)itemView.findViewById(R.id.textBusiness);
            imgedit=(ImageView)itemView.findViewById(R.id.edit);
            imgdelete=(ImageView)itemView.findViewById(R.id.delete);
            rtlmain=(RelativeLayout)itemView.findViewById(R.id.rltmain);
            imgcall=(ImageView)itemView.findViewById(R.id.call);

        }
    }

    private void Call_api(Map<String,String> params) {
        // Not cancelable, so it stays up until one of the two response listeners dismisses it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        GsonRequest<Home_list_data> menuItemRequest = new GsonRequest<Home_list_data>(Request.Method.POST, AppUrl.removemember,
                Home_list_data.class, params, createRequestSuccessListener(),
                createRequestErrorListener());
        // The socket timeout comes from Helper, combined with Volley's default retry count and
        // backoff multiplier.
        menuItemRequest.setRetryPolicy(new DefaultRetryPolicy(Helper.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the response to the listeners below on the main thread, so they can
        // touch the list and the dialogs directly.
        MyApplication.getInstance(context).addToRequestQueue(menuItemRequest);
    }

    /**
     * Creates a new request error listener for item request.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the progress dialog closes; the confirmation in dialog1 stays
                // open and the list is unchanged, so the user can press yes again or cancel.
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
                error.printStackTrace();
            }
        };
    }

    /**
     * Creates a new request success listener for item request.
     */
    private Response.Listener<Home_list_data> createRequestSuccessListener() {
        return new Response.Listener<Home_list_data>() {
            @Override
            public void onResponse(Home_list_data response) {
                try {
                    // Only status "1" counts as success; any other status leaves the row and the
                    // confirmation in place and only closes the progress dialog.
                    if (response.getStatus().toString().equals("1")) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                        // The entry is removed by index curpos; notifyDataSetChanged then rebinds
                        // the rows, so their click listeners capture the shifted positions.
                        arrayListcategory.remove(curpos);// remove the item from list
                        notifyDataSetChanged(); // notify the adapter
                        // Closes the confirmation dialog, which dialog1 still references unless
                        // another dialog has opened since.
                        dialog1.dismiss();
                    }
                    if (pDialog != null) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (pDialog != null) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }
            }
        };
    }
}
