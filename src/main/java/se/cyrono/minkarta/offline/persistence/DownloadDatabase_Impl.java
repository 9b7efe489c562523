/*
 * Concrete Room database behind DownloadDatabase. It supplies the change tracker for the
 * downloaded_areas and dubbletter tables, the SQLite open helper, an empty migration setup, table
 * clearing and lazily created DAO instances. Room.databaseBuilder in DownloadDatabase locates this
 * class by its name, and each DAO receives this database in its constructor.
 */
package se.cyrono.minkarta.offline.persistence;

import android.content.Context;

import androidx.annotation.NonNull;

import offline.dao.DownloadDao;
import offline.dao.OfflineStore;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import schema.OpenHelperDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  public volatile DownloadDao _downloadedAreaDao;

  public volatile OfflineStore _tileDao;

  @NonNull
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed. There are no shadow tables or views, so both maps stay
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloaded_areas","dubbletter");
  }

  @NonNull
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The two hash strings are handed to RoomOpenHelper unchanged. OpenHelperDelegate gets this
    // database and the values 1 and 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(this, 1, 1), "d2c587e86d17ef88e70c0995b83ce778", "13f7293d0a724075106150307b792955");
    final Context _context = config.context;
    final String _name = config.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The actual helper comes from whatever factory the configuration carries.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public final List getAutoMigrations(Map autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  @NonNull
  public final Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  @NonNull
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs a type converter, so both map to empty lists.
    _typeConvertersMap.put(DownloadDao.class, Collections.emptyList());
    _typeConvertersMap.put(OfflineStore.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final void clearAllTables() {
    // Deleting every row is blocking work, so a call from the main thread is rejected before any
    // SQL runs.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloaded_areas`");
      _db.execSQL("DELETE FROM `dubbletter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run in finally, even if a delete failed. SQLite refuses
      // VACUUM inside a transaction, so it is skipped while one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final DownloadDao getDownloadedAreaDao() {
    // Lazy, double-checked creation under this database's monitor. The volatile field lets later
    // calls return the existing DAO without locking.
    if (_downloadedAreaDao != null) {
      return _downloadedAreaDao;
    } else {
      synchronized(this) {
        if(_downloadedAreaDao == null) {
          _downloadedAreaDao = new DownloadDao(this);
        }
        return _downloadedAreaDao;
      }
    }
  }

  @Override
  public final OfflineStore getTileDao() {
    // Same pattern as the area DAO, guarded by the same lock.
    if (_tileDao != null) {
      return _tileDao;
    } else {
      synchronized(this) {
        if(_tileDao == null) {
          _tileDao = new OfflineStore(this);
        }
        return _tileDao;
      }
    }
  }
}
