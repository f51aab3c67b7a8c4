package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;

import com.synerel.bhalalaparivar.Modal.Home;

import java.util.List;

/**
 * Lists home status names in a dropdown, one status_adapter_row per entry, with the Gujarati font.
 */
public class home_adapter extends spyearadapter {

    public home_adapter(Context context, List<Home> list) {
        super(context, list);
    }

    @Override
    protected String text(int position) {
        return ((Home) getItem(position)).getHome_name();
    }
}
