/*
 * Adapts InformationMessage.write to a Consumer so a stream of messages can be written into one
 * shared JsonWriter; each accepted message adds one object, and the caller opens and closes
 * whatever surrounds them.
 */
package notices;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import se.cyrono.minkarta.information.InformationMessage;

/**
 * Writes each message it is given into a JSON array.
 */
public final class MessageJsonWriter implements Consumer<InformationMessage> {
    public final JsonWriter writer;

    public MessageJsonWriter(JsonWriter writer) {
        this.writer = writer;
    }

    @Override
    public void accept(InformationMessage message) {
        try {
            message.write(writer);
        } catch (IOException e) {
            // Consumer.accept may not throw checked exceptions, so a write failure is wrapped and
            // escapes to whatever is iterating.
            throw new UncheckedIOException(e);
        }
    }
}
