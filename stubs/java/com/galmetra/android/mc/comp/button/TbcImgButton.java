// Replaces the maker's common library (not served): the image button used in title bars.
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TbcImgButton extends ImageButton {

    public TbcImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TbcImgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
