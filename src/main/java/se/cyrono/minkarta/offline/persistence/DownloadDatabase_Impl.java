package se.cyrono.minkarta.offline.persistence;

import android.content.Context;

import androidx.annotation.NonNull;

import offline.dao.DownloadDao;
import offline.dao.OfflineStore;

import e1.b0_2;
import e1.b_2;
import e1.m_2;

import f1.a_2;

import i1.c_2;
import i1.e_2;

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
  public final m_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Declares the two tables, with no shadow tables and no views.
    return new m_2(this, _shadowTablesMap, _viewTables, "downloaded_areas","dubbletter");
  }

  @NonNull
  @Override
  public final e_2 e(@NonNull final b_2 config) {
    // The delegate and both identity strings have to stay consistent with the tables declared
    // above.
    final b0_2 _openCallback = new b0_2(config, new OpenHelperDelegate(this, 1, 1), "d2c587e86d17ef88e70c0995b83ce778", "13f7293d0a724075106150307b792955");
    final Context _context = config.a;
    final String _name = config.b;
    final c_2 _sqliteConfig = new c_2(_context, _name, _openCallback, false, false);
    return config.c.e(_sqliteConfig);
  }

  @Override
  @NonNull
  public final List g(LinkedHashMap autoMigrationSpecs) {
    // No automatic migrations are supplied.
    return Arrays.asList(new a_2[0]);
  }

  @Override
  @NonNull
  public final Set i() {
    // The returned set is empty.
    return new HashSet<>();
  }

  @Override
  @NonNull
  public final Map j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs any type converters.
    _typeConvertersMap.put(DownloadDao.class, Collections.emptyList());
    _typeConvertersMap.put(OfflineStore.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Lazily creates the DAO at most once per database. The volatile field allows the first check to
  // skip the lock, and the second check stops two threads from both creating one.
  @Override
  public final DownloadDao getDownloadedAreaDao() {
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
