/*
 * Starts MapsActivity with push-message extras. It checks that a current message of type 1 is kept
 * in the information manager and saved to messages.json, and that one whose end has passed is not
 * added.
 */
package se.cyrono.minkarta.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import se.cyrono.minkarta.MapsActivity;

/** Push messages handed over in the launch intent's extras. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Builds the launch intent with a start one hour ago. Both start and end are ISO-8601 offset
     * date-time strings, as toOffsetDateTime().toString() writes them.
     */
    private static Intent push(int type, String text, ZonedDateTime end) {
        return new Intent(Intent.ACTION_MAIN).putExtra("titel", "Driftsinformation").putExtra("text", text).putExtra("type", type)
                .putExtra("start", ZonedDateTime.now().minusHours(1).toOffsetDateTime().toString()).putExtra("end", end.toOffsetDateTime().toString());
    }

    @Test
    public void aCurrentTypeOnePushIsQueuedAndSavedAndAnExpiredOneDropped() throws Exception {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, push(1, "Underhåll i kväll", ZonedDateTime.now().plusHours(2))).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.informationManager.messages.size());
        String saved = new String(Files.readAllBytes(new File(activity.getFilesDir(), "messages.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("Underhåll i kväll"));

        // This message ended five minutes ago, so the count staying at 1 shows it was dropped.
        activity.onNewIntent(push(1, "Gammalt underhåll", ZonedDateTime.now().minusMinutes(5)));
        assertEquals(1, activity.informationManager.messages.size());
    }
}
