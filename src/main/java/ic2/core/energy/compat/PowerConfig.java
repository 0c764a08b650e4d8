package ic2.core.energy.compat;

/**
 * The power mode, from the system property {@code ic2.power.limitsOnly}. Unset or false is the
 * classic EU mode, where a charge from a lower tier than the item's is refused; true is the
 * limits-only mode, where only capacity and transfer limits apply.
 */
public final class PowerConfig {
    private PowerConfig() {
    }

    public static boolean limitsOnly() {
        return Boolean.getBoolean("ic2.power.limitsOnly");
    }
}
