package a6;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Lists a registrar's components. */
public interface e_2 {

    List b(ComponentRegistrar registrar);
}
