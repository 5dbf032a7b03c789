package zygame.data;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class ProductData {
    private final String name;
    private final String desc;
    private final float price;

    /** A pay point; price in yuan. */
    public ProductData(String name, String desc, float price) {
        this.name = name;
        this.desc = desc;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public float getPrice() {
        return price;
    }
}
