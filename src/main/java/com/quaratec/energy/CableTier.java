package com.quaratec.energy;

/**
 * Energy tier of a cable family. Capacity is per cable, so a network's size
 * sets how much energy it can buffer; the transfer rate caps each transfer.
 */
public record CableTier(int capacityPerCable, int transferRate, int halfWidth) {

    /**
     * 2,000 FE per cable, so 4,096 copper cables buffer 8,192,000 FE.
     */
    public static final CableTier COPPER = new CableTier(2_000, 16_384, 3);
}
