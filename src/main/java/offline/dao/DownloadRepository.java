/*
 * Connects the offline download DAOs and exposes them to callers. The constructor takes the area
 * DAO and the tile store from the DownloadDatabase singleton and builds a LiveData that re-runs an
 * AreaQueryTask whenever Room's invalidation tracker reports a change to downloaded_areas.
 * getAreas gives a one-off snapshot instead, by submitting a ListQueryCallable in mode 0 to
 * MapsActivity's executor and blocking on it.
 */
package offline.dao;

import android.app.Application;

import e1.c0_2;
import androidx.lifecycle.LiveData;
import e1.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.offline.persistence.DownloadDatabase;

public final class DownloadRepository {
    public final DownloadDao areaDao;
    public final OfflineStore dubbletterDao;
    public final LiveData tracker;

    /**
     * Builds the live list of downloaded_areas, driven by an AreaQueryTask on the same query.
     */
    public DownloadRepository(Application application) {
        DownloadDatabase downloadDatabase = DownloadDatabase.getInstance(application);
        this.areaDao = downloadDatabase.getDownloadedAreaDao();
        this.dubbletterDao = downloadDatabase.getTileDao();

        this.areaDao.getClass();
        c0_2 statementQuery = c0_2.j("SELECT * FROM downloaded_areas", 0);
        z_2 persistence = (z_2) ((DownloadDao) this.areaDao).database;
        AreaQueryTask computation = new AreaQueryTask((DownloadDao) this.areaDao, statementQuery);
        // The table name array decides which changes re-run the query, and false asks Room not to
        // wrap the computation in a transaction.
        this.tracker = persistence.getInvalidationTracker().createLiveData(new String[]{"downloaded_areas"}, false, computation);
    }

    /**
     * Blocks the caller until the query finishes; any failure, including interruption or a query
     * exception wrapped by get, is printed and returned as an empty list, so callers see the same
     * result for an error and for no areas.
     */
    public final List getAreas() {
        try {

            return (List) MapsActivity.instance.getExecutor().submit(new ListQueryCallable(0, this.areaDao)).get();

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

}
