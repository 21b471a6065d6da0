package de.dytanic.cloudnet.ext.bridge;

import de.dytanic.cloudnet.CloudNet.ServiceProperty;

/**
 * Stand-in for the properties that the node's bridge extension reports for each service.
 */
public final class BridgeServiceProperty {

    public static final ServiceProperty<Integer> ONLINE_COUNT = new ServiceProperty<>();

    private BridgeServiceProperty() {
    }
}
