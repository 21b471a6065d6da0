/*
 * Shop item record with category, item id, time, team size and its purchase list; Lombok's @Data
 * adds accessors and field-based equals and hashCode.
 */
package net.renvetor.moogle.objects.aurelion.bedwars;

import java.util.Date;
import java.util.List;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.standards.Timed;

@Data
public class BedWarsShopItemEntry implements MoogleObject, Timed {
    private String categoryName;
    private String itemId;
    private Date time;
    private String teamSize;
    private List<BedWarsShopItemPurchase> purchases;
}
