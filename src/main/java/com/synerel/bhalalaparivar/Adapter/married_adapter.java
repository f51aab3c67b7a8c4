package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;

import com.synerel.bhalalaparivar.Modal.Married;

import java.util.List;

/**
 * Lists married status names in a dropdown, one status_adapter_row per entry, with the Gujarati font.
 */
public class married_adapter extends spyearadapter {

    public married_adapter(Context context, List<Married> list) {
        super(context, list);
    }

    @Override
    protected String text(int position) {
        return ((Married) getItem(position)).getMarried_name();
    }
}
