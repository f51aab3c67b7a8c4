package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;

import com.synerel.bhalalaparivar.Utils.AppUrl;

/**
 * The logged-in head's own profile form: Edit_profile_member_activity's form and flow, loading
 * the head by R_id ("user_id") from getUserProfile and saving to editProfile.
 */
public class Edit_profile_activity extends Edit_profile_member_activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadUrl = AppUrl.getUserProfile;
        saveUrl = AppUrl.editProfile;
        super.onCreate(savedInstanceState);
    }
}
