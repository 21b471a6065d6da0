package net.renvetor.moogle.example;

import net.renvetor.moogle.MoogleObject;

/**
 * <p>
 * This is an example object that, for example can interact with {@link ExampleMoogleService}.
 * </p>
 *
 */
@SuppressWarnings("unused")
public class ExampleMoogleObject implements MoogleObject {
}
