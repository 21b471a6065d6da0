/*
 * Empty marker type that plugs into the MoogleObject contract.
 */
package net.renvetor.moogle.objects;

import net.renvetor.moogle.MoogleObject;

@SuppressWarnings("unused")
public class ExampleObject implements MoogleObject {
}
