package com.synerel.bhalalaparivar.Utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * The Class CropingOption
 */
public class CropingOption {

    /**
     * The title.
     */
    public CharSequence title;

    /**
     * The icon.
     */
    public Drawable icon;

    /**
     * The app intent.
     */
    public Intent appIntent;
}
