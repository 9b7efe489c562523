package layers;

import strategy.Strategy;

/** Strategy type 0. */
public final class NoStrategy implements Strategy {
}
