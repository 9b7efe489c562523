/*
 * Builds group rows for an expandable list. The base simple adapter first binds each row from its
 * maps, then this code adjusts the chevron, the visibility and the constraints of the bound
 * ConstraintLayout. The type given at construction picks the handling: 0 uses the gpx content row,
 * and any other value uses the registerbeteckning category row. Each group map must hold a decimal
 * string under "NUMBER", which decides how the row looks.
 */
package app.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;

import se.cyrono.minkarta.R;

import androidx.constraintlayout.widget.ConstraintSet;

public final class ExpandableGroupAdapter extends SimpleExpandableListAdapter {

  /**
   * Fixed at construction; 0 selects the gpx row branch in getGroupView, and every other value
   * selects the category row branch.
   */
  public final int type;

  public ExpandableGroupAdapter(
      Context context,
      ArrayList groupData,
      int expandedGroupLayout,
      String[] groupFrom,
      int[] groupTo,
      ArrayList childData,
      int childLayout,
      String[] childFrom,
      int[] childTo,
      int type) {
    super(
        context,
        groupData,
        expandedGroupLayout,
        groupFrom,
        groupTo,
        childData,
        childLayout,
        childFrom,
        childTo);
    this.type = type;
  }

  @Override
  public final View getGroupView(
      int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    switch (type) {
      case 0:
        {
          // Integer.parseInt throws NumberFormatException when "NUMBER" is missing or is not a
          // decimal string, so every group map needs that key.
          int groupCount =
              Integer.parseInt(
                  (String) ((HashMap<String, String>) getGroup(groupPosition)).get("NUMBER"));

          ConstraintLayout cl =
              (ConstraintLayout)
                  super.getGroupView(groupPosition, isExpanded, convertView, parent);
          TextView textView = cl.findViewById(R.id.gpx_content_number);

          // Only counts above zero get a chevron, pointing down when expanded and right when
          // collapsed; with "0" the drawables are left as the base adapter bound them.
          if (groupCount > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, isExpanded ? R.drawable.ic_chevron_down : R.drawable.ic_chevron_right, 0);
          }

          return cl;
        }
      default:
        {
          ConstraintSet set = new ConstraintSet();

          int groupCount =
              Integer.parseInt(
                  (String) ((HashMap<String, String>) getGroup(groupPosition)).get("NUMBER"));
          ConstraintLayout cl =
              (ConstraintLayout)
                  super.getGroupView(groupPosition, isExpanded, convertView, parent);
          TextView textView = cl.findViewById(R.id.registerbeteckning_category_number);

          ImageView imageView = cl.findViewById(R.id.registerbeteckning_category_type);
          int titleEndTarget = 0;
          int titleEndMargin;
          int titleEndSide;
          // A single item, e.g. NUMBER "1", shows the type icon in place of the count; any other
          // count, including 0, shows the count with a chevron.
          if (groupCount == 1) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);

            // Cloning after the visibility change copies the row's current constraints, so the
            // connect below replaces only the title's end link.
            set.clone(cl);
            titleEndMargin = 0;
            titleEndSide = ConstraintSet.END;
            titleEndTarget = R.id.registerbeteckning_category_type;
          } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, isExpanded ? R.drawable.ic_chevron_down : R.drawable.ic_chevron_right, 0);

            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

            set.clone(cl);
            // ConstraintSet.connect takes this margin in pixels, leaving a 10-pixel gap between
            // the title and the count.
            titleEndMargin = 10;
            titleEndSide = ConstraintSet.START;
            titleEndTarget = R.id.registerbeteckning_category_number;
          }

          // Attach the title's end side to the target's start (6) or end (7) side.
          set.connect(R.id.registerbeteckning_category_title, ConstraintSet.END, titleEndTarget, titleEndSide, titleEndMargin);
          // applyTo writes the edited constraints back onto the children, and requestLayout then
          // asks for a new layout pass so a recycled row picks up the changed link.
          set.applyTo(cl);
          cl.setConstraintSet(null);
          cl.requestLayout();

          return cl;
        }
    }
  }
}
