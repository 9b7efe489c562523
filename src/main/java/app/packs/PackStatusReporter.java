package app.packs;

import java.util.List;

/** Reports the end states of pack sessions. */
public interface PackStatusReporter {

    void reportPromoted(String packName, int sessionId);

    void reportCompleted(String packName, int sessionId);

    void reportFailed(int sessionId);

    void reportCanceled(List packNames);
}
