/*
 * Collects tile files for one downloaded area. Each DuplicateTile passed to accept adds its files,
 * across the area's number of levels and under its identifier, to one shared result list.
 */
package app.offline;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import offline.dao.DuplicateTile;
import offline.dao.DownloadedArea;

public final class OfflineAreaRefresher implements Consumer {
    public final DownloadedArea area;
    public final List results;

    /**
     * The list passed in is kept, not copied, so the caller reads the gathered files from its own
     * list after the consumer has run.
     */
    public OfflineAreaRefresher(DownloadedArea downloadedArea, ArrayList arrayList) {
        this.area = downloadedArea;
        this.results = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        List list = this.results;
        DuplicateTile duplicateTile = (DuplicateTile) obj;
        int col = duplicateTile.col;
        int row = duplicateTile.row;
        int zoom = duplicateTile.zoom;
        DownloadedArea downloadedArea = this.area;
        DuplicateTile.addTileFiles(col, row, zoom, downloadedArea.numberLevels, downloadedArea.identifier, list);
    }

    /**
     * Chains a second consumer through the interface's default andThen, which runs this one first.
     */
    public final Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
