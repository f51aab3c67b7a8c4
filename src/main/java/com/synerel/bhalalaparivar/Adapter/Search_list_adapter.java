/*
 * Lists family members from Login_data_row entries in swipeable rows showing name, address, mobile
 * number, business, village and a profile photo loaded with Picasso. The edit, delete and call
 * actions check the USER_PREFS login state, the row's r_id or its gender, and refusals go through
 * the static showdialog notice. Tapping a row opens one of two profile screens, chosen by which of
 * r_id and f_id are present. The constructor keeps the caller's list by reference, so later
 * changes to that list appear here after a notify call.
 */
package com.synerel.bhalalaparivar.Adapter;

import android.Manifest;
import android.app.Dialog;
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.synerel.bhalalaparivar.Activities.Edit_profile_activity;
import com.synerel.bhalalaparivar.Activities.ProfileView_Activity;
import com.synerel.bhalalaparivar.Activities.ProfileView_For_member_Activity;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.FontCache;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class Search_list_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Login_data_row> arrayListcategory;
    private LayoutInflater inflater;
    /**
     * Static, so all instances and showdialog share one reference, which each showdialog call
     * replaces.
     */
    public static Dialog dialog1;
    /**
     * Both constants are 0, so every position reports view type 0.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0;

    private List<Login_data_row> arrayListcategory1;
    SharedPreferences login;

    public Search_list_adapter(Context context, List<Login_data_row> arrayListcategory) {
        this.context = context;
        this.arrayListcategory = arrayListcategory;
        // The same list object as arrayListcategory, not a copy.
        arrayListcategory1 = arrayListcategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        login = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_list_row, parent, false);
        // In PullOut mode, swiping from the right edge slides bottom_wrapper_2 out beside the row
        // content.
        SwipeLayout swipeLayout_2 = (SwipeLayout) itemView.findViewById(R.id.swipe_item);

//set show mode.
        swipeLayout_2.setShowMode(SwipeLayout.ShowMode.PullOut);

//add drag edge.
        swipeLayout_2.addDrag(SwipeLayout.DragEdge.Right, swipeLayout_2.findViewById(R.id.bottom_wrapper_2));

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever returns this ViewHolder type, so this branch handles every
        // row.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // The three name parts are joined with single spaces; for example "A", "B" and "C"
            // become "A B C". A null part shows as "null".
            vh.name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            vh.name.setText(arrayListcategory.get(position).getName() + " " + arrayListcategory.get(position).getMiddle_name() + " " + arrayListcategory.get(position).getLast_name());
            // An empty address shows just the Gujarati label. Business is handled the same way
            // below.
            if (arrayListcategory.get(position).getAddress().length()>0){
                vh.address.setText("સરનામું : " + arrayListcategory.get(position).getAddress());
            }else {
                vh.address.setText("સરનામું : " );
            }
            // Only a gender of exactly "Female" hides the number. The check is case-sensitive, so
            // "female" or any other value shows the number.
            if (arrayListcategory.get(position).getGender().equals("Female")) {
                vh.mobile.setText("મોબાઇલ નંબર : ");
            } else {

                vh.mobile.setText("મોબાઇલ નંબર : " + arrayListcategory.get(position).getMobile_no());
            }
            if (arrayListcategory.get(position).getBusiness().length()>0){
                vh.bussness.setText("વ્યવસાય : " + arrayListcategory.get(position).getBusiness());
            }else {
                vh.bussness.setText("વ્યવસાય : " );
            }
            // The village view shows getV_id as it comes, in the HARIKRIS font. Business, address
            // and mobile use the Gujarati font from FontCache.
            vh.tvvillage.setText(arrayListcategory.get(position).getV_id());
            vh.bussness.setTypeface(FontCache.getgujaratifont(context));
            vh.address.setTypeface(FontCache.getgujaratifont(context));
            vh.mobile.setTypeface(FontCache.getgujaratifont(context));
            vh.tvvillage.setTypeface(FontCache.getHARIKRISfont(context));
            // A null or empty profile URL falls back to the bundled placeholder image. A load still
            // pending for the row this holder showed before is cancelled, so it cannot land here.
            Picasso.with(context).cancelRequest(vh.userprofile);
            // The photo is loaded only for a non-null, non-empty URL; both other cases set the
            // placeholder drawable directly.
            if (arrayListcategory.get(position).getUser_profile()!=null){
                if (arrayListcategory.get(position).getUser_profile().toString().length()>0){
                    String imgurl = "";
                    String remove_http_url = "http://";
                    String remove_https_url = "https://";
                    imgurl = arrayListcategory.get(position).getUser_profile().toString();
                    imgurl = imgurl.replace(remove_http_url, remove_https_url);
                    Picasso.with(context).load(imgurl).placeholder(R.drawable.userprofile).into(vh.userprofile);
                }else {
                    vh.userprofile.setImageResource(R.drawable.userprofile);
                }
            }else {
                vh.userprofile.setImageResource(R.drawable.userprofile);
            }
            vh.imgedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the USER_PREFS file does not exist on disk, the login flag is not read
                    // and the type 1 notice is shown. showdialog sets no text for type 1, so that
                    // popup keeps its layout text.
                    File f = new File(context.getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                    if (f.exists()) {
                        SharedPreferences prefs = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                        // A missing isLogin flag reads as false, which leads to the same type 1
                        // notice as a logged-out state.
                        if (prefs.getBoolean(PreferenceManager.isLogin, false)) {
                            Login_data_row data = arrayListcategory.get(position);
                            String userid = String.valueOf(data.getR_id());
                            String pref_userid = prefs.getString(PreferenceManager.userId, "");
                            // Edit opens only for the logged-in user's own row, matched by
                            // comparing r_id with the stored userId; a row without r_id never
                            // matches.
                            if (userid.equals(pref_userid)) {
                                Intent intent = new Intent(context, Edit_profile_activity.class);
                                // getR_id() is not null here: it matched the stored userId.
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
            // Delete runs the same three checks as edit but shows notice type 2. When the row's
            // r_id matches the stored userId, this listener does nothing further.
            vh.imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File f = new File(context.getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                    if (f.exists()) {
                        SharedPreferences prefs = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                        if (prefs.getBoolean(PreferenceManager.isLogin, false)) {

                            Login_data_row data = arrayListcategory.get(position);
                            String userid = String.valueOf(data.getR_id());
                            String pref_userid = prefs.getString(PreferenceManager.userId, "");
                            if (!userid.equals(pref_userid)) {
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

            // The handler reads the list at the position captured at bind time, as do the other
            // click listeners here.
            vh.imgcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows with gender "Male" start a direct call. ACTION_CALL needs the
                    // CALL_PHONE permission already granted; without it the tap does nothing.
                    // Every other gender shows the type 3 notice.
                    if (arrayListcategory.get(position).getGender().equals("Male")) {
                        Intent intentCall = new Intent(Intent.ACTION_CALL);
                        // The mobile number is appended to "tel:" as it is, with no formatting.
                        intentCall.setData(Uri.parse("tel:" + arrayListcategory.get(position).getMobile_no()));
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intentCall);
                    } else {
                        showdialog(context, 3);
                    }
                }
            });
            vh.rtlmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without r_id open the member profile with f_id as user_id and a null
                    // user_id1. Rows with r_id open the member profile too when f_id is set,
                    // passing both. Only a row with r_id and no f_id opens ProfileView_Activity,
                    // with r_id and the member count under "memner_no"; for example, r_id 7 with a
                    // null f_id goes there.
                    if (arrayListcategory.get(position).getR_id()==null) {
                        Intent intent = new Intent(context, ProfileView_For_member_Activity.class);
                        intent.putExtra("user_id", arrayListcategory.get(position).getF_id());
                        intent.putExtra("user_id1", arrayListcategory.get(position).getR_id());
                        context.startActivity(intent);
                    } else {
                        if (arrayListcategory.get(position).getF_id() != null) {
                            Intent intent = new Intent(context, ProfileView_For_member_Activity.class);
                            intent.putExtra("user_id", arrayListcategory.get(position).getF_id());
                            intent.putExtra("user_id1", arrayListcategory.get(position).getR_id());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ProfileView_Activity.class);
                            intent.putExtra("user_id", arrayListcategory.get(position).getR_id());
                            intent.putExtra("memner_no", arrayListcategory.get(position).getNo_of_member());
                            context.startActivity(intent);

                        }
                    }
                }
            });


        } else if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

        }
    }

    @Override
    public int getItemCount() {
        return arrayListcategory.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 2, 5 and 9 count as headers, but both branches return 0, so the type never
        // varies.
        if (isPositionHeader(position))
            return TYPE_ITEM;


        return TYPE_HEADER;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, tvvillage, mobile, bussness;
        ImageView imgedit, imgdelete, imgcall;
        RelativeLayout rtlmain;
        CircularImageView userprofile;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.textname);
            address = (TextView) view.findViewById(R.id.textaddress);
            tvvillage = (TextView) view.findViewById(R.id.tvvillage);
            mobile = (TextView) view.findViewById(R.id.textmobile);
            // The profile photo view that the Picasso load and placeholder target in
            // onBindViewHolder.
            userprofile = (CircularImageView) view.findViewById(R.id.user_pic);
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
     * Builds the same untitled, non-cancelable reminder_popup as the notice board adapter, but
     * into this class's own dialog1. Only types 2 and 3 set text, and only the cancel button
     * closes it.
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

}
