/*
 * Gives access to the downloaded_areas table. The DownloadDatabase constructor builds one adapter
 * or statement per kind of write and keeps each in an Object-typed field, so every use casts it
 * back. findById reads one area and insertArea writes one inside a transaction. Both call
 * assertNotMainThread on the database before touching storage. The Context constructor fills the
 * same fields from styled attributes instead.
 */
package offline.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;

import androidx.appcompat.widget.s_2;

import app.packs.FavoriteUtils;
import app.preference.InsertAdapter;

import camera.CameraUpdates;

import compat.PermissionCompat;

import dbutil.DbUtil;

import java.time.LocalDateTime;

import se.cyrono.minkarta.R;
import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

import sqldb.EntityUpdateAdapter;
import sqldb.SqlDatabase;
import sqldb.SqlQuery;

import styleables.Styleables;

public final class DownloadDao {
    /**
     * Holds the DownloadDatabase when built from one; every SqlDatabase cast in this class depends
     * on that.
     */
    public final Object database;
    /**
     * AreaUpdateQuery kind 2, which sets the downLoading flag, when built from the database.
     */
    public final Object setDownLoadingQuery;
    public final Object insertAdapter;
    public final Object deleteAdapter;
    /**
     * EntityMutationAdapter kind 1, the full-row update that insertArea hands each area to.
     */
    public final Object updateAdapter;
    /**
     * AreaUpdateQuery kind 0, which adds size and tile deltas to an area's totals.
     */
    public final Object addProgressQuery;
    public final Object setDownloadedQuery;
    /**
     * AreaUpdateQuery kind 3, which deletes every row.
     */
    public final Object deleteAllQuery;

    /**
     * Reads resource ids from the styled attributes of the resolved calendar style, getting 0 for
     * an unset index, and passes each to s_2.b. Index 6 instead gives a colour list whose default
     * colour is set on a new Paint. recycle() comes last because the TypedArray must not be read
     * after it is returned.
     */
    public DownloadDao(Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(PermissionCompat.resolveAttribute(R.attr.materialCalendarStyle, context, com.google.android.material.datepicker.k_2.class.getCanonicalName()).data, Styleables.materialCalendar);
        this.database = s_2.b(context, obtainStyledAttributes.getResourceId(3, 0));
        this.setDownLoadingQuery = s_2.b(context, obtainStyledAttributes.getResourceId(1, 0));
        this.insertAdapter = s_2.b(context, obtainStyledAttributes.getResourceId(2, 0));
        this.deleteAdapter = s_2.b(context, obtainStyledAttributes.getResourceId(4, 0));
        ColorStateList colors = CameraUpdates.getColorStateList(context, obtainStyledAttributes, 6);
        this.updateAdapter = s_2.b(context, obtainStyledAttributes.getResourceId(8, 0));
        this.addProgressQuery = s_2.b(context, obtainStyledAttributes.getResourceId(7, 0));
        this.setDownloadedQuery = s_2.b(context, obtainStyledAttributes.getResourceId(9, 0));
        Paint paint = new Paint();
        this.deleteAllQuery = paint;
        ((Paint) paint).setColor(colors.getDefaultColor());
        obtainStyledAttributes.recycle();
    }

    /**
     * Each statement object is bound to this same database, and its kind number selects the SQL it
     * produces.
     */
    public DownloadDao(DownloadDatabase downloadDatabase) {
        this.database = downloadDatabase;
        this.insertAdapter = new InsertAdapter(this, downloadDatabase, 7);
        this.deleteAdapter = new EntityMutationAdapter(this, downloadDatabase, 0);
        this.updateAdapter = new EntityMutationAdapter(this, downloadDatabase, 1);
        this.addProgressQuery = new AreaUpdateQuery(downloadDatabase, 0);
        this.setDownloadedQuery = new AreaUpdateQuery(downloadDatabase, 1);
        this.setDownLoadingQuery = new AreaUpdateQuery(downloadDatabase, 2);
        this.deleteAllQuery = new AreaUpdateQuery(downloadDatabase, 3);
    }

