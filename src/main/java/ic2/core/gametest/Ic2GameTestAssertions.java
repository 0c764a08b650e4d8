package ic2.core.gametest;

import net.minecraft.gametest.framework.GameTestHelper;

public final class Ic2GameTestAssertions {
    // Far under one unit of charge, so a one-unit error fails, and above the float rounding of
    // damage and health.
    private static final double TOLERANCE = 0.01D;

    private Ic2GameTestAssertions() {
    }

    public static void assertNear(GameTestHelper helper, double actual, double expected, String label) {
        if (Math.abs(actual - expected) > TOLERANCE) {
            helper.fail(label + ": expected " + expected + ", got " + actual);
        }
    }
}
