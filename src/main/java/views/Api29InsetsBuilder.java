package views;

/** The insets builder of a platform level. */
public final class Api29InsetsBuilder extends InsetsBuilder {

    public Api29InsetsBuilder(WindowInsetsWrapper insets) {
        super(insets);
    }
}
