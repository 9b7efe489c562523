/*
 * Keeps the list of information messages shown to the user: the constructor loads saved messages
 * from messages.json in the app's files directory, adds a fixed set of built-in maintenance
 * notices, and passes every message to an indexer. As a lifecycle observer it writes the saved
 * list back whenever the owner stops, through saveMessages, which keeps only messages accepted by
 * a filter given the current time. The built-in notices are rebuilt on each construction and are
 * never written to the file. Two static helpers post dialogs to the UI thread of the running map
 * activity.
 */
package se.cyrono.minkarta.information;

import android.content.Context;
import android.util.JsonWriter;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import notices.MessageDialogRunnable;
import notices.MessageIndexer;
import notices.MessageJsonWriter;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.stream.Stream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

import app.favorites.PredicateFilter;

import logging.Log2;

import org.json.JSONArray;
import org.json.JSONException;

import se.cyrono.minkarta.MapsActivity;

public class InformationManager implements DefaultLifecycleObserver {

    /**
     * Set once by the constructor, before anything that can throw, and truncated and rewritten by
     * saveMessages on every stop.
     */
    public File messageFile;
    /**
     * Built-in notices, recreated on each construction; they are indexed together with the stored
     * messages but never saved.
     */
    public final ArrayList<InformationMessage> defaultMessages = new ArrayList<>();
    /**
     * Messages read from the file; only this list is written back by saveMessages.
     */
    public final ArrayList<InformationMessage> messages = new ArrayList<>();

    /**
     * Callable from any thread because the dialog is posted to the UI thread of
     * MapsActivity.instance, which must already be set.
     */
    public static void showNotice(final String title, final String message) {
        MapsActivity.instance.runOnUiThread(new MessageDialogRunnable(0, title, message));
    }

    /**
     * Differs from showNotice only in the first argument given to MessageDialogRunnable, 1 instead
     * of 0.
     */
    public static void showAlert(final String title, final String message) {
        MapsActivity.instance.runOnUiThread(new MessageDialogRunnable(1, title, message));
    }

    public InformationManager() {
        Context context = MapsActivity.instance.getApplicationContext();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            messageFile = new File(context.getFilesDir(), "messages.json");
            // A missing file is created empty; parsing the empty text below then throws
            // JSONException, which is logged and leaves messages empty, so a first start has no
            // stored messages.
            if (!messageFile.exists()) {
                if (!messageFile.createNewFile()) {
                    Log2.log(4, "Kunde inte skapa meddelandefil");
                }
                if (!messageFile.setWritable(true)) {
                    Log2.log(4, "Kan inte skriva till meddelandefil");
                }
            }
            BufferedReader reader = new BufferedReader(new FileReader(messageFile));
            String line;
            // readLine drops line breaks, and joining lines with nothing between them keeps the
            // JSON valid because JsonWriter only breaks lines between tokens and escapes breaks
            // inside strings.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
            JSONArray json = new JSONArray(stringBuilder.toString());
            // If one element is malformed, the exception ends the loop there, and entries added
            // before it stay in messages.
            for (int i = 0; i < json.length(); i++) messages.add(new InformationMessage(json.getJSONObject(i)));
        } catch (JSONException | IOException err) {
            Log2.log(4, "Could not load bookmark file: " + err.getMessage());
        }
        defaultMessages.add(new InformationMessage(
            "Viktig driftsinformation", 
            "Underhållsarbete pågår fram till kl 18:00.", 
            "Underhållsarbete pågår fram till kl 18:00. Vi kan till dess inte garantera full funktionalitet. Hoppas du har överseende med detta.", 
            1, 
            "2023-06-11T03:00:00+01:00", 
            "2023-06-11T18:00:00+01:00"
        ));
        defaultMessages.add(new InformationMessage(
            "Viktig driftsinformation", 
            "Underhållsarbete pågår fram till kl 18:00.", 
            "Underhållsarbete pågår fram till kl 18:00. Vi kan till dess inte garantera full funktionalitet. Hoppas du har överseende med detta.", 
            1, 
            "2023-09-24T03:00:00+01:00", 
            "2023-09-24T18:00:00+01:00"
        ));
        defaultMessages.add(new InformationMessage(
            "Viktig driftsinformation", 
            "Underhållsarbete pågår fram till kl 18:00.", 
            "Underhållsarbete pågår fram till kl 18:00. Vi kan till dess inte garantera full funktionalitet. Hoppas du har överseende med detta.", 
            1, 
            "2023-11-26T03:00:00+01:00", 
            "2023-11-26T18:00:00+01:00"
        ));
        // Defaults are streamed first and stored messages second, through one MessageIndexer
        // created with 0, so both lists pass through the same instance in that order.
        Stream.concat(defaultMessages.stream(), messages.stream()).forEach(new MessageIndexer(0));
    }

    @Override
    public final void onStart(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {}

    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Saving on every stop keeps the file current even if the process is later ended without
        // onDestroy.
        this.saveMessages();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    /**
     * synchronized so two saves cannot write the file at once; FileWriter truncates it, so
     * afterwards it holds only this call's output.
     */
    public final synchronized void saveMessages() {
        // The current wall-clock time in the device's default zone is what the filter uses to
        // decide, message by message, whether it is written.
        ZonedDateTime date = ZonedDateTime.of(LocalDateTime.now(), ZoneId.of(TimeZone.getDefault().getID()));
        try {
            final JsonWriter writer = new JsonWriter(new FileWriter(messageFile));
            writer.setIndent("   ");
            writer.beginArray();
            messages.stream().filter(new PredicateFilter(1, date)).forEach(new MessageJsonWriter(writer));
            writer.endArray();
            writer.close();
        } catch (final IOException err) {
            Log2.log(4, "Kunde inte spara meddelandefil");
        }
    }

}
