package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;

import com.synerel.bhalalaparivar.Modal.Bloodgroup;

import java.util.List;

/**
 * Lists blood group names in a dropdown, one status_adapter_row per entry, with the Gujarati font.
 */
public class spstatus_adpter extends spyearadapter {

    public spstatus_adpter(Context context, List<Bloodgroup> list) {
        super(context, list);
    }

    @Override
    protected String text(int position) {
        return ((Bloodgroup) getItem(position)).getB_name();
    }
}
