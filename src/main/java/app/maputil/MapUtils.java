/*
 * Collects static helpers for a map app: geodesic math on LatLng values, tile counting over
 * bounds, theme and elevation animation setup, size formatting, stream, file and hash utilities,
 * system property parsing, coroutine start and exception routing, and a cycle check over component
 * bindings. The Parcel writers emit id-tagged fields. Object fields reserve a length slot in
 * beginObjectHeader that finishHeader fills once the payload is written, so each begin must be
 * paired with a finish on the same parcel using the position it returned. The static Boolean
 * fields cache package feature checks for the life of the process. Subclasses provide five
 * abstract callbacks.
 */
package app.maputil;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.fragment.app.q0_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;

import se.cyrono.minkarta.R;

import app.coroutine.ContextElement;
import app.coroutine.Key;
import app.coroutine.ContextOperation;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyContext;
import app.crash.UncaughtPreHandler;
import app.preference.ActionModeCallbackImpl;
import app.preference.SettingsEntry;
import common.ThreadContextUtil;
import common.TileCoordinate;
import components.BindingKey;
import components.BindingNode;
import components.ComponentBinding;
import components.CyclicDependencyException;
import components.Dependency;
import components.KeyWithFlag;
import app.packs.FavoriteUtils;
import dispatch.DispatchMode;
import functions.SuspendFunction;
import geo.sweref.GridPoint;
import geo.sweref.SweRefConverter;
import interpolation.InterpolatorFactory;
import logging.Log2;
import jobs.AbstractCoroutineBase;
import jobs.CoroutineExceptions;
import jobs.DispatchedCoroutine;
import jobs.DispatcherHolder;
import compat.PermissionCompat;
import jobs.PreHandlerMarker;
import jobs.ThreadContextHolder;
import layers.DefaultStrategy;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import layers.NoStrategy;
import layers.SimpleStrategy;
import tallafen.FieldExtractor;
import mathutil.TileMath;
import offline.dao.DuplicateTile;
import pathparser.PathParserUtil;
import platform.PlatformVersion;
import ranges.NumberRange;
import refs.ObjectRef;
import registry.RegisterDesignation;
import result.CoroutineStart;
import result.Failure;
import settings.DefaultSettings;
import strategy.Strategy;
import streams.SourceStream;
import suspension.SuspendMarker;

