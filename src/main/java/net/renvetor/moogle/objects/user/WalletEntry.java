package net.renvetor.moogle.objects.user;

import java.util.Date;
import java.util.UUID;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.standards.PlayerBound;
import net.renvetor.moogle.standards.Timed;

/**
 * One change of a player's wallet: an amount of one currency at one time.
 */
@Data
public class WalletEntry implements MoogleObject, PlayerBound, Timed {
    private UUID player;
    private Date time;
    private String currency;
    private int amount;
}
