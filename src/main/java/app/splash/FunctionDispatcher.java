/*
 * Serves as one callback object for several unrelated interfaces. The kind given at construction
 * chooses which branch apply and d run, and the same number means different things in each method.
 * apply handles cursor and database results for the transport_contexts and events tables, rebuilds
 * a list of specs into new objects, turns open and lock timeouts into exceptions, and writes
 * events to bytes. d supplies Firebase components: scheduled executors, registrar products and a
 * library set. The onActivityResult, a, b and h methods ignore kind.
 */
package app.splash;

import app.preference.q_2;
import app.preference.r_2;
import app.preference.w_2;

import a6.e_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.appcompat.widget.r4_2;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import f6.h_2;

import j5.f_2;
import j5.g_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import q1.y_2;

import q2.i_2;
import q2.k_2;

import se.cyrono.minkarta.MapsActivity;

import u4.z_2;

import y5.p;

public final class FunctionDispatcher
    implements l.a_2,
        i_2,
        z_2,
        e_2,
        g_2,
        y3.a_2,
        androidx.activity.result.ActivityResultCallback,
        f_2 {

  /**
   * Selects the branch in apply and in d; a kind with no matching case falls to that switch's
   * default.
   */
  public final int kind;

  public FunctionDispatcher(int kind) {
    this.kind = kind;
  }

  @Override
  public void onActivityResult(Object o) {
    a(o);
  }

  @Override
  public void a(Object o) {
    // The result is only unboxed; nothing else is done with it.
    var allowCors = (Boolean) o;
    LatLngBounds bounds = MapsActivity.SWEDEN_BOUNDS;
    allowCors.booleanValue();
  }

  @Override
  public Object apply(Object o) {
    switch (kind) {
      case 1:
        {
          List workSpecs = (List) o;
          FunctionDispatcher workInfoMapper = r_2.u;
          ArrayList workInfos = null;
          // A null list yields null rather than an empty list; otherwise one new entry is added
          // per spec, in input order.
          if (workSpecs != null) {
            Iterable iterable = (Iterable) workSpecs;
            workInfos = new ArrayList<>(h_2.q0(iterable));
            for (q_2 workSpec : (Iterable<q_2>) iterable) {
              List progress = workSpec.g;
              // Only the first progress entry is used; an empty progress list falls back to the
              // static field c.
              q1.g_2 data = !progress.isEmpty() ? (q1.g_2) progress.get(0) : q1.g_2.c;
              // UUID.fromString throws IllegalArgumentException when workSpec.a is not in UUID
              // form, which aborts the whole mapping.
              workInfos.add(
                  new y_2(
                      UUID.fromString(workSpec.a),
                      workSpec.b,
                      workSpec.c,
                      workSpec.f,
                      data,
                      workSpec.d,
                      workSpec.e));
            }
          }
          return workInfos;
        }
      case 4:
        {
          SQLiteDatabase database = (SQLiteDatabase) o;
          h2.b_2 encoding = k_2.h;
          // The join keeps only contexts that have at least one event, and distinct removes the
          // repeats that contexts with many events would produce. The cursor is passed on with a
          // kind 8 dispatcher, whose branch reads these columns.
          return (List)
              k_2.B(
                  database.rawQuery(
                      "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                      new String[0]),
                  new FunctionDispatcher(8));
        }
      case 5:
        {
          Throwable e = (Throwable) o;
          h2.b_2 encoding = k_2.h;

          // The timeout is kept as the cause of the new exception, so its stack trace travels with
          // it.
          final var exceptionToThrow = new r2.a_2(
                "Timed out while trying to open db.",
                e);

          throw exceptionToThrow;
        }
      case 6:
        {
          Cursor cursor = (Cursor) o;
          h2.b_2 encoding = k_2.h;

          // Reads column 0 of the next row; an empty cursor gives 0 rather than null, unlike kind
          // 12.
          return Long.valueOf(cursor.moveToNext() ? cursor.getLong(0) : 0L);
        }
      case 7:
        {
          Throwable e = (Throwable) o;
          h2.b_2 encoding = k_2.h;

          throw new r2.a_2("Timed out while trying to acquire the lock.", e);
        }
      case 8:
        {
          Cursor cursor = (Cursor) o;
          h2.b_2 encoding = k_2.h;

          ArrayList contexts = new ArrayList();
          boolean hasRow = false;

          // The columns follow the query in kind 4: column 1 is backend_name, 2 is priority and 3
          // is extras; column 0 is not read.
          hasRow = cursor.moveToNext();

          while (hasRow) {

            w_2 builder = k2.i_2.a();
            builder.M(cursor.getString(1));
            builder.V(t2.a_2.b(cursor.getInt(2)));

            String string =
                cursor.getString(3);
            String encodedExtras = string;
            byte[] extras = null;
            // Extras are stored Base64 encoded with default flags (0); a null column leaves extras
            // null rather than an empty array.
            if (encodedExtras != null) {
              extras = Base64.decode(encodedExtras, 0);
            }

            builder.e = extras;
            contexts.add(builder.m());

            hasRow = cursor.moveToNext();
          }
          return Object.class.cast(contexts);
        }
      case 9:
        {
          Cursor cursor = (Cursor) o;
          h2.b_2 encoding = k_2.h;

          // True when the query returned any row; getCount does not move the cursor.
          return Integer.valueOf(cursor.getCount()) > 0;
        }
      case 10:
        {
          Cursor cursor = (Cursor) o;

          // Advances the cursor once, so a true result also leaves it on the first row.
          return Object.class.cast(Boolean.valueOf(cursor.moveToNext()));
        }
      case 11:
        {
          Cursor cursor = (Cursor) o;
          h2.b_2 encoding = k_2.h;

          ArrayList<byte[]> blobs =
              new ArrayList<>();
          int totalLength = 0;

          // The first pass collects each row's blob and sums the lengths so that the joined array
          // is allocated once. For example, blobs of 3 and 5 bytes give an 8-byte array, with the
          // second blob copied at offset 3.
          while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            blobs.add(blob);
            totalLength += blob.length;
          }

          byte[] joined = new byte[totalLength];
          int offset = 0;

          int index = 0;

          while (index < blobs.size()) {
            byte[] part = blobs.get(index);
            System.arraycopy(part, 0, joined, offset, part.length);
            offset += part.length;

            index += 1;
          }

          return joined;
        }
      case 12:
        {
          Cursor cursor = (Cursor) o;
          h2.b_2 encoding = k_2.h;

          // Null when there is no row, which keeps a missing value distinct from 0.
          Long value = null;
          if (cursor.moveToNext()) {
            value = Long.valueOf(cursor.getLong(0));
          }

          return value;
        }
      default:
        {
          z5.e_2 event = (z5.e_2) o;
          w_2 encoder = p.a;
          // Passes the event and an in-memory stream to encoder.s and returns whatever bytes were
          // written.
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          try {
            encoder.s(event, stream);
          } catch (IOException e) {
            // Writing to an in-memory stream does not fail.
          }
          return stream.toByteArray();
        }
    }
  }

  @Override
  public List b(ComponentRegistrar componentRegistrar) {
    // Returns the registrar's own component list, whatever the kind.
    return componentRegistrar.getComponents();
  }

  @Override
  public Object d(r4_2 container) {
    switch (kind) {
      case 0:
        // Kinds 0, 1 and 2 return the executors held in ExecutorsRegistrar fields a, c and b
        // respectively, read through get.
        ScheduledExecutorService executor =
            (ScheduledExecutorService) ExecutorsRegistrar.a.get();
        return executor;
      case 1:
        ScheduledExecutorService executor2 =
            (ScheduledExecutorService) ExecutorsRegistrar.c.get();
        return executor2;
      case 2:
        ScheduledExecutorService executor3 =
            (ScheduledExecutorService) ExecutorsRegistrar.b.get();
        return executor3;
      case 3:
        j5.p executorLazy = ExecutorsRegistrar.a;
        return k5.k_2.INSTANCE;
      case 4:
        // Kinds 4 to 6 pass the container to the matching registrar's static factory.
        return TransportRegistrar.a(container);
      case 5:
        return FirebaseInstallationsRegistrar.a(container);
      case 6:
        return FirebaseMessagingRegistrar.a(container);
      default:
        // Collects the set registered under a6.a_2 from the container and pairs it with one shared
        // a6.c_2 instance.
        Set libraries = container.h(a6.a_2.class);
        a6.c_2 versionRegistrar = a6.c_2.e;
        // The field is read again under the class lock, so two callers that both saw null do not
        // each install a new instance.
        if (versionRegistrar == null) {
          synchronized (a6.c_2.class) {
            versionRegistrar = a6.c_2.e;
            if (versionRegistrar == null) {
              versionRegistrar = new a6.c_2(0);
              a6.c_2.e = versionRegistrar;
            }
          }
        }

        return new a6.b_2(libraries, versionRegistrar);
    }
  }

  @Override
  public Object h(y3.r_2 it) {
    // Always returns 403, whatever the argument.
    return 403;
  }
}
