/*
 * Combines three roles. As an InstanceProvider it returns a new PackProgressTracker for kind 0 and
 * a PackHelper otherwise. As a RegistrarProcessor it rewraps named components with a NamedFactory.
 * enqueueTiles turns a downloaded area into a background work chain: one request per tile covering
 * the area at its start level, then a verify step, then a notification step, all tagged with the
 * area id. On SDK levels above 30 each request is marked expedited.
 */
package app.packs;

import android.os.Build;

import chain.WorkChain;
import com.google.firebase.components.ComponentRegistrar;
import components.RegisteredComponent;
import components.RegistrarProcessor;
import factories.NamedFactory;
import common.TileCoordinate;
import inject.InstanceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import offline.dao.DownloadedArea;
import se.cyrono.minkarta.MapsActivity;
import se.cyrono.minkarta.offline.workers.NotificationWorker;
import se.cyrono.minkarta.offline.workers.RecursiveTileWorker;
import se.cyrono.minkarta.offline.workers.VerifyDownloadWorker;
import support.PackHelper;
import mathutil.TileMath;
import work.InputData;
import work.RequestBuilder;
import work.SingleRequestBuilder;
import workmanager.WorkQueue;

public final class TileWorkScheduler implements InstanceProvider, RegistrarProcessor {

  public final int kind;

  public TileWorkScheduler(int kind) {
    this.kind = kind;
  }

  /**
   * Element index check: valid indices are 0 to len-1, so len 3 accepts 0, 1 and 2 and rejects 3.
   */
  public static void checkIndex(int index, int len) {
    if (index < 0 || index >= len) {
      throw new IndexOutOfBoundsException("index: " + index + ", size: " + len);
    }
  }

  /**
   * Position check also allows index equal to len, so len 3 accepts 0 through 3.
   */
  public static void checkPositionIndex(int index, int len) {
    if (index < 0 || index > len) {
      throw new IndexOutOfBoundsException("index: " + index + ", size: " + len);
    }
  }

  public static void enqueueTiles(DownloadedArea area) {
    List tilerequests = new ArrayList<>();
    // The northeast corner gives the tile whose row starts the row loop and whose column ends the
    // column loop; if that order does not hold, the loops run zero times.
    TileCoordinate tile1 = TileMath.toTile(area.getBounds().northeast, area.startLevel);
    TileCoordinate tile2 = TileMath.toTile(area.getBounds().southwest, area.startLevel);

    // Both ranges are inclusive; for example, rows 10..11 and columns 20..22 yield 2 x 3 = 6 tile
    // requests.
    for (int y = tile1.row; y <= tile2.row; y++) {
      for (int x = tile2.column; x <= tile1.column; x++) {

        RequestBuilder tileWork;

        // Expedited scheduling is requested only when SDK_INT is 31 or higher.
        if (Build.VERSION.SDK_INT > 30) {
          tileWork = new SingleRequestBuilder(RecursiveTileWorker.class).tag(area.areaId);
          // run as expedited work
          androidx.activity.f_2.o(1, "policy");
          tileWork.spec.expedited = true;
          tileWork.spec.quotaPolicy = 1;
        } else {
          tileWork = new SingleRequestBuilder(RecursiveTileWorker.class).tag(area.areaId);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("COL", x);
        map.put("ROW", y);
        // The row and column above are tiles at the area's start level.
        map.put("ZOOM", area.startLevel);
        map.put("NumberLevels", area.numberLevels);
        map.put("UUID", area.areaId);
        map.put(
            "UrlType",
            androidx.activity.f_2.e(
                androidx.activity.f_2.E(
                    area.urlType)));
        InputData data = new InputData(map);
        InputData.validate(data);
        tileWork.spec.input = data;

        // A new builder is created and turned into a request for each tile, so none is shared
        // across tiles.
        tilerequests.add(tileWork.create());
      }
    }

    // Reads the application context through a static activity instance, so MapsActivity.instance
    // must be set before this runs.
    WorkQueue r = WorkQueue.of(MapsActivity.instance.getApplicationContext());
    int sdk = Build.VERSION.SDK_INT;
    // The tile requests form the first stage of the chain; the verify request is appended after
    // them.
    WorkChain save = r.startWith(tilerequests);
    RequestBuilder verifyWork = new SingleRequestBuilder(VerifyDownloadWorker.class);
    WorkChain afterVerify;
    RequestBuilder notifyWork;

    if (sdk > 30) {
      RequestBuilder taggedVerifyWork = verifyWork.tag(area.areaId);
      androidx.activity.f_2.o(1, "policy");
      taggedVerifyWork.spec.expedited = true;
      taggedVerifyWork.spec.quotaPolicy = 1;
      HashMap<String, Object> verifyMap = new HashMap<String, Object>();
      // The verify step gets only the area id, the same value passed to each tile request as UUID.
      verifyMap.put("UUID", area.areaId);
      InputData verifyData = new InputData(verifyMap);
      InputData.validate(verifyData);
      taggedVerifyWork.spec.input = verifyData;
      afterVerify = save.next(taggedVerifyWork.create());
      notifyWork = new SingleRequestBuilder(NotificationWorker.class).tag(area.areaId);
      androidx.activity.f_2.o(1, "policy");
      notifyWork.spec.expedited = true;
      notifyWork.spec.quotaPolicy = 1;
    } else {
      RequestBuilder taggedVerifyWork = verifyWork.tag(area.areaId);
      HashMap<String, Object> verifyMap = new HashMap<String, Object>();
      verifyMap.put("UUID", area.areaId);
      InputData verifyData = new InputData(verifyMap);
      InputData.validate(verifyData);
      taggedVerifyWork.spec.input = verifyData;
      afterVerify = save.next(taggedVerifyWork.create());
      notifyWork = new SingleRequestBuilder(NotificationWorker.class).tag(area.areaId);
    }
    // Set after the SDK branch so both paths get the notification input built from the area name
    // and id.
    notifyWork.spec.input = NotificationWorker.createInputData(area.name, area.areaId);
    // Nothing is enqueued until submit, which sends the whole chain: tiles, then verify, then
    // notify.
    afterVerify.next(notifyWork.create()).submit();
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        // Each call returns a new tracker, not a shared one.
        return new PackProgressTracker();
      default:
        return new PackHelper();
    }
  }

  @Override
  public final List process(ComponentRegistrar registrar) {
    ArrayList list = new ArrayList<>();
    // Components are handled in order, and unnamed ones pass through unchanged, so the result has
    // the same size and order as the registrar's list.
    for (RegisteredComponent component : (List<RegisteredComponent>) registrar.getComponents()) {
      String name = component.name;
      // named components get their factory wrapped
      if (name != null) {
        // The rebuilt component keeps every field except its factory, which becomes a NamedFactory
        // holding the original component and its name.
        NamedFactory factory = new NamedFactory(1, component, name);
        component =
            new RegisteredComponent(
                name,
                component.interfaces,
                component.dependencies,
                component.instantiation,
                component.type,
                factory,
                component.events);
      }
      list.add(component);
    }
    return list;
  }
}
