package app.packs;

/** Deletes the files of a session in a terminal state, or marks a session with status 5. */
public final class SessionDeleter implements SessionAction {

  public final SessionStore sessions;

  public final int kind;
  public final int sessionId;

  /**
   * Kind 0 deletes a terminal session's files.
   */
  public SessionDeleter(SessionStore sessions, int sessionId) {
    this.sessions = sessions;
    this.sessionId = sessionId;
    this.kind = 0;
  }

  /**
   * The kind argument is not stored; this constructor always selects kind 1, which only marks the
   * status.
   */
  public SessionDeleter(SessionStore sessions, int sessionId, int kind) {
    this.sessions = sessions;
    this.sessionId = sessionId;
    this.kind = 1;
  }

  @Override
  public Object call() {
    switch (kind) {
      case 0:
        SessionRecord record = sessions.getSession(sessionId);
        PackState oldState = record.state;
        // Only statuses 4, 5 and 6 are accepted. Any other status throws before a file is touched.
        if (oldState.status != 5
            && oldState.status != 6
            && oldState.status != 4) {
          // safety check: if the pack is in a non-terminal state, don't delete it.
          throw new PackException(
              String.format("Could not safely delete session %d because it is not in a terminal state.", sessionId),
              sessionId);
        }

        PackFileStore fs = sessions.fileStore;

        // The temp directory is removed for all three statuses, so status 4 keeps only the pack
        // directory.
        if (fs.tempDirectory(oldState.packName, record.version, oldState.timestamp).exists()) {
          PackFileStore.deleteRecursively(
              fs.tempDirectory(oldState.packName, record.version, oldState.timestamp));
        }

        // for status 5 or 6 the pack directory is deleted as well.
        if (oldState.status == 5 || oldState.status == 6) {
          if (fs.packDirectory(oldState.packName, record.version, oldState.timestamp).exists()) {
            PackFileStore.deleteRecursively(
                fs.packDirectory(oldState.packName, record.version, oldState.timestamp));
          }
        }

        return null;
      default:
        // Sets status 5 without deleting any files.
        sessions.getSession(sessionId).state.status = 5;
        return null;
    }
  }
}
