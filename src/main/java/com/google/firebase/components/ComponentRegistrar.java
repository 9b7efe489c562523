package com.google.firebase.components;

import java.util.List;

/** A library's list of components. */
public interface ComponentRegistrar {

    List getComponents();
}
