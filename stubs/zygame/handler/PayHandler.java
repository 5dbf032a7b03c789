package zygame.handler;

import java.util.HashMap;

import zygame.data.ProductData;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class PayHandler {
    private static final PayHandler instance = new PayHandler();

    /** The game's pay points by id, filled by the host. */
    public final PayCodes payCodes = new PayCodes();

    public static PayHandler getInstance() {
        return instance;
    }

    public static class PayCodes extends HashMap<Integer, ProductData> {
        /** The pay point of that id, or null for an unknown id. */
        public ProductData getProductData(int id) {
            return get(id);
        }
    }
}
