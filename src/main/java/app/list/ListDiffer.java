package app.list;

import listdiff.DifferConfig;
import listdiff.UpdateCallback;

/** The list differ of a row adapter. */
public final class ListDiffer extends listdiff.ListDiffer {

    public ListDiffer(UpdateCallback updateCallback, DifferConfig config) {
        super(updateCallback, config);
    }
}
