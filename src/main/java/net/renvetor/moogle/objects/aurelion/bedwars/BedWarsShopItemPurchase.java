/*
 * Single purchase row under a shop item entry; @Data generates the getters the purchase insert
 * reads.
 */
package net.renvetor.moogle.objects.aurelion.bedwars;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;

@Data
public class BedWarsShopItemPurchase implements MoogleObject {
    @SuppressWarnings("unused")
    private int second, amount;
    private String resource;

    @SuppressWarnings("unused")
    private int resourcesAmountUsed;
}
