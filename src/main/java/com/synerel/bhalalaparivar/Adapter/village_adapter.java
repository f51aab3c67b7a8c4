package com.synerel.bhalalaparivar.Adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.synerel.bhalalaparivar.Modal.Village;
import com.synerel.bhalalaparivar.Utils.FontCache;

import java.util.List;

/**
 * Lists village names in a dropdown, one status_adapter_row per entry, with the village-name font.
 */
public class village_adapter extends spyearadapter {

    public village_adapter(Context context, List<Village> list) {
        super(context, list);
    }

    @Override
    protected String text(int position) {
        return ((Village) getItem(position)).getV_name();
    }

    @Override
    protected Typeface font(Context context) {
        return FontCache.getHARIKRISfont(context);
    }
}
