package views;

/** The insets builder of a platform level. */
public final class LegacyInsetsBuilder extends InsetsBuilder {

    public LegacyInsetsBuilder(WindowInsetsWrapper insets) {
        super(insets);
    }
}
