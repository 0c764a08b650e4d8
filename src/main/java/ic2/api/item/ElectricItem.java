package ic2.api.item;

/**
 * Where other code finds the electric item manager; the mod sets it when it starts.
 */
public final class ElectricItem {
    public static IElectricItemManager manager;

    private ElectricItem() {
    }
}
