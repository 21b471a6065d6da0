package net.renvetor.moogle.objects.user;

import java.util.Date;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.standards.Timed;

/**
 * The total amount of one currency in the network at one time.
 */
@Data
public class CurrencySnapshot implements MoogleObject, Timed {
    private Date time;
    private String currency;
    private int amount;
}
