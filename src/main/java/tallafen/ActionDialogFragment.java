/*
 * Builds one of four AlertDialogs, styled with MapSelectorTheme and chosen by the mode passed at
 * construction: an editor for a category name (mode 0), an editor for a favorite's name and
 * category (mode 1), a list of search results (mode 2), or a plain message box for any other mode.
 * What primary and secondary hold depends on the mode, and onCreateDialog casts them to match, so
 * callers must pair each mode with matching objects. In mode 2 the fragment is also the click
 * listener of its flat result list. A click refreshes the chosen item and closes both this dialog
 * and the parent dialog it was given.
 */
package tallafen;

import android.os.Bundle;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.Favorite;
import app.favorites.FavoriteCategory;
import app.maputil.MapUtils;
import app.packs.FavoriteUtils;
import app.route.ExpandableGroupAdapter;
import app.search.OnItemClickListener;
import app.search.ResultAdapter;
import app.search.SearchItem;
import handlers.ViewClickListener;
import registry.RegisterDesignation;

import com.google.android.material.textfield.TextInputEditText;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import o.StringComparator;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.R;

public final class ActionDialogFragment extends DialogFragment implements OnItemClickListener
{
    public static final int NO_CODE = 0;
    /**
     * Selects the dialog onCreateDialog builds: 0, 1 and 2 each have their own layout, and any
     * other value gives the message dialog.
     */
    public final int mode;
    /**
     * Mode 0 holds the FavoriteCategory being renamed and mode 1 the Favorite being edited. Mode
     * 2, set by the two-argument constructor, holds the parent DialogFragment. Other modes hold
     * the title String.
     */
    public final Object primary;
    /**
     * Mode 1 leaves it unread here, but DialogConfirmClickListener reads it back as the
     * FavoritesDialogFragment to refresh. Mode 2 holds the List of results shown, and other modes
     * hold the message String.
     */
    public final Object secondary;

    /**
     * Whatever the parameter names say, length becomes the mode, item the primary value and
     * listener the secondary value.
     */
    public ActionDialogFragment(Object item, int length, Object listener) {
        this.mode = length;
        this.primary = item;
        this.secondary = listener;
    }

