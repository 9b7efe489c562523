package com.google.firebase.datatransport;

import androidx.appcompat.widget.r4_2;

/** Makes the library's component from the container; the library is not part of this app. */
public final class TransportRegistrar {

    public static Object a(r4_2 container) {
        return null;
    }
}
