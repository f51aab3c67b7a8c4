package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;

import com.synerel.bhalalaparivar.Modal.Industries;

import java.util.List;

/**
 * Lists industry names in a dropdown, one status_adapter_row per entry, with the Gujarati font.
 */
public class spindustries_adapter extends spyearadapter {

    public spindustries_adapter(Context context, List<Industries> list) {
        super(context, list);
    }

    @Override
    protected String text(int position) {
        return ((Industries) getItem(position)).getName();
    }
}
