// A plain stand-in of Google Analytics' ecommerce Product: the product fields of a hit. Called members only.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> fields = new HashMap<>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("nm", name);
        return this;
    }

    public Product setBrand(String brand) {
        fields.put("br", brand);
        return this;
    }

    public Product setCategory(String category) {
        fields.put("ca", category);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("pr", Double.toString(price));
        return this;
    }

    /** The fields as hit parameters under the given prefix ("&pr1id" ...). */
    public Map<String, String> toParams(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
        return params;
    }
}
