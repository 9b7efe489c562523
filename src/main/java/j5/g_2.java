package j5;

import androidx.appcompat.widget.r4_2;

/** Makes a component from its container. */
public interface g_2 {

    Object d(r4_2 container);
}
