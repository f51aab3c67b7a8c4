/*
 * Binds a list of Login_data_row records to swipeable RecyclerView rows, each showing a person's
 * name, address, business, village and photo, with swipe-revealed buttons to edit, delete or call.
 * Edit and delete first check the USER_PREFS preferences for a login flag and a stored user id
 * equal to the row's R_id. Any other case falls through to showdialog, the shared notice popup.
 * Confirming a delete sends a POST through Call_api, whose listeners close the progress dialog
 * and, on status "1", restart at Login_activity with the task cleared.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.synerel.bhalalaparivar.Activities.Login_activity;
import com.synerel.bhalalaparivar.Activities.ProfileView_Activity;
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

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both view-type constants are 0, so getItemViewType reports 0 for every position whether or
     * not isPositionHeader matches.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 0;

    private Context context;
    private List<Login_data_row> arrayListcategory;
    private List<Login_data_row> arrayListcategory1;
    private LayoutInflater inflater;
    /**
     * Set to the row position when a delete is confirmed.
     */
    int curpos;
    /**
     * Static, so one reference is shared by every adapter instance and by showdialog; each new
     * popup overwrites it, and the cancel handlers dismiss whatever it holds at the moment they
     * run.
     */
    public static Dialog dialog1;
    /**
     * Created anew by each Call_api call and dismissed by whichever listener handles that
     * request's outcome.
     */
    ProgressDialog pDialog;

    public MyAdapter(Context context, List<Login_data_row> arrayListcategory) {
        this.context = context;
        this.arrayListcategory = arrayListcategory;
        // Points at the same list object as arrayListcategory rather than a copy, so a change made
        // through either reference is seen by both.
        this.arrayListcategory1 = arrayListcategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses new_list_row; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list_row, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_item);
        // The bottom_wrapper_2 action panel is attached to the right edge and, in PullOut mode,
        // slides in together with the surface as the row is dragged, instead of being uncovered
        // beneath it.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.bottom_wrapper_2));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;

        mHolder.name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Name parts are joined with single spaces; string concatenation turns a null part into
        // the text "null".
        mHolder.name.setText(arrayListcategory.get(position).getName() + " " + arrayListcategory.get(position).getMiddle_name() + " " + arrayListcategory.get(position).getLast_name());
        // getAddress must not return null, since length() is called on it; an empty address leaves
        // only the label.
        if (arrayListcategory.get(position).getAddress().length() > 0) {
            mHolder.address.setText("સરનામું : " + arrayListcategory.get(position).getAddress());
        } else {
            mHolder.address.setText("સરનામું : ");
        }
        // Only a gender of exactly "Female" hides the mobile line; any other value, including a
        // different case, shows the number. Visibility is set in both branches because a recycled
        // holder keeps the state from the row it showed before.
        if (arrayListcategory.get(position).getGender().equals("Female")) {
            mHolder.mobile.setText("મોબાઇલ નંબર : ");
            mHolder.mobile.setVisibility(View.GONE);
        } else {
            mHolder.mobile.setVisibility(View.VISIBLE);
            mHolder.mobile.setText("મોબાઇલ નંબર : " + arrayListcategory.get(position).getMobile_no());
        }

        if (arrayListcategory.get(position).getBusiness().length() > 0) {
            mHolder.bussness.setText("વ્યવસાય : " + arrayListcategory.get(position).getBusiness());
        } else {
            mHolder.bussness.setText("વ્યવસાય : ");
        }
        // The village field takes getV_id as returned and is drawn in the HARIKRIS font, unlike
        // the three Gujarati-font fields above it.
        mHolder.tvvillage.setText(arrayListcategory.get(position).getV_id());

        mHolder.bussness.setTypeface(FontCache.getgujaratifont(context));
        mHolder.address.setTypeface(FontCache.getgujaratifont(context));
        mHolder.mobile.setTypeface(FontCache.getgujaratifont(context));
        mHolder.tvvillage.setTypeface(FontCache.getHARIKRISfont(context));
        // A load still pending for the row this holder showed before is cancelled, so it cannot
        // land on this row.
        Picasso.with(context).cancelRequest(mHolder.userprofile);
        // A null or empty picture value falls back to the userprofile drawable; setting it
        // explicitly also replaces an image left over from this holder's previous row.
        if (arrayListcategory.get(position).getUser_profile() != null) {
            if (arrayListcategory.get(position).getUser_profile().toString().length() > 0) {
                String url = arrayListcategory.get(position).getUser_profile().toString();
                url = url.replace("http://", "https://");
                // skipMemoryCache makes Picasso skip its memory cache and load the picture again
                // on each bind, so a changed picture shows up; the placeholder is shown until the
                // load finishes.
                Picasso.with(context)
                        .load(url)
                        .skipMemoryCache()
                        .placeholder(R.drawable.userprofile)
                        .into(mHolder.userprofile);

            } else {
                mHolder.userprofile.setImageResource(R.drawable.userprofile);
            }
        } else {
            mHolder.userprofile.setImageResource(R.drawable.userprofile);
        }

        // Only the logged-in user's own row opens Edit_profile_activity, passing that row's R_id
        // as user_id; every other case shows the notice with type 1, which keeps the popup
        // layout's own text.
        mHolder.imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in only if the preferences file exists and holds the login flag
                File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                if (file.exists()) {
                    SharedPreferences settings = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                    if (settings.getBoolean(PreferenceManager.isLogin, false)) {
                        // The row's R_id is compared as a string with the userId saved in the
                        // preferences at login.
                        if (arrayListcategory.get(position).getR_id().toString().equals(settings.getString(PreferenceManager.userId, ""))) {
                            Intent intent = new Intent(context, Edit_profile_activity.class);
                            intent.putExtra("user_id", arrayListcategory.get(position).getR_id().toString());
                            context.startActivity(intent);
                        } else {
                            showdialog(context, 1);
                        }
                    } else {
                        showdialog(context, 1);
                    }
                } else {
                    showdialog(context, 1);
                }
            }
        });

        // Deletion is offered only on the logged-in user's own row, through the delete_popup
        // confirm dialog; every other case shows the notice with type 2.
        mHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                if (file.exists()) {
                    SharedPreferences settings = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                    if (settings.getBoolean(PreferenceManager.isLogin, false)) {
                        if (arrayListcategory.get(position).getR_id().toString().equals(settings.getString(PreferenceManager.userId, ""))) {
                            if (arrayListcategory.get(position).getR_id().toString().equals(settings.getString(PreferenceManager.userId, ""))) {
                                // The confirm popup replaces whatever dialog1 held. Back presses
                                // and outside touches do not close it, so only its buttons act on
                                // it.
                                dialog1 = new Dialog(context);
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.setContentView(R.layout.delete_popup);
                                dialog1.setCancelable(false);
                                dialog1.setCanceledOnTouchOutside(false);
                                Button btnyes = (Button) dialog1.findViewById(R.id.btnyes);
                                Button btncancle = (Button) dialog1.findViewById(R.id.btncancle);
                                btnyes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The same R_id goes in both user_id and user_id_main,
                                        // with type fixed to main_member.
                                        Map<String, String> params = new HashMap<>();
                                        params.put("user_id", arrayListcategory.get(position).getR_id());
                                        params.put("user_id_main", arrayListcategory.get(position).getR_id());
                                        params.put("type", "main_member");
                                        curpos = position;
                                        Call_api(params);
                                    }
                                });
                                btncancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog1.dismiss();
                                    }
                                });
                                dialog1.show();
                            }
                        } else {
                            showdialog(context, 2);
                        }
                    } else {
                        showdialog(context, 2);
                    }
                } else {
                    showdialog(context, 2);
                }
            }

        });
        // A call is placed only for rows whose gender is exactly "Male"; every other value shows
        // the notice with type 3.
        mHolder.imgcall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                if (arrayListcategory.get(position).getGender().equals("Male")) {
                    // ACTION_CALL dials straight away without a confirm screen and needs the
                    // CALL_PHONE permission at run time. Without that grant the tap does nothing:
                    // no request is made and no message is shown.
                    Intent in = new Intent(Intent.ACTION_CALL);
                    in.setData(Uri.parse("tel:" + arrayListcategory.get(position).getMobile_no()));
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(in);
                } else {
                    showdialog(context, 3);
                }
            }
        });
        // Tapping the row body needs no login and opens ProfileView_Activity with the row's R_id
        // and member count as extras.
        mHolder.rtlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileView_Activity.class);
                intent.putExtra("user_id", arrayListcategory.get(position).getR_id());
                intent.putExtra("memner_no", arrayListcategory.get(position).getNo_of_member());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Each list entry is exactly one row; no header rows are added to the count.
        return arrayListcategory.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, tvvillage;
        TextView mobile;
        CircularImageView userprofile;
        TextView bussness;
        ImageView imgedit, imgdelete, imgcall;
        RelativeLayout rtlmain;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.textname);
            this.address = (TextView) itemView.findViewById(R.id.textaddress);
            this.tvvillage = (TextView) itemView.findViewById(R.id.tvvillage);
            this.mobile = (TextView) itemView.findViewById(R.id.textmobile);
            this.userprofile = (CircularImageView) itemView.findViewById(R.id.user_pic);
            this.bussness = (TextView) itemView.findViewById(R.id.textBusiness);
            this.imgedit = (ImageView) itemView.findViewById(R.id.edit);
            this.imgdelete = (ImageView) itemView.findViewById(R.id.delete);
            this.imgcall = (ImageView) itemView.findViewById(R.id.call);
            this.rtlmain = (RelativeLayout) itemView.findViewById(R.id.rltmain);
        }
    }

    /**
     * Builds and shows the reminder_popup notice. Types 2 and 3 replace its text with fixed
     * Gujarati messages, and any other type, such as 1 from the edit button, keeps the text the
     * layout defines. The dialog is stored in the static dialog1, so the cancel button dismisses
     * whatever dialog1 holds when it is pressed.
     */
    public static void showdialog(Context context, int type) {
        dialog1 = new Dialog(context);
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
     * Shows a progress dialog that cannot be cancelled, then queues a POST of params to
     * AppUrl.removemember on the app-wide Volley queue. The reply is parsed into Home_list_data
     * and handed to the listeners below, and each outcome closes the progress dialog.
     */
    private void Call_api(Map<String, String> params) {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(context.getResources().getString(R.string.Please_Wait));
        pDialog.setCancelable(false);
        pDialog.show();
        GsonRequest<Home_list_data> myReq = new GsonRequest<Home_list_data>(
                Request.Method.POST,
                AppUrl.removemember,
                Home_list_data.class,
                params,
                createRequestSuccessListener(),
                createRequestErrorListener()
        );
        // Uses the app's socket timeout with Volley's default retry count of 1 and backoff
        // multiplier of 1. A timed-out request may therefore be sent a second time, and that try
        // waits about twice the first timeout.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                Helper.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance(context).addToRequestQueue(myReq);
    }

    /**
     * On any network or parse error, only the progress dialog is closed and the stack trace
     * printed; the user sees no message.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                    // Status "1" counts as success: a toast shows the server's message, and
                    // Login_activity starts with NEW_TASK and CLEAR_TASK, so no earlier screen
                    // stays on the back stack. Any other status only closes the progress dialog,
                    // with no message.
                    if (response.getStatus().toString().equals("1")) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, Login_activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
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

    /**
     * Marks positions 0, 2, 5 and 9 as headers; for example, 5 returns true and 4 returns false.
     * The result changes nothing, because both type constants are 0.
     */
    private boolean isPositionHeader(int position) {
        return position == 0 || position == 2 || position == 5 || position == 9;
    }
}
