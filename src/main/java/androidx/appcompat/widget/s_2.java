package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;

/** The style of one calendar item: the attributes of its style resource. */
public final class s_2 {
    public final TypedArray attributes;

    public s_2(TypedArray attributes) {
        this.attributes = attributes;
    }

    public static s_2 b(Context context, int styleResId) {
        return new s_2(context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem));
    }
}
