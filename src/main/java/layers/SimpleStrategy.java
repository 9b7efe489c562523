package layers;

import strategy.Strategy;

/** Strategy type 1. */
public final class SimpleStrategy implements Strategy {
}
