package com.synerel.bhalalaparivar.Activities;

import android.os.Bundle;

import com.synerel.bhalalaparivar.Modal.Home_list_data;
import com.synerel.bhalalaparivar.Modal.Login_data_row;
import com.synerel.bhalalaparivar.Utils.AppUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one member to the family whose head's R_id comes as "user_id": Edit_profile_member_activity's
 * form, posted to Addnewmember with the keys of one registration member entry plus user_id. There is
 * no saved record to load; the form starts from the registration's defaults and from the head's
 * address, mobile, e-mail, home and village passed by ProfileView_Activity (which sends the village
 * name as "v_id" and the village id as "v_name").
 */
public class Addnewmember extends Edit_profile_member_activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        saveUrl = AppUrl.Addnewmember;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the look-up lists are filled, in place of loading a saved member: the parent's
     * fill code shows a record built from the extras, selecting the head's village and home.
     */
    @Override
    protected void Call_api1() {
        Bundle extras = getIntent().getExtras();
        // Start values for the spinner-backed params, so none is null before the spinners report
        // their selections.
        strhome = extras.getString("home", "");
        strvillage = extras.getString("v_id", "");
        strv_id = extras.getString("v_name", "");
        strmarried = "";
        streducatiion = "";
        strblood = "";

        Login_data_row row = new Login_data_row();
        row.setName("");
        row.setMiddle_name("");
        row.setBirthdate("");
        row.setAge("0");
        row.setGender("Male");
        row.setLast_name("ભાલાળા");
        row.setBusi_type("નોકરી");
        row.setIndustry_id("");
        row.setBusiness("");
        row.setAddress(extras.getString("address"));
        row.setMobile_no(extras.getString("mobilenumber"));
        row.setEmail_id(extras.getString("emailid"));
        row.setHome_id(extras.getString("home"));
        row.setV_id(extras.getString("v_id"));
        List<Login_data_row> data = new ArrayList<>();
        data.add(row);
        Home_list_data record = new Home_list_data();
        record.setStatus("1");
        record.setData(data);
        createRequestSuccessListener2().onResponse(record);
    }
}
