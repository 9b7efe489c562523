/*
 * Supplies the SQL for fixed write statements on downloaded_areas, chosen by kind; kind 3, like
 * any kind above 2, deletes every row.
 */
package offline.dao;

import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

import shared.SharedStatement;

public final class AreaUpdateQuery extends SharedStatement {

    public final int kind;

    public AreaUpdateQuery(DownloadDatabase downloadDatabase, int i) {
        super(downloadDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // Adds the first two arguments to the stored totals instead of overwriting them,
                // so callers pass deltas; ids are matched with LIKE.
                return "UPDATE downloaded_areas SET actualSize = actualSize + ?, numberTilesAtTopLevelDownloadedSofar = numberTilesAtTopLevelDownloadedSofar + ?,timeToDownloadLatestTilePyramide = ? WHERE id LIKE ?";
            case 1:
                return "UPDATE downloaded_areas SET downloaded = ? WHERE id LIKE ?";
            case 2:
                return "UPDATE downloaded_areas SET downLoading = ? WHERE id LIKE ?";
            default:
                return "DELETE FROM downloaded_areas";
        }
    }
}
