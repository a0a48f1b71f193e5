/*
 * Lists the device's network interfaces as NetworkInterfaceInfo records in enumeration order, one
 * per interface. Each record holds the optional display name, every address as a string and the
 * MTU. For each interface the addresses are gathered first, then getMTU is called and the record
 * is added. The static flowState and flowCounter are stepped throughout, and their parity decides
 * whether the address loop throws.
 */
package com.welrorel.protection.android;

import arith.ModularDifference;

import com.welrorel.protection.functional.Optional;
import com.welrorel.protection.model.NetworkInterfaceInfo;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import lombok.SneakyThrows;

final class NetworkInterfaceCollector {

    // Control-flow counters; their parity decides the throwing branch below
    private static int flowState;
    private static int flowCounter = 1;

    public NetworkInterfaceCollector() {
    }

    @SneakyThrows
    public static Collection<NetworkInterfaceInfo> collectNetworkInterfaces() {
        final var networkInterfaces = new ArrayList<NetworkInterfaceInfo>();
        Enumeration<NetworkInterface> interfaceEnumeration;

        // A NullPointerException from the lookup yields an empty list; a SocketException is let
        // through by @SneakyThrows.
        try {
            interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
        } catch (NullPointerException e) {
            return networkInterfaces;
        }
        flowState = (flowCounter + 81) % 128;
        while (interfaceEnumeration.hasMoreElements()) {
            final var networkInterface = interfaceEnumeration.nextElement();
            // getDisplayName can be null, so the name is wrapped in Optional rather than stored
            // directly.
            final var name = Optional.ofNullable(networkInterface.getDisplayName());
            final var addresses = new ArrayList<String>();
            flowCounter = ModularDifference.compute(flowState & 0x31, ~(flowState | 0x31), 1, 128);

            for (var addresseEnumeration = networkInterface.getInetAddresses();
                 addresseEnumeration.hasMoreElements(); ) {
                final var next = flowCounter + 89;
                flowState = next % 128;
                addresses.add(String.valueOf(addresseEnumeration.nextElement()));
                // The loop throws when flowCounter + 89 is odd. With flowCounter 1 the sum is 90,
                // so the address is kept.
                if (next % 2 != 0) {
                    throw null;
                }
                flowState = (flowCounter + 53) % 128;
            }
            // A SocketException from getMTU ends the whole collection rather than skipping this
            // interface.
            final var mtu = networkInterface.getMTU();
            final var networkInterfaceModel = new NetworkInterfaceInfo(name, addresses, mtu);
            networkInterfaces.add(networkInterfaceModel);
            flowCounter = ModularDifference.compute(flowState ^ 0x13, ~((flowState & 0x13) << 1), 1, 128);
        }
        flowCounter = ModularDifference.compute((flowState | 0x11) << 1, (flowState ^ 0x11) - 1, 1, 128);
        return networkInterfaces;
    }
}
