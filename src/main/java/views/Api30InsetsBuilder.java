package views;

/** The insets builder of a platform level. */
public final class Api30InsetsBuilder extends InsetsBuilder {

    public Api30InsetsBuilder(WindowInsetsWrapper insets) {
        super(insets);
    }
}
