package notices;

import java.time.ZonedDateTime;
import java.util.function.Consumer;

import se.cyrono.minkarta.information.InformationMessage;

/**
 * Goes through the loaded messages: one that is current and has a text is shown.
 */
public final class MessageIndexer implements Consumer<InformationMessage> {
    public final int kind;

    public MessageIndexer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(InformationMessage message) {
        if (message.text != null && !message.text.isEmpty() && message.isCurrent(ZonedDateTime.now())) {
            message.show();
        }
    }
}
