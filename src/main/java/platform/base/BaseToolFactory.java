package platform.base;

import random.source.RandomSource;
import random.source.ThreadRandom;

/**
 * The platform implementations' base: without a newer platform, the default random source keeps
 * one java.util.Random per thread.
 */
public class BaseToolFactory {
    public RandomSource createTool() {
        return new ThreadRandom();
    }
}