    /**
     * Returns the first row whose id matches str under LIKE, or null when none does. A null str
     * binds NULL, and id LIKE NULL matches no row in SQL, so the result is then null.
     */
    public final DownloadedArea findById(String str) {
        String value;
        SqlQuery query = SqlQuery.acquire("SELECT * FROM downloaded_areas WHERE id LIKE ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(str, 1);
        }
        SqlDatabase database = (SqlDatabase) this.database;
        database.assertNotMainThread();
        Cursor cursor = DbUtil.query(database, query, false);
        try {
            int idColumn = FavoriteUtils.columnIndex(cursor, "id");
            int nameColumn = FavoriteUtils.columnIndex(cursor, "name");
            int sizeColumn = FavoriteUtils.columnIndex(cursor, "size");
            int actualSizeColumn = FavoriteUtils.columnIndex(cursor, "actualSize");
            int createdColumn = FavoriteUtils.columnIndex(cursor, "created");
            int downLoadingColumn = FavoriteUtils.columnIndex(cursor, "downLoading");
            int downloadedColumn = FavoriteUtils.columnIndex(cursor, "downloaded");
            int pausedColumn = FavoriteUtils.columnIndex(cursor, "paused");
            int visibleOnMapColumn = FavoriteUtils.columnIndex(cursor, "visibleOnMap");
            int identifierColumn = FavoriteUtils.columnIndex(cursor, "identifier");
            int urlTypeColumn = FavoriteUtils.columnIndex(cursor, "urlType");
            int startLevelColumn = FavoriteUtils.columnIndex(cursor, "startLevel");
            int numberLevelsColumn = FavoriteUtils.columnIndex(cursor, "number_levels");
            int tilesAtTopLevelColumn = FavoriteUtils.columnIndex(cursor, "numberTilesAtTopLevel");
            int tilesDownloadedSoFarColumn = FavoriteUtils.columnIndex(cursor, "numberTilesAtTopLevelDownloadedSofar");
            int timeToDownloadColumn = FavoriteUtils.columnIndex(cursor, "timeToDownloadLatestTilePyramide");
            int swLatColumn = FavoriteUtils.columnIndex(cursor, "swLat");
            int swLonColumn = FavoriteUtils.columnIndex(cursor, "swLon");
            int neLatColumn = FavoriteUtils.columnIndex(cursor, "neLat");
            int neLonColumn = FavoriteUtils.columnIndex(cursor, "neLon");
            DownloadedArea downloadedArea = null;
            // Only the first row is mapped. Under LIKE, % or _ in str can match several ids, and
            // rows after the first are ignored.
            if (cursor.moveToFirst()) {
                DownloadedArea found = new DownloadedArea();
                found.areaId = cursor.isNull(idColumn) ? null : cursor.getString(idColumn);
                found.name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                found.size = cursor.getDouble(sizeColumn);
                found.actualSize = cursor.getLong(actualSizeColumn);
                String createdText = cursor.isNull(createdColumn) ? null : cursor.getString(createdColumn);
                if (createdText == null) {
                    found.created = null;
                } else {
                    // Parsed as an ISO local date-time, the format EntityMutationAdapter writes.
                    found.created = LocalDateTime.parse(createdText);
                }
                found.downLoading = cursor.getInt(downLoadingColumn) != 0;
                boolean visible = true;
                if (cursor.getInt(downloadedColumn) != 0) {
                    found.downloaded = true;
                } else {
                    found.downloaded = false;
                }
                if (cursor.getInt(pausedColumn) != 0) {
                    found.paused = true;
                } else {
                    found.paused = false;
                }
                if (cursor.getInt(visibleOnMapColumn) == 0) {
                    visible = false;
                }
                found.visibleOnMap = visible;
                value = cursor.isNull(identifierColumn) ? null : cursor.getString(identifierColumn);
                found.identifier = value;
                value = cursor.isNull(urlTypeColumn) ? null : cursor.getString(urlTypeColumn);
                found.urlType = value;
                found.startLevel = cursor.getInt(startLevelColumn);
                found.numberLevels = cursor.getInt(numberLevelsColumn);
                found.numberTilesAtTopLevel = cursor.getInt(tilesAtTopLevelColumn);
                int downloadedSoFar = cursor.getInt(tilesDownloadedSoFarColumn);
                // Written under the DownloadedArea class lock, the same monitor AreaQueryTask uses
                // for this field.
                synchronized (DownloadedArea.class)
                {
                    found.numberTilesAtTopLevelDownloadedSoFar = downloadedSoFar;
                }
                found.setTimeToDownloadLatestTilePyramide(cursor.getLong(timeToDownloadColumn));
                found.swLat = cursor.getDouble(swLatColumn);
                found.swLon = cursor.getDouble(swLonColumn);
                found.neLat = cursor.getDouble(neLatColumn);
                found.neLon = cursor.getDouble(neLonColumn);
                downloadedArea = found;
            }
            return downloadedArea;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Passes the area to the adapter in updateAdapter inside one transaction.
     * setTransactionSuccessful is reached only if handle returns normally; otherwise
     * endTransaction ends the transaction without committing.
     */
    public final void insertArea(DownloadedArea downloadedArea) {
        SqlDatabase database = (SqlDatabase) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.updateAdapter).handle(downloadedArea);
            ((SqlDatabase) this.database).setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

}