    /**
     * Each branch inflates its layout with a null parent because the view is handed to the builder
     * through setView or setCustomTitle. Nothing is cached, so every call rebuilds the view from
     * the fields.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Object obj = this.primary;
        Object obj2 = this.secondary;

        switch(this.mode) {
            default:
                // Message mode: secondary fills the body text and primary the custom title, both
                // cast to String, so any other type throws ClassCastException here.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), R.style.MapSelectorTheme);
                View c = this.requireActivity().getLayoutInflater().inflate(R.layout.message_dialog, null);
                ((TextView)c.findViewById(R.id.message_text)).setText((String)obj2);

                @SuppressLint("InflateParams") View title = this.requireActivity().getLayoutInflater().inflate(R.layout.message_dialog_title, null);
                ((TextView)title.findViewById(R.id.message_dialog_titletext)).setText((String)obj);

                return builder.setCustomTitle(title).setView(c).
                        setPositiveButton(R.string.ok, new DialogDismissListener(this,8)).create();
            // Category rename: the field starts with the category's current name and suggests the
            // category names held by searchTaskQueue.
            case 0: AlertDialog.Builder aB = new AlertDialog.Builder(this.getContext(), R.style.MapSelectorTheme);

                LayoutInflater el3 = this.requireActivity().getLayoutInflater();
                View dialogView4 = el3.inflate(R.layout.edit_category, null);
                AppCompatAutoCompleteTextView categoryEdit = dialogView4.findViewById(R.id.edit_category_name_edittext);
                categoryEdit.setText(((FavoriteCategory)obj).name);
                categoryEdit.setAdapter(new ArrayAdapter<String>(this.requireContext(), R.layout.category_autocomplete, MapsActivity.instance.searchTaskQueue.getCategoryNames()));
                categoryEdit.setThreshold(0);

                aB.setView(dialogView4);
                // The Save handler receives the text view itself, so it reads the text as edited
                // at the moment Save is pressed, not as it was at creation.
                aB.setPositiveButton(R.string.save, new DialogClickHandler(this, 2, categoryEdit));
                aB.setNegativeButton(R.string.cancel, new DialogDismissListener(this, 1));
                // Back and outside taps cannot dismiss this dialog, so only Save or Cancel close
                // it.
                this.setCancelable(false);

                return aB.create();
            // Favorite edit: the name and category fields are prefilled from the Favorite in
            // primary, and DialogConfirmClickListener writes both back when Save is pressed.
            case 1: AlertDialog.Builder  builder2 = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
                LayoutInflater inflater3 = this.requireActivity().getLayoutInflater();
                View dialogLayout2 = inflater3.inflate(R.layout.edit_favorite, null);
                TextInputEditText nameEdit = dialogLayout2.findViewById(R.id.favorite_title_edittext);
                AppCompatAutoCompleteTextView categoryEdit1 = dialogLayout2.findViewById(R.id.favorite_category_edittext);

                nameEdit.setText(((Favorite)obj).name);
                categoryEdit1.setText(((Favorite)obj).category);
                categoryEdit1.setAdapter(new ArrayAdapter<String>(this.requireContext(), R.layout.category_autocomplete, MapsActivity.instance.searchTaskQueue.getCategoryNames()));
                categoryEdit1.setThreshold(0);
                builder2.setView(dialogLayout2);
                builder2.setPositiveButton(R.string.save, new DialogConfirmClickListener(this, nameEdit, categoryEdit1));
                builder2.setNegativeButton(R.string.cancel, new DialogDismissListener(this, 2));
                setCancelable(false);
                return builder2.create();
            case 2:
                // The search controller is collapsed before the results dialog is built.
                MapsActivity.instance.searchController.collapse();
                AlertDialog.Builder builder3 = new AlertDialog.Builder(getContext(), R.style.MapSelectorTheme);
                LayoutInflater el1 = this.requireActivity().getLayoutInflater();
                View result1;

                // Designations are grouped only when the first result is a RegisterDesignation.
                // The list must be non-empty here, since get(0) on an empty list throws.
                if(((List) obj2).get(0) instanceof RegisterDesignation)
                {
                    List list =  (List) ((List) obj2).stream().map(new FieldExtractor(2)).collect(Collectors.toList()); // get designations
                    // The TreeMap keeps the group keys ordered by StringComparator.
                    Map<String, List<RegisterDesignation>> map = new TreeMap<String, List<RegisterDesignation>>(new StringComparator());
                    for(Iterator iterator = list.iterator(); iterator.hasNext();)
                    {
                        RegisterDesignation item = (RegisterDesignation)iterator.next();
                        // The key joins area, tract and block, so designations that share all
                        // three fall into one list. For example, two items with equal area, tract
                        // and block give one key whose list holds both.
                        String sDesc = item.area + item.tract + item.block;
                        if(map.containsKey(sDesc))
                        {
                            List list1 = map.get(sDesc);
                            list1.add(item);
                        } else
                        {
                            ArrayList list2 = new ArrayList();
                            list2.add(item);
                            map.put(sDesc, list2);
                        }
                    }

                    // The grouped view is used only with at least two distinct keys. A single key
                    // falls back to the flat result list.
                    if(map.keySet().size() > 1)
                    {
                        result1 = el1.inflate(R.layout.registerbeteckning_list_dialog, null);
                        ExpandableListView expandable = result1.findViewById(R.id.listview_searchresult);

                        ArrayList groupData1 = new ArrayList();
                        ArrayList childData2 = new ArrayList();
                        // The index of each list in sorted is the group position, used both for
                        // the adapter rows built below and by the two click listeners.
                        ArrayList sorted = MapUtils.sortAndCollectLists(map);

                        for(int group = 0; group < sorted.size(); group++)
                        {
                            HashMap groupData2 = new HashMap();
                            groupData1.add(groupData2);
                            // A group of several designations is named by formatAddress over the
                            // whole list, and a group of one shows its single designation
                            // formatted. For example, a group of 3 shows that name with NUMBER
                            // "3".
                            groupData2.put("NAME", ((List)sorted.get(group)).size() > 1 ?
                                    MapUtils.formatAddress((List)sorted.get(group)) : FavoriteUtils.formatDesignation(((RegisterDesignation)((List)sorted.get(group)).get(0)).toString()));

                            groupData2.put("NUMBER", Integer.toString(((List)sorted.get(group)).size()));
                            ArrayList childData1 = new ArrayList();

                            // Each child row shows one formatted designation, in the order of its
                            // group's list.
                            for(int child = 0; child < ((List)sorted.get(group)).size(); child++)
                            {
                                HashMap investigate = new HashMap();
                                childData1.add(investigate);
                                investigate.put("NAME", FavoriteUtils.formatDesignation(((RegisterDesignation)((List)sorted.get(group)).get(child)).toString()));
                            }

                            childData2.add(childData1);
                        }

                        // Keys and view ids pair by index: NAME goes to the group title view and
                        // NUMBER to the count view.
                        String groupFrom[] = {"NAME","NUMBER"};
                        int groupTo[] = {R.id.registerbeteckning_category_title, R.id.registerbeteckning_category_number};
                        String childFrom[] = {"NAME"};
                        int childTo[] = {R.id.registerbeteckning_title};

                        ExpandableGroupAdapter adapter = new ExpandableGroupAdapter(this.getContext(), groupData1,
                                R.layout.registerbeteckning_list_category, groupFrom, groupTo, childData2,
                                R.layout.registerbeteckning_list_row, childFrom, childTo,1);

                        expandable.setAdapter(adapter);
                        // Both listeners get the same sorted list, so the group and child
                        // positions they receive index straight into it.
                        expandable.setOnChildClickListener(new FavoriteDialogChildClickListener(this, sorted));
                        expandable.setOnGroupClickListener(new FavoriteDialogGroupClickListener(this, sorted));
                    }  else
                        {
                            // With only one group, the unmapped results in secondary are shown as
                            // a flat list, and clicks return through onItemClick.
                            result1 = el1.inflate(R.layout.searchresult_dialog, null);
                            RecyclerView recyclerView = result1.findViewById(R.id.search_result_recycler);
                            ResultAdapter searchResultAdapter = new ResultAdapter(this.getContext(), ((List) obj2), this);
                            searchResultAdapter.listener = this;
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(searchResultAdapter);
                        }
                } else
                {
                    // Results of any type other than RegisterDesignation always use the flat list.
                    result1 = el1.inflate(R.layout.searchresult_dialog, null);
                    RecyclerView recyclerView = result1.findViewById(R.id.search_result_recycler);
                    ResultAdapter searchResultAdapter = new ResultAdapter(this.getContext(), ((List) obj2), this);
                    searchResultAdapter.listener = this;
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(searchResultAdapter);
                }

                View title1 = this.requireActivity().getLayoutInflater().inflate(R.layout.groupsearchresult_title, null);
                title1.setOnClickListener(new ViewClickListener(6, this));

                builder3.setCustomTitle(title1);
                builder3.setView(result1);
                return builder3.create();
        }
    }

    @Override
    public final void onItemClick(int position)
    {
        // Used in mode 2, where secondary must be the result list and primary a DialogFragment.
        // dismiss() is called on the parent first, then on this fragment.
        SearchItem searchItem = (SearchItem) ((List) this.secondary).get(position);
        searchItem.refresh();
        ((DialogFragment) this.primary).dismiss();
        dismiss();
    }

    /**
     * Mode 2 constructor: the results become secondary and the parent dialog becomes primary,
     * which onItemClick dismisses along with this fragment.
     */
    public ActionDialogFragment(ArrayList results, DialogFragment parent) {
        this.mode = 2;
        this.secondary = results;
        this.primary = parent;
    }
}
