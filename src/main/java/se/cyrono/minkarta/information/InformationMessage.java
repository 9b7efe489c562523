package se.cyrono.minkarta.information;

import android.util.JsonWriter;

import java.io.IOException;
import java.time.ZonedDateTime;

import org.json.JSONObject;

/**
 * An operational message: shown while its time span lasts, type 1 important. Pushed messages
 * carry the same fields as intent extras, and messages.json as JSON keys.
 */
public final class InformationMessage {
    public final String title;
    public final String summary;
    public final String text;
    public final int type;
    public final ZonedDateTime start;
    public final ZonedDateTime end;

    public InformationMessage(String title, String summary, String text, int type, String start, String end) {
        this.title = title;
        this.summary = summary;
        this.text = text;
        this.type = type;
        this.start = start == null ? null : ZonedDateTime.parse(start);
        this.end = end == null ? null : ZonedDateTime.parse(end);
    }

    public InformationMessage(JSONObject json) {
        this(json.optString("titel", null), json.optString("sammanfattning", null), json.optString("text", null),
                json.optInt("type", 0), json.optString("start", null), json.optString("end", null));
    }

    /** Current at the given time: started, not ended. */
    public boolean isCurrent(ZonedDateTime now) {
        return (start == null || !start.isAfter(now)) && (end == null || end.isAfter(now));
    }

    /** Shows the message in a dialog, an important one as an alert. */
    public void show() {
        if (type == 1) {
            InformationManager.showAlert(title, text);
        } else {
            InformationManager.showNotice(title, text);
        }
    }

    public void write(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("titel").value(title);
        writer.name("sammanfattning").value(summary);
        writer.name("text").value(text);
        writer.name("type").value(type);
        writer.name("start").value(start == null ? null : start.toString());
        writer.name("end").value(end == null ? null : end.toString());
        writer.endObject();
    }
}