public abstract class MapUtils {
   /**
    * Cached result of the watch hardware feature check. It is filled on the first isWearDevice
    * call and reused after that; null means it has not been queried yet.
    */
   public static Boolean isWatch;
   /**
    * Same lazy cache, for the "cn.google" system feature.
    */
   public static Boolean isCnGoogle;
   public static Boolean cachedFeatureCheck;
   public static Boolean cachedSecondaryFeatureCheck;
   public static SettingsEntry currentEntry;
   public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};
   public static final SettingsEntry DEFAULT_ENTRY = new SettingsEntry(null, null, null, 22, 0);
   public static final DefaultSettings DEFAULT_SETTINGS = new DefaultSettings(22, null);

   /**
    * Reads strArr[index] as a float and rejects anything outside [0, 1] with
    * IllegalArgumentException. Text that is not a number makes Float.parseFloat throw
    * NumberFormatException, and an index past the array end throws as well.
    */
   public static float parseControlPoint(int index, String[] strArr) {
      float parseFloat = Float.parseFloat(strArr[index]);
      if (parseFloat < 0.0f || parseFloat > 1.0f) {
         throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
      }
      return parseFloat;
   }

   /**
    * StateListAnimator plays the first state set that matches, so the order of these states
    * matters. An enabled, liftable view that is not lifted animates elevation to 0. Any other
    * enabled view animates to the given elevation. The empty state set comes last, matches
    * everything else, and snaps to 0 with zero duration. Both animated states use the duration
    * read from the integer resource.
    */
   public static void applyElevationAnimator(final View view, float elevation) {
      int integer = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
      StateListAnimator animator = new StateListAnimator();
      animator.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration((long) integer));
      animator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation}).setDuration((long) integer));
      animator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0f}).setDuration(0));
      view.setStateListAnimator(animator);
   }

   /**
    * True when str has the form name(...), for example "path(M0 0)" for the name "path". The
    * arguments between the parentheses are not checked.
    */
   public static boolean isFunctionCall(String str, String name) {
      return str.startsWith(name.concat("(")) && str.endsWith(")");
   }

   /**
    * Only a TypedValue of type 16 (TYPE_INT_DEC) yields its data. An attribute that does not
    * resolve, or any other type such as a hex integer or a dimension, falls back to defaultValue.
    */
   public static int resolveIntAttribute(Context context, int attr, int defaultValue) {
      TypedValue value = PermissionCompat.resolveTypedValue(context, attr);
      return (value == null || value.type != 16) ? defaultValue : value.data;
   }

   /**
    * Returns the fallback interpolator when the theme does not define attr. Otherwise the resolved
    * value must be a string (type 3). "cubic-bezier(a,b,c,d)" builds a cubic interpolator, and
    * "path(...)" builds one from parsed path data. Any other string is loaded as an interpolator
    * resource through the resourceId left by resolution.
    */
   public static TimeInterpolator resolveMotionEasing(Context context, int attr, Interpolator interpolator) {
      TypedValue typedValue = new TypedValue();
      if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
         return interpolator;
      }
      if (typedValue.type != 3) {
         throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
      }
      String valueOf = String.valueOf(typedValue.string);
      if (isFunctionCall(valueOf, "cubic-bezier") || isFunctionCall(valueOf, "path")) {
         if (isFunctionCall(valueOf, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(". For "cubic-bezier(0.4,0,0.2,1)" the inner text
            // "0.4,0,0.2,1" splits into four control points, and each must lie in [0, 1].
            String[] split = valueOf.substring(13, valueOf.length() - 1).split(",");
            if (split.length != 4) {
               throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + split.length);
            }
            return InterpolatorFactory.createCubic(
               parseControlPoint(0, split),
               parseControlPoint(1, split),
               parseControlPoint(2, split),
               parseControlPoint(3, split)
            );
         } else if (isFunctionCall(valueOf, "path")) {
            // 5 skips "path(" and the trailing ")" is dropped, so PathParserUtil receives only the
            // path data.
            return InterpolatorFactory.createFromPath(PathParserUtil.createPath(valueOf.substring(5, valueOf.length() - 1)));
         } else {
            throw new IllegalArgumentException("Invalid motion easing type: ".concat(valueOf));
         }
      }
      return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
   }

   /**
    * Writes an object field: a header for id, then the string, then the length filled in
    * afterwards. A null string writes nothing at all, so a reader finds the field absent.
    */
   public static void writeString(Parcel parcel, int id, String str) {
      if (str == null) {
         return;
      }
      int start = beginObjectHeader(parcel, id);
      parcel.writeString(str);
      finishHeader(parcel, start);
   }

   /**
    * Follows the same absent-on-null rule as the string writer. The flags pass straight to the
    * parcelable's own writeToParcel.
    */
   public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
      if (parcelable == null) {
         return;
      }
      int start = beginObjectHeader(parcel, id);
      parcelable.writeToParcel(parcel, flags);
      finishHeader(parcel, start);
   }

   /**
    * Fills in the length slot that beginObjectHeader left as 0. start is the position just after
    * that slot, so start - 4 is the slot itself. Example: a header at 100 puts the slot at 104 and
    * start at 108. A 12-byte payload then ends at 120, so 12 is written at 104 and the position
    * goes back to 120 for the next field.
    */
   public static void finishHeader(Parcel parcel, int start) {
      int dataPosition = parcel.dataPosition();
      parcel.setDataPosition(start - 4);
      parcel.writeInt(dataPosition - start);
      parcel.setDataPosition(dataPosition);
   }

   public static void updateElevationOffset(View view, MaterialShapeDrawable drawable) {
      MaterialShapeUtils.setParentAbsoluteElevation(view, drawable);
   }

   public static DefaultStrategy createDefaultStrategy() {
      return new DefaultStrategy(0);
   }

   /**
    * Type 1 gives a SimpleStrategy. Type 0 and every other value give a NoStrategy.
    */
   public static Strategy createStrategy(int type) {
      return type != 0 ? type != 1 ? new NoStrategy() : new SimpleStrategy() : new NoStrategy();
   }

   // Central angle in radians between two points given in radians (haversine formula).
   public static double haversine(double lat1, double lng1, double lat2, double lng2) {
      // These terms form sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2). The angle returned runs
      // from 0 for equal points to π for antipodal ones.
      double sinLat = Math.sin((lat1 - lat2) * 0.5d);
      double sinLng = Math.sin((lng1 - lng2) * 0.5d);
      double term = Math.cos(lat1) * (sinLng * sinLng);
      return Math.asin(Math.sqrt(Math.cos(lat2) * term + sinLat * sinLat)) * 2.0d;
   }

   /**
    * Converts both positions from degrees to radians before calling haversine. The result is
    * therefore an angle in radians, not a distance.
    */
   public static double distanceRadians(LatLng from, LatLng to) {
      return haversine(Math.toRadians(from.latitude), Math.toRadians(from.longitude), Math.toRadians(to.latitude), Math.toRadians(to.longitude));
   }

   /**
    * Wraps obj in an immutable one-element list.
    */
   public static final List singletonListOf(Object obj) {
      List singletonList = Collections.singletonList(obj);
      Log2.checkNotNullValue(singletonList, "singletonList(element)");
      return singletonList;
   }

   /**
    * Sums the haversine angle between each pair of consecutive points and scales the sum by a
    * radius of 6,371,009 m. The loop starts with the first point as the previous one, so its first
    * step adds 0. Fewer than two points return 0. Example: two points one degree of latitude apart
    * give 0.0174533 rad × 6,371,009 ≈ 111,195 m. Every element must be a LatLng, or the cast
    * throws.
    */
   public static double pathLengthMeters(List list) {
      if (list.size() < 2) {
         return 0.0d;
      }
      double radians = Math.toRadians(((LatLng) list.get(0)).latitude);
      double radians2 = Math.toRadians(((LatLng) list.get(0)).longitude);
      double total = 0.0d;
      for (LatLng latLng : (List<LatLng>) list) {
         double radians3 = Math.toRadians(latLng.latitude);
         double radians4 = Math.toRadians(latLng.longitude);
         total += haversine(radians, radians2, radians3, radians4);
         radians2 = radians4;
         radians = radians3;
      }
      return total * 6.371009E06;
   }

   /**
    * Needs at least one element, because get(0) throws on an empty list. The first designation is
    * printed whole. With more than one, " -" is appended, followed by only the block and unit of
    * the last element, with separators chosen by which parts are present. Example: a last element
    * with tract, block "3" and unit "5" gives "… - 3:5". Block "3" alone gives "… -3". Area plus
    * unit "5", with no block, gives "… - 5".
    */
   public static String formatAddress(List list) {
      StringBuilder sb2 = new StringBuilder(((RegisterDesignation) list.get(0)).toString());
      if (list.size() > 1) {
         RegisterDesignation last = (RegisterDesignation) list.get(list.size() - 1);
         sb2.append(" -");
         if (isNotEmpty(last.block)) {
            if (isNotEmpty(last.tract)) {
               sb2.append(" ");
            }
            sb2.append(last.block);
         }
         if (isNotEmpty(last.unit)) {
            if (isNotEmpty(last.block)) {
               sb2.append(":");
            } else if (isNotEmpty(last.tract) || isNotEmpty(last.area)) {
               sb2.append(" ");
            }
            sb2.append(last.unit);
         }
      }
      return sb2.toString();
   }

   /**
    * Null-safe: both null and "" count as empty.
    */
   public static boolean isNotEmpty(String str) {
      return str != null && str.length() > 0;
   }

   /**
    * The "#.#" pattern keeps at most one decimal and drops a trailing zero, so 2.0 prints "2".
    * DecimalFormat's default half-even rounding turns 1.25 into "1.2".
    */
   public static String formatDecimal(double value) {
      return new DecimalFormat("#.#").format(value);
   }

   /**
    * Uses binary steps of 1024 per unit. Example: 1536 is at least 1024 and below 1048576, so it
    * prints "1.5 KB", while 500 prints "500 byte". Negative values land in the byte branch. NaN
    * fails every comparison and yields "???".
    */
   public static String formatBytes(double bytes) {
      if (bytes < 1024.0d) {
         return formatDecimal(bytes) + " byte";
      }
      if (bytes >= 1024.0d && bytes < 1048576.0d) {
         return formatDecimal(bytes / 1024.0d) + " KB";
      }
      if (bytes >= 1048576.0d && bytes < 1.073741824E9d) {
         return formatDecimal(bytes / 1048576.0d) + " MB";
      }
      if (bytes >= 1.073741824E9d && bytes < 1.099511627776E12d) {
         return formatDecimal(bytes / 1.073741824E9d) + " GB";
      }
      if (bytes >= 1.099511627776E12d && bytes < 1.125899906842624E15d) {
         return formatDecimal(bytes / 1.099511627776E12d) + " TB";
      }
      if (bytes >= 1.125899906842624E15d && bytes < 1.152921504606847E18d) {
         return formatDecimal(bytes / 1.125899906842624E15d) + " PB";
      }
      return bytes >= 1.152921504606847E18d ? formatDecimal(bytes / 1.152921504606847E18d) + " EB" : "???";
   }

   /**
    * The rules depend on the source state. 5 may only stay 5. 6 may only go to 6 or 5. 4 may only
    * stay 4. 3 may not go to 2, 7, 1 or 8. 2 may not go to 1 or 8. Any other source allows every
    * target. Example: (6, 5) is allowed, while (6, 3) is invalid.
    */
   public static boolean isTransitionInvalid(int from, int to) {
      if (from == 5) {
         from = 5;
         if (to != 5) {
            return true;
         }
      }
      if (from == 6 && to != 6 && to != 5) {
         return true;
      }
      if (from == 4 && to != 4) {
         return true;
      }
      if (from == 3 && (to == 2 || to == 7 || to == 1 || to == 8)) {
         return true;
      }
      return from == 2 && (to == 1 || to == 8);
   }

   /**
    * Writes a size-prefixed parcelable with no field id. The int written first is only a
    * placeholder; it is overwritten with the payload byte count once writeToParcel finishes.
    * Example: a 20-byte payload leaves 20 in that slot and the position just after the payload.
    */
   public static void writeParcelableWithSize(Parcel parcel, Parcelable parcelable, int flags) {
      int dataPosition = parcel.dataPosition();
      parcel.writeInt(1);
      int dataPosition2 = parcel.dataPosition();
      parcelable.writeToParcel(parcel, flags);
      int dataPosition3 = parcel.dataPosition();
      parcel.setDataPosition(dataPosition);
      parcel.writeInt(dataPosition3 - dataPosition2);
      parcel.setDataPosition(dataPosition3);
   }

   /**
    * Inside the field, the layout is the element count, then for each element either 0 for null or
    * a size-prefixed payload. A null array writes no field at all, while an empty array writes a
    * field holding count 0.
    */
   public static void writeParcelableArray(Parcel parcel, int id, Parcelable[] parcelableArr, int flags) {
      if (parcelableArr == null) {
         return;
      }
      int start = beginObjectHeader(parcel, id);
      int length = parcelableArr.length;
      parcel.writeInt(length);
      for (Parcelable parcelable : parcelableArr) {
         if (parcelable == null) {
            parcel.writeInt(0);
         } else {
            writeParcelableWithSize(parcel, parcelable, flags);
         }
      }
      finishHeader(parcel, start);
   }

   /**
    * Uses the same layout as the array writer. Every element is written with flags 0 and must be a
    * Parcelable, or the cast throws.
    */
   public static void writeParcelableList(Parcel parcel, int id, List list) {
      if (list == null) {
         return;
      }
      int start = beginObjectHeader(parcel, id);
      int size = list.size();
      parcel.writeInt(size);
      for (int i = 0; i < size; i++) {
         Parcelable parcelable = (Parcelable) list.get(i);
         if (parcelable == null) {
            parcel.writeInt(0);
         } else {
            writeParcelableWithSize(parcel, parcelable, 0);
         }
      }
      finishHeader(parcel, start);
   }

   /**
    * Starts an object field. The header int ORs id with 0xFFFF0000 and is followed by a 0
    * placeholder for the length. The returned position, just past the placeholder, must be passed
    * to finishHeader after the payload is written.
    */
   public static int beginObjectHeader(Parcel parcel, int id) {
      parcel.writeInt(id | 0xFFFF0000);
      parcel.writeInt(0);
      return parcel.dataPosition();
   }

   /**
    * Stores the parcelable in a nested "map_state" bundle, creating it when missing, and puts that
    * bundle back so a new one is attached. This class's loader is set on both bundles first so
    * that parcelable classes from the app can be unparceled when the bundles came from a parcel.
    */
   public static void putParcelableInBundle(Bundle bundle, String str, Parcelable parcelable) {
      ClassLoader classLoader = MapUtils.class.getClassLoader();
      PermissionCompat.checkNotNull(classLoader);
      bundle.setClassLoader(classLoader);
      Bundle bundle2 = bundle.getBundle("map_state");
      if (bundle2 == null) {
         bundle2 = new Bundle();
      }
      bundle2.setClassLoader(classLoader);
      bundle2.putParcelable(str, parcelable);
      bundle.putBundle("map_state", bundle2);
   }

   /**
    * Returns null when there is no nested "map_state" bundle or no entry under str.
    */
   public static Parcelable readParcelableFromBundle(String str, Bundle bundle) {
      ClassLoader classLoader = MapUtils.class.getClassLoader();
      PermissionCompat.checkNotNull(classLoader);
      bundle.setClassLoader(classLoader);
      Bundle bundle2 = bundle.getBundle("map_state");
      if (bundle2 == null) {
         return null;
      }
      bundle2.setClassLoader(classLoader);
      return bundle2.getParcelable(str);
   }

   /**
    * Copies map state from bundle into bundle2. "MapOptions", "StreetViewPanoramaOptions" and
    * "camera" are moved through the nested state bundle. "position" and the low-bit ambient flag
    * are copied as top-level entries, only when present. Entries missing from the source leave the
    * target as it is, and a null bundle on either side makes the call do nothing.
    */
   public static void mergeMapBundles(Bundle bundle, Bundle bundle2) {
      if (bundle != null && bundle2 != null) {
         Parcelable readParcelableFromBundle = readParcelableFromBundle("MapOptions", bundle);
         if (readParcelableFromBundle != null) {
            putParcelableInBundle(bundle2, "MapOptions", readParcelableFromBundle);
         }
         Parcelable readParcelableFromBundle2 = readParcelableFromBundle("StreetViewPanoramaOptions", bundle);
         if (readParcelableFromBundle2 != null) {
            putParcelableInBundle(bundle2, "StreetViewPanoramaOptions", readParcelableFromBundle2);
         }
         Parcelable readParcelableFromBundle3 = readParcelableFromBundle("camera", bundle);
         if (readParcelableFromBundle3 != null) {
            putParcelableInBundle(bundle2, "camera", readParcelableFromBundle3);
         }
         if (bundle.containsKey("position")) {
            bundle2.putString("position", bundle.getString("position"));
         }
         if (bundle.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
            Bundle bundle3 = bundle2;
            bundle3.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", bundle.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false));
         }
      }
   }

   /**
    * Interpolates spherically along the great circle. The point at fraction f weights the two unit
    * vectors by sin((1−f)·d)/sin d and sin(f·d)/sin d, then converts the sum back to latitude and
    * longitude. Fraction 0 returns from, 1 returns to, and 0.5 returns the midpoint.
    */
   public static LatLng interpolateGreatCircle(LatLng from, LatLng to, double fraction) {
      double fromLat = Math.toRadians(from.latitude);
      double fromLngDegrees = from.longitude;
      double fromLng = Math.toRadians(fromLngDegrees);
      double toLat = Math.toRadians(to.latitude);
      double toLngDegrees = to.longitude;
      double toLng = Math.toRadians(toLngDegrees);
      double cos = Math.cos(fromLat);
      double cos2 = Math.cos(toLat);
      double angle = distanceRadians(from, to);
      double sin = Math.sin(angle);
      // When the sine of the angle is below 1e-6, the weights would divide by nearly zero, as
      // happens for equal or antipodal points. Plain linear interpolation of the degree values is
      // used instead.
      if (sin < 1.0E-6d) {
         double fromLatDegrees;
         return new LatLng((to.latitude - (fromLatDegrees = from.latitude)) * fraction + fromLatDegrees, (toLngDegrees - fromLngDegrees) * fraction + fromLngDegrees);
      }
      double fromWeight = Math.sin((1.0d - fraction) * angle) / sin;
      double toWeight = Math.sin(fraction * angle) / sin;
      double fromTerm = cos * fromWeight;
      double fromX = Math.cos(fromLng) * fromTerm;
      double toTerm = cos2 * toWeight;
      double x = Math.cos(toLng) * toTerm + fromX;
      double fromY = Math.sin(fromLng) * fromTerm;
      double y = Math.sin(toLng) * toTerm + fromY;
      double fromZ = Math.sin(fromLat) * fromWeight;
      double lat = Math.atan2(Math.sin(toLat) * toWeight + fromZ, Math.sqrt(y * y + x * x));
      double lng = Math.atan2(y, x);
      return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
   }

   // Number of tiles at zoom 11 within the bounds, times the tiles of three zoom levels per tile.
   public static long estimateTileCount(LatLngBounds latLngBounds) {
      TileCoordinate southWest = TileMath.toTile(latLngBounds.southwest, 11);
      TileCoordinate northEast = TileMath.toTile(latLngBounds.northeast, 11);
      int rows = southWest.row - northEast.row + 1;
      // Rows count from the northeast row to the southwest row, inclusive. Element 2 of the table
      // is 21, which is 1 + 4 + 16. Example: bounds covering 3 columns and 2 rows at zoom 11 give
      // 3 × 2 × 21 = 126.
      return (northEast.column - southWest.column + 1) * rows * (new int[]{1, 5, 21, 85, 341, 1365, 5461})[2];
   }

   /**
    * Lists every tile at the given zoom that covers the bounds. Rows run from the northeast
    * corner's row to the southwest corner's, and within a row columns run from the southwest
    * column to the northeast column. Example: rows 10–11 and columns 20–22 give six tiles,
    * starting (10,20), (10,21). If the corner rows or columns come out in the other order, the
    * list is empty.
    */
   public static ArrayList tilesInBounds(LatLngBounds latLngBounds, int zoom) {
      ArrayList list = new ArrayList<>();
      TileCoordinate northEast = TileMath.toTile(latLngBounds.northeast, zoom);
      TileCoordinate southWest = TileMath.toTile(latLngBounds.southwest, zoom);
      for (int row = northEast.row; row <= southWest.row; row++) {
         for (int column = southWest.column; column <= northEast.column; column++) {
            list.add(new DuplicateTile(row, column, zoom));
         }
      }
      return list;
   }

   /**
    * Creates only the last path level, since File.mkdir needs the parent to exist already. The
    * result is whether the new directory could be made writable. An existing path, even a plain
    * file, returns true without any change.
    */
   public static boolean ensureDirectory(File file) {
      if (!file.exists()) {
         if (!file.mkdir()) {
            return false;
         }
         return file.setWritable(true);
      }
      return true;
   }

   /**
    * Subclasses implement these five callbacks; none of the static helpers here calls them.
    */
   public abstract void onError(Throwable th);

   public abstract void onEvent(ActionModeCallbackImpl actionModeCallback);

   public abstract void onReset();

   public abstract void addSuppressedError(Throwable th, Throwable th2);

   public abstract boolean isActive();

   // Parses a decimal long system property and checks it against the given range.
   public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
      int systemPropsMarker = kotlinx.coroutines.internal.p.a;
      String value = null;
      // A SecurityException from the lookup counts as an unset property, so defaultValue is
      // returned.
      try {
         value = System.getProperty(name);
      } catch (SecurityException unused) {
      }
      // Only a property that is present is parsed and range-checked. defaultValue itself is
      // returned as given, even when it lies outside minValue..maxValue.
      if (value != null) {
         if (!(10 <= new NumberRange(2, 36).last)) {
            throw new IllegalArgumentException("radix 10 was not in valid range " + new NumberRange(2, 36));
         }
         int length = value.length();
         Long parsedValue;
         parsed: {
            invalid: {
               // An empty string skips this block and ends up as the invalid result.
               if (length != 0) {
                  char firstChar = value.charAt(0);
                  long limit;
                  int index;
                  boolean isNegative;
                  // A leading '-' or '+' is skipped. A lone sign, or any other leading character
                  // below '0', is invalid.
                  if (firstChar < '0') {
                     if (length == 1) {
                        break invalid;
                     }
                     if (firstChar == '-') {
                        // limit is the most negative value allowed: Long.MIN_VALUE for negative
                        // input and -Long.MAX_VALUE otherwise.
                        limit = Long.MIN_VALUE;
                        index = 1;
                        isNegative = true;
                     } else {
                        if (firstChar != '+') {
                           break invalid;
                        }
                        index = 1;
                        limit = -9223372036854775807L;
                        isNegative = false;
                     }
                  } else {
                     index = 0;
                     limit = -9223372036854775807L;
                     isNegative = false;
                  }
                  // Digits are accumulated as a negative number, which lets Long.MIN_VALUE parse
                  // without overflow; the sign is flipped at the end for positive input. Example:
                  // "42" runs 0, -4, -42 and yields 42, while "-42" yields -42.
                  long result = 0L;
                  long limitBeforeMultiply = -256204778801521550L;
                  while (true) {
                     if (index >= length) {
                        if (isNegative) {
                           parsedValue = result;
                           break parsed;
                        }
                        parsedValue = -result;
                        break parsed;
                     }
                     // Any non-digit stops the loop and makes the value invalid, so "12a" and " 7"
                     // both fail.
                     int digit = Character.digit((int) value.charAt(index), 10);
                     if (digit < 0) {
                        break;
                     }
                     // Before multiplying by 10, result is compared with a coarse threshold. Once
                     // it falls below that threshold, the threshold is tightened to limit / 10 and
                     // checked again, so the multiplication cannot overflow.
                     if (result < limitBeforeMultiply) {
                        if (limitBeforeMultiply != -256204778801521550L) {
                           break;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (result < limitBeforeMultiply) {
                           break;
                        }
                     }
                     long multiplied = result * 10;
                     long digitValue = digit;
                     // After the multiply, subtracting the digit must not pass limit. Example:
                     // "9223372036854775808" would go below -Long.MAX_VALUE on its last digit and
                     // is rejected.
                     if (multiplied < limit + digitValue) {
                        break;
                     }
                     result = multiplied - digitValue;
                     index++;
                  }
               }
            }
            parsedValue = null;
         }
         if (parsedValue == null) {
            // A value that cannot be parsed is an error; it is not treated as a reason to use the
            // default.
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
         }
         defaultValue = parsedValue;
         if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + "'").toString());
         }
      }
      return defaultValue;
   }

   /**
    * Mask bit 4 forces the minimum to 1, and bit 8 raises the maximum to Integer.MAX_VALUE,
    * replacing the bounds passed in. Both bounds are ints, so any parsed value that passes the
    * range check fits the int cast.
    */
   public static int getIntProperty(String name, int defaultValue, int minValue, int maxValue, int mask) {
      if ((mask & 4) != 0) {
         minValue = 1;
      }
      if ((mask & 8) != 0) {
         maxValue = Integer.MAX_VALUE;
      }
      return (int) getLongProperty(name, (long) defaultValue, (long) minValue, (long) maxValue);
   }

   /**
    * Values that are not a Failure return normally. A Failure rethrows its stored exception
    * unchanged, checked or not, through sneakyThrow.
    */
   public static final void throwOnFailure(Object value) {
      if (value instanceof Failure) {
         throw sneakyThrow(((Failure) value).exception);
      }
   }

   /**
    * Looks up the context element under the key q0_2.k. When one exists, the throwable is reported
    * there and the method stops. Otherwise, or when that lookup or report throws, the throwable
    * goes to CoroutineExceptions.handleUncaught. A secondary failure is wrapped in a
    * RuntimeException that carries the original as suppressed, unless the handler rethrew the same
    * throwable.
    */
   public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
      try {
         PreHandlerMarker preHandlerMarker = (PreHandlerMarker) coroutineContext.get(q0_2.k);
         if (preHandlerMarker != null) {
            ((UncaughtPreHandler) preHandlerMarker).reportUncaught(coroutineContext, th);
            return;
         }
      } catch (Throwable th2) {
         if (th != th2) {
            RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", th2);
            TileMath.addSuppressed(wrapped, th);
            th = wrapped;
         }
         CoroutineExceptions.handleUncaught(coroutineContext, th);
         return;
      }
      CoroutineExceptions.handleUncaught(coroutineContext, th);
   }

   /**
    * Reads source to its end into a queue of chunks and then joins them. The first chunk is 128
    * bytes, since highestOneBit(0) is 0. Chunks then grow fourfold while below 4096 and double
    * after that: 128, 512, 2048, 8192, 16384, and so on. The total is capped at 2147483639 bytes.
    * On reaching that cap, one extra read() checks for more data and throws OutOfMemoryError if
    * any remains.
    */
   public static byte[] readAllBytes(SourceStream source) throws IOException {
      ArrayDeque arrayDeque = new ArrayDeque<>(20);
      int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
      int total = 0;
      while (total < 2147483639) {
         int size = Math.min(chunkSize, 2147483639 - total);
         byte[] chunk = new byte[size];
         arrayDeque.add(chunk);
         int offset = 0;
         // Fills the current chunk unless the stream ends first. On -1 the chunks read so far are
         // joined using the exact byte total, so a partly filled last chunk is trimmed.
         while (offset < size) {
            int read = source.read(chunk, offset, size - offset);
            if (read == -1) {
               return concatChunks(arrayDeque, total);
            }
            offset += read;
            total += read;
         }
         long grown = (long) chunkSize * (chunkSize < 4096 ? 4 : 2);
         if (grown > 2147483647L) {
            chunkSize = Integer.MAX_VALUE;
         } else {
            if (grown < -2147483648L) {
               chunkSize = Integer.MIN_VALUE;
               continue;
            }
            chunkSize = (int) grown;
         }
      }
      if (source.read() != -1) {
         throw new OutOfMemoryError("input is too large to fit in a byte array");
      }
      return concatChunks(arrayDeque, 2147483639);
   }

   /**
    * Hashes the string's bytes in the platform default charset. Each digest byte becomes two
    * upper-case hex digits, high nibble first, giving a 32-character string.
    */
   public static String md5Hex(String str) throws NoSuchAlgorithmException {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(str.getBytes());
      byte[] digest = messageDigest.digest();
      String hex;
      if (digest == null) {
         hex = null;
      } else {
         StringBuilder builder = new StringBuilder(digest.length * 2);
         for (byte value : digest) {
            builder.append("0123456789ABCDEF".charAt((value & 0xf0) >> 4));
            builder.append("0123456789ABCDEF".charAt(value & 0xf));
         }
         hex = builder.toString();
      }
      return hex;
   }

   /**
    * Joins chunks into one array of totalLength bytes. If the first chunk already has that length,
    * it is returned as it is. Otherwise it is copied into a larger array, and later chunks fill
    * the rest in order, the last one possibly only in part. Example: chunks of 128 and 512 bytes
    * with a total of 300 copy all 128 bytes, then the first 172 of the second chunk. An empty
    * queue gives an empty array.
    */
   public static byte[] concatChunks(ArrayDeque arrayDeque, int totalLength) {
      if (arrayDeque.isEmpty()) {
         return new byte[0];
      }
      byte[] bArr = (byte[]) arrayDeque.remove();
      if (bArr.length == totalLength) {
         return bArr;
      }
      int length = totalLength - bArr.length;
      byte[] copyOf = Arrays.copyOf(bArr, totalLength);
      while (length > 0) {
         byte[] bArr2 = (byte[]) arrayDeque.remove();
         int min = Math.min(length, bArr2.length);
         System.arraycopy(bArr2, 0, copyOf, totalLength - length, min);
         length -= min;
      }
      return copyOf;
   }

   /**
    * Treats a single element as a context: looking up a key returns the element itself when its
    * key equals key, and null otherwise.
    */
   public static ContextElement getKeyElement(ContextElement element, Key key) {
      Log2.checkNotNullParameter(key, "key");
      if (!Log2.areEqual(element.getKey(), key)) {
         return null;
      }
      return element;
   }

   /**
    * Visits each list among the map's values in the map's iteration order. For each one it builds
    * a new list sorted by four FieldExtractor keys, 16 to 19, where each key breaks ties left by
    * the one before. The source lists stay in their original order.
    */
   public static ArrayList sortAndCollectLists(Map treeMap) {
      ArrayList arrayList = new ArrayList<>();
      for (List stream : (Collection<List>) treeMap.values()) {
         arrayList.add((List) stream.stream().sorted(Comparator.comparing(new FieldExtractor(16)).thenComparing(new FieldExtractor(17)).thenComparing(new FieldExtractor(18)).thenComparing(new FieldExtractor(19))).collect(Collectors.toList()));
      }
      return arrayList;
   }

   /**
    * Removing a key from a single element leaves the empty context when the key matches, or the
    * element unchanged otherwise.
    */
   public static CoroutineContext minusKeyElement(ContextElement element, Key key) {
      Log2.checkNotNullParameter(key, "key");
      return Log2.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
   }

   /**
    * Equal when the references match, including when both are null. Otherwise obj must be non-null
    * and its equals decides, so (null, x) is false for any non-null x.
    */
   public static boolean objectsEqual(Object obj, Object obj2) {
      return obj == obj2 || (obj != null && obj.equals(obj2));
   }

   /**
    * Only states 2, 7 and 3 count; every other value gives false.
    */
   public static boolean isSettledState(int state) {
      return state == 2 || state == 7 || state == 3;
   }

   /**
    * Copies the stream into a new in-memory buffer in 24 KiB reads until the end of the stream,
    * then closes the input.
    */
   public static ByteArrayOutputStream readStreamFully(InputStream inputStream) throws IOException {
      byte[] bArr = new byte[24576];
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      while (true) {
         int read = inputStream.read(bArr, 0, 24576);
         if (read == -1) {
            break;
         }
         outputStream.write(bArr, 0, read);
      }
      outputStream.flush();
      inputStream.close();
      return outputStream;
   }

   /**
    * Both feature flags are read once and cached in the static fields. The result is true for a
    * device with the watch feature below API 24. Otherwise it is true only when the "cn.google"
    * feature is present and either PlatformVersion.isNewPlatform() is false or the API level is 30
    * or higher. Example: a watch on API 28 without "cn.google" gives false.
    */
   public static boolean isWearDevice(Context context) {
      PackageManager packageManager = context.getPackageManager();
      if (isWatch == null) {
         isWatch = Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.type.watch"));
      }
      if (!isWatch.booleanValue() || Build.VERSION.SDK_INT >= 24) {
         if (isCnGoogle == null) {
            isCnGoogle = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
         }
         if (!isCnGoogle.booleanValue() || PlatformVersion.isNewPlatform() && Build.VERSION.SDK_INT < 30) {
            return false;
         }
      }
      return true;
   }

   /**
    * Fixed-size fields use a header holding id and the payload size in its upper 16 bits; 0x40000
    * is 4 << 16, for a 4-byte int. The byte is sign-extended to a full int.
    */
   public static void writeByte(Parcel parcel, int id, byte value) {
      parcel.writeInt(id | 0x40000);
      parcel.writeInt(value);
   }

   public static void writeInt(Parcel parcel, int id, int value) {
      parcel.writeInt(id | 0x40000);
      parcel.writeInt(value);
   }

   /**
    * Stored as an int: 1 for true and 0 for false.
    */
   public static void writeBoolean(Parcel parcel, int id, boolean value) {
      parcel.writeInt(id | 0x40000);
      parcel.writeInt(value ? 1 : 0);
   }

   public static void writeFloat(Parcel parcel, int id, float value) {
      parcel.writeInt(id | 0x40000);
      parcel.writeFloat(value);
   }

   /**
    * 0x80000 is 8 << 16, marking an 8-byte payload.
    */
   public static void writeLong(Parcel parcel, int id, long value) {
      parcel.writeInt(id | 0x80000);
      parcel.writeLong(value);
   }

   /**
    * A null bundle writes no field. Otherwise the bundle goes into a length-prefixed object field.
    */
   public static void writeBundle(Parcel parcel, int id, Bundle bundle) {
      if (bundle == null) {
         return;
      }
      int start = beginObjectHeader(parcel, id);
      parcel.writeBundle(bundle);
      finishHeader(parcel, start);
   }

   /**
    * Writes the binder as a strong reference inside an object field; null writes nothing.
    */
   public static void writeBinder(Parcel parcel, int id, IBinder iBinder) {
      if (iBinder == null) {
         return;
      }
      int start = beginObjectHeader(parcel, id);
      parcel.writeStrongBinder(iBinder);
      finishHeader(parcel, start);
   }

   /**
    * Unlike writeFloat, a null value leaves the field out entirely, so a reader finds it absent.
    */
   public static void writeNullableFloat(Parcel parcel, int id, Float value) {
      if (value != null) {
         parcel.writeInt(id | 0x40000);
         parcel.writeFloat(value.floatValue());
      }
   }

   /**
    * Launches block as a coroutine on the context of scope. Folding the scope's context checks it
    * for copyable elements, and only when it has some is it folded again with a
    * ThreadContextHolder. The default dispatcher is added when the combined context is not that
    * dispatcher itself and has no element under q0_2.h. The start mode comes from
    * DispatchMode.ordinal(1) and picks one of four paths.
    */
   public static void startCoroutine(kotlinx.coroutines.internal.b_2 scope, SuspendFunction block) {
      CoroutineContext addedContext = EmptyContext.INSTANCE;
      Boolean noCopyable = Boolean.FALSE;
      ContextOperation copyableCheck = ContextOperation.RETURN_BOOLEAN;
      CoroutineContext scopeContext = scope.c;
      boolean scopeHasCopyable = (Boolean) scopeContext.fold(noCopyable, copyableCheck);
      // The added context is the empty one, so this flag is always false here.
      boolean addedHasCopyable = noCopyable;
      if (scopeHasCopyable || addedHasCopyable) {
         ObjectRef objectRef = new ObjectRef();
         objectRef.element = addedContext;
         scopeContext = (CoroutineContext) scopeContext.fold(addedContext, new ThreadContextHolder(objectRef));
         if (addedHasCopyable) {
            objectRef.element = ((CoroutineContext) objectRef.element).fold(addedContext, ContextOperation.RETURN_FIRST);
         }
         addedContext = (CoroutineContext) objectRef.element;
      }
      CoroutineContext combined = scopeContext.plus(addedContext);
      kotlinx.coroutines.scheduling.d_2 dispatcher = DispatcherHolder.defaultDispatcher;
      CoroutineContext coroutineContext = combined != dispatcher && combined.get(q0_2.h) == null ? combined.plus(dispatcher) : combined;
      AbstractCoroutineBase coroutine = new DispatchedCoroutine(coroutineContext, true);
      int startMode = DispatchMode.ordinal(1);
      CoroutineStart unit = CoroutineStart.instance;
      // Mode 0 dispatches through resumeCancellableWith. Mode 1 returns without starting the
      // coroutine. Mode 2 resumes the intercepted continuation directly. Mode 3 runs block on the
      // calling thread. Any other ordinal throws NoWhenBranchMatchedException.
      if (startMode != 0) {
         if (startMode != 1) {
            if (startMode != 2) {
               if (startMode != 3) {
                  throw new kotlin.NoWhenBranchMatchedException();
               }
               Object result;
               undispatched: {
                  // Runs block at once with the coroutine's thread context installed, and restores
                  // the previous value afterwards even if block throws. A thrown exception becomes
                  // a Failure result. The suspension marker means the coroutine will resume itself
                  // later, so nothing more is done here.
                  try {
                     CoroutineContext context = coroutine.context;
                     Object oldValue = ThreadContextUtil.updateContext(context, null);
                     try {
                        TileMath.checkFunction(block);
                        result = block.invoke(coroutine, coroutine);
                     } finally {
                        ThreadContextUtil.restoreContext(context, oldValue);
                     }
                  } catch (Throwable th) {
                     result = createFailure(th);
                     break undispatched;
                  }
                  if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                     return;
                  }
               }
               coroutine.resumeWith(result);
            } else {
               Log2.intercepted(Log2.createCoroutine(coroutine, coroutine, block)).resumeWith(unit);
            }
         }
      } else {
         try {
            Strategy.resumeCancellableWith(Log2.intercepted(Log2.createCoroutine(coroutine, coroutine, block)), unit, null);
         } catch (Throwable th) {
            // The coroutine is completed with the failure before the exception is rethrown to the
            // caller.
            coroutine.resumeWith(createFailure(th));
            throw th;
         }
      }
   }

   /**
    * Checks that the context is non-null, then hands the combining to
    * FavoriteUtils.combineContexts.
    */
   public static CoroutineContext plusContext(ContextElement element, CoroutineContext coroutineContext) {
      Log2.checkNotNullParameter(coroutineContext, "context");
      return FavoriteUtils.combineContexts(element, coroutineContext);
   }

   /**
    * Creates or truncates the file at path and writes every byte. Try-with-resources flushes and
    * closes the stream even when the write fails.
    */
   public static void writeBytesToFile(String path, byte[] bArr) throws IOException {
      try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(path))) {
         outputStream.write(bArr);
      }
   }

   // Deletes the files below the given directory; returns false if any deletion failed.
   public static boolean deleteRecursively(File file) {
      // listFiles returns null when file is not a directory or cannot be listed, and the method
      // then returns true. Child directories are emptied by the recursive call but are not deleted
      // themselves, and neither is file. Because &= keeps going after a failure, every deletion is
      // still attempted.
      File[] listFiles = file.listFiles();
      boolean deleted = true;
      if (listFiles != null) {
         for (File child : listFiles) {
            deleted &= child.isDirectory() ? deleteRecursively(child) : child.delete();
         }
      }
      return deleted;
   }

   /**
    * Feeds every file, in list order, into one SHA-256 digest, so the result covers the
    * concatenated contents and changes if the order changes. Each file is read in 8 KiB blocks and
    * closed afterwards, also when a read throws. Base64 flag 11 combines URL_SAFE, NO_WRAP and
    * NO_PADDING, giving a single line of URL-safe text with no '=' padding.
    */
   public static String hashFiles(List list) throws IOException, NoSuchAlgorithmException {
      MessageDigest instance = MessageDigest.getInstance("SHA256");
      byte[] bArr = new byte[8192];
      for (File file : (List<File>) list) {
         InputStream fileInputStream = new FileInputStream(file);
         try {
            int read;
            do {
               read = fileInputStream.read(bArr);
               if (read > 0) {
                  instance.update(bArr, 0, read);
               }
            } while (read != -1);
         } catch (Throwable th2) {
            try {
               fileInputStream.close();
            } catch (Throwable ignored) {
            }
            throw th2;
         }
         fileInputStream.close();
      }
      return Base64.encodeToString(instance.digest(), 11);
   }

   /**
    * Wraps exception in a Failure result value after a non-null check.
    */
   public static final Failure createFailure(Throwable exception) {
      Log2.checkNotNullParameter(exception, "exception");
      return new Failure(exception);
   }

   public static void checkProvidedNotNull(Object value) {
      if (value == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }

   // Throws if the components' dependency graph contains a cycle.
   public static void detectCycles(ArrayList list) {
      int size = list.size();
      // Maps each provided key, together with a multibinding flag, to the nodes that provide it. A
      // component whose type is 0 is a single binding, and a second provider of that key throws
      // IllegalArgumentException. Components of other types may share a key.
      HashMap map = new HashMap<>(size);
      Iterator iterator = list.iterator();
      int processed;
      while (true) {
         boolean hasNext = iterator.hasNext();
         processed = 0;
         if (!hasNext) {
            break;
         }
         ComponentBinding component = (ComponentBinding) iterator.next();
         BindingNode node = new BindingNode(component);
         for (BindingKey key : (Set<BindingKey>) component.providedTypes) {
            boolean isMultiBinding = !(component.type == 0);
            KeyWithFlag keyWithFlag = new KeyWithFlag(key, isMultiBinding);
            if (!map.containsKey(keyWithFlag)) {
               map.put(keyWithFlag, new HashSet<>());
            }
            Set set = (Set) map.get(keyWithFlag);
            if (!set.isEmpty() && !isMultiBinding) {
               String message = String.format("Multiple components provide %s.", key);
               throw new IllegalArgumentException(message);
            }
            set.add(node);
         }
      }
      // Adds edges. For each dependency whose injection is 0, the node depends on every provider
      // of the key, looked up with the set flag when kind is 2. Keys that no component provides
      // add no edge.
      Iterator valuesIterator = map.values().iterator();
      while (valuesIterator.hasNext()) {
         for (BindingNode node : (Set<BindingNode>) valuesIterator.next()) {
            for (Dependency dependency : (Set<Dependency>) node.component.dependencies) {
               if (!(dependency.injection == 0)) {
                  continue;
               }
               boolean isSet = dependency.kind == 2;
               BindingKey key = dependency.key;
               Set providers = (Set) map.get(new KeyWithFlag(key, isSet));
               if (providers == null) {
                  continue;
               }
               for (BindingNode provider : (Set<BindingNode>) providers) {
                  node.dependencies.add(provider);
                  provider.dependents.add(node);
               }
            }
         }
      }
      HashSet allNodes = new HashSet<>();
      for (Set nodes : (Collection<Set>) map.values()) {
         allNodes.addAll(nodes);
      }
      // Removes nodes that have no dependents, one at a time, and counts them. Removing a node can
      // turn its dependencies into new roots. A node on a cycle never loses all its dependents, so
      // it is never counted.
      HashSet roots = new HashSet<>();
      for (BindingNode node : (HashSet<BindingNode>) allNodes) {
         if (node.dependents.isEmpty()) {
            roots.add(node);
         }
      }
      while (!roots.isEmpty()) {
         BindingNode node = (BindingNode) roots.iterator().next();
         roots.remove(node);
         processed++;
         for (BindingNode dependency : (HashSet<BindingNode>) node.dependencies) {
            dependency.dependents.remove(node);
            if (dependency.dependents.isEmpty()) {
               roots.add(dependency);
            }
         }
      }
      // When the count matches the number of components, there is no cycle. Otherwise the
      // components that still have both dependents and dependencies are reported. Example: A
      // depends on B and B depends on A. Neither ever becomes a root, processed stays 0, and both
      // go into the exception.
      if (processed == list.size()) {
         return;
      }
      ArrayList cyclic = new ArrayList<>();
      for (BindingNode node : (HashSet<BindingNode>) allNodes) {
         if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
            cyclic.add(node.component);
         }
      }
      throw new CyclicDependencyException(cyclic);
   }

   /**
    * Converts the position to a SWEREF grid point and puts both coordinates into a new two-element
    * array, each passed through Log2.round with 8.
    */
   public static JSONArray toSweRefJson(LatLng latLng) throws JSONException {
      JSONArray jSONArray = new JSONArray();
      GridPoint sweRef = SweRefConverter.toSweRef(latLng.latitude, latLng.longitude);
      // Output order is northing, then easting.
      jSONArray.put(Log2.round(sweRef.northing, 8));
      jSONArray.put(Log2.round(sweRef.easting, 8));
      return jSONArray;
   }

   public static boolean equalsNullSafe(Object obj, Object obj2) {
      return obj == obj2 || (obj != null && obj.equals(obj2));
   }

   /**
    * Type erasure makes the cast to T unchecked, so any Throwable is thrown without being declared
    * or wrapped. The method never returns; the RuntimeException return type only lets callers
    * write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
