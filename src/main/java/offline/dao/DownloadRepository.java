package offline.dao;

import android.app.Application;

import e1.c0_2;
import e1.e0_2;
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
    public final e0_2 tracker;

    /**
     * Builds the e0_2 tracker over downloaded_areas, driven by an AreaQueryTask on the same query.
     */
    public DownloadRepository(Application application) {
        DownloadDatabase downloadDatabase = DownloadDatabase.getInstance(application);
        this.areaDao = downloadDatabase.getDownloadedAreaDao();
        this.dubbletterDao = downloadDatabase.getTileDao();

        this.areaDao.getClass();
        c0_2 statementQuery = c0_2.j("SELECT * FROM downloaded_areas", 0);
        String[] resolvedTables = (new String[]{"downloaded_areas"});

        z_2 persistence = (z_2) ((DownloadDao) this.areaDao).database;
        e1.m_2 tracker = persistence.e;
        AreaQueryTask computation = new AreaQueryTask((DownloadDao) this.areaDao, statementQuery);
        tracker.getClass();
        String[] internalNormalized = tracker.d(resolvedTables);
        Map containerMap = tracker.d;

        // Every name from tracker.d must be a key of the map; an unknown table throws
        // IllegalArgumentException here.
        for (String currentInput : internalNormalized) {
            // Locale.US keeps lower-casing independent of the device locale, so names with 'I'
            // still match.
            Locale currentLocale = Locale.US;
            String normalized = currentInput.toLowerCase(currentLocale);
            if (!containerMap.containsKey(normalized)) {
                String message = "There is no table with name " + currentInput;
                throw new IllegalArgumentException(message.toString());
            }
        }

        a2.l_2 trackerStore = tracker.j;
        trackerStore.getClass();
        this.tracker = new e0_2((z_2) trackerStore.d, trackerStore, computation, internalNormalized);
    }

    /**
     * Blocks the caller until the executor finishes the query; MapsActivity.instance must already
     * be set.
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
