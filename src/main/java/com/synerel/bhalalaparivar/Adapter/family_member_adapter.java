package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;

import java.util.List;

/**
 * Lists the family size choices in a dropdown, one status_adapter_row per entry, with the Gujarati font.
 */
public class family_member_adapter extends spyearadapter {

    public family_member_adapter(Context context, List<String> list) {
        super(context, list);
    }
}
