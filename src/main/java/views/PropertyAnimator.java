package views;

import viewsupport.PropertyAnimation;

/** A view property animation, under the name the panel code uses. */
public final class PropertyAnimator extends PropertyAnimation {

    public PropertyAnimator(android.view.ViewPropertyAnimator animator) {
        super(animator);
    }
}
