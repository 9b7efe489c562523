/*
 * Reads a whole table into a list on the calling thread, with taskType choosing the table and
 * argument supplying the DAO: 0 expects a DownloadDao and returns each downloaded_areas row as a
 * DownloadedArea; any other value expects an OfflineStore and returns each dubbletter row as a
 * DuplicateTile. DownloadRepository.getAreas submits mode 0 and waits for it. Both modes look up
 * column indexes by name once, then copy each cursor row into a new object, releasing the cursor
 * and query object on success and on failure.
 */
package offline.dao;

import android.database.Cursor;

import e1.c0_2;
import e1.z_2;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

public final class ListQueryCallable implements Callable {
    public final int taskType;
    public final Object argument;

    public ListQueryCallable(int taskType, Object argument) {
        this.taskType = taskType;
        this.argument = argument;
    }

    /**
     * DownloadRepository: selects all areas via DownloadDao
     * <p>
     * OfflineStore: selects all existing tilereferences
     */
    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0: {
                // A mismatch between taskType and argument's type throws ClassCastException here,
                // before any query is made.
                DownloadDao dataAccessObject = (DownloadDao) this.argument;

                c0_2 statementQuery = c0_2.j("SELECT * FROM downloaded_areas", 0);
                z_2 persistence = (z_2) dataAccessObject.database;
                persistence.b();
                Cursor cursor = g5.b_2.q(persistence, statementQuery, false);

                try {
                    // Names must match the table's columns exactly, or getColumnIndexOrThrow
                    // throws; several differ from the field names, such as number_levels and
                    // numberTilesAtTopLevelDownloadedSofar with a lower-case f.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int actualSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualSize");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int downLoadingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downLoading");
                    int downloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
                    int pausedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paused");
                    int visibleOnMapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibleOnMap");
                    int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                    int urlTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlType");
                    int startLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startLevel");
                    int numberLevelsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_levels");
                    int tilesAtTopLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numberTilesAtTopLevel");
                    int tilesDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "numberTilesAtTopLevelDownloadedSofar");
                    int timeToDownloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeToDownloadLatestTilePyramide");
                    int swLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "swLat");
                    int swLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "swLon");
                    int neLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "neLat");
                    int neLonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "neLon");
                    // Presizes the list to the row count; moveToNext starts before the first row,
                    // so an empty table returns an empty list.
                    ArrayList dispatcherList = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // The no-arg constructor's defaults, the current creation time included,
                        // are all replaced by the column values read below.
                        DownloadedArea download = new DownloadedArea();
                        download.areaId = !cursor.isNull(idIndex) ? cursor.getString(idIndex) : null;
                        download.name = !cursor.isNull(nameIndex) ? cursor.getString(nameIndex) : null;
                        download.size = cursor.getDouble(sizeIndex);
                        download.actualSize = cursor.getLong(actualSizeIndex);
                        // created is stored as text; a null column leaves created null rather than
                        // the default time, and text not in LocalDateTime's ISO form makes parse
                        // throw, which the catch below rethrows after releasing the cursor.
                        String dateTime = cursor.isNull(createdIndex) ? null : cursor.getString(createdIndex);

                        download.created = dateTime == null ? null : LocalDateTime.parse(dateTime);
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        download.downLoading = cursor.getInt(downLoadingIndex) != 0;
                        download.downloaded = cursor.getInt(downloadedIndex) != 0;
                        download.paused = cursor.getInt(pausedIndex) != 0;
                        download.visibleOnMap = cursor.getInt(visibleOnMapIndex) != 0;
                        download.identifier = !cursor.isNull(identifierIndex) ? cursor.getString(identifierIndex) : null;
                        download.urlType = !cursor.isNull(urlTypeIndex) ? cursor.getString(urlTypeIndex) : null;
                        download.startLevel = cursor.getInt(startLevelIndex);
                        download.numberLevels = cursor.getInt(numberLevelsIndex);
                        download.numberTilesAtTopLevel = cursor.getInt(tilesAtTopLevelIndex);
                        int downloadedSoFar = cursor.getInt(tilesDownloadedIndex);
                        // Same class-level lock that setTimeToDownloadLatestTilePyramide takes.
                        synchronized(DownloadedArea.class) {
                            download.numberTilesAtTopLevelDownloadedSoFar = downloadedSoFar;
                        }
                        download.setTimeToDownloadLatestTilePyramide(cursor.getLong(timeToDownloadIndex));
                        download.swLat = cursor.getDouble(swLatIndex);
                        download.swLon = cursor.getDouble(swLonIndex);
                        download.neLat = cursor.getDouble(neLatIndex);
                        download.neLon = cursor.getDouble(neLonIndex);
                        dispatcherList.add(download);
                    }

                    cursor.close();
                    statementQuery.l();
                    return dispatcherList;
                } catch (Throwable throwable) {
                    cursor.close();
                    statementQuery.l();
                    throw throwable;
                }
            }
            default: {
                // Every taskType other than 0 lands here, so argument must be an OfflineStore
                // built from a database.
                OfflineStore offlineStore = (OfflineStore) this.argument;
                c0_2 statementQuery = c0_2.j("SELECT * FROM dubbletter", 0);
                ((z_2) offlineStore.transportContext).b();
                Cursor cursor = g5.b_2.q((z_2) offlineStore.transportContext, statementQuery, false);

                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int rowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row");
                    int colIndex = CursorUtil.getColumnIndexOrThrow(cursor, "col");
                    int zoomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zoom");
                    int refCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_references");
                    ArrayList tileList = new ArrayList(cursor.getCount());

                    // Rows are copied as they are: tiles equal by row, col and zoom each appear in
                    // the list.
                    while (cursor.moveToNext()) {
                        DuplicateTile dublett = new DuplicateTile();
                        dublett.id = cursor.getInt(idIndex);
                        dublett.row = cursor.getInt(rowIndex);
                        dublett.col = cursor.getInt(colIndex);
                        dublett.zoom = cursor.getInt(zoomIndex);
                        dublett.numberReferences = cursor.getInt(refCountIndex);
                        tileList.add(dublett);
                    }

                    return tileList;
                } finally {
                    cursor.close();
                    statementQuery.l();
                }
            }
        }
    }

}
