package com.briveren.miei.enderic.oritech;

import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;

import com.briveren.miei.compat.HatchInfo;
import com.briveren.miei.compat.HatchKeys;

import dev.technici4n.grandpower.api.ILongEnergyStorage;

import net.minecraft.nbt.CompoundTag;

/**
 * Thin {@link HatchBlockEntity} that accepts incoming long energy through its receiver and records
 * the received amount per game tick, so a machine's incoming rate can be read by
 * {@link EnderLaserCrafting}.
 */
public final class EnderLaserHatchBlockEntity extends HatchBlockEntity implements HatchInfo {

    private final Receiver receiver = new Receiver();
    // Per-game-tick receive rate: `received` accumulates during the current tick and is rolled
    // into `lastReceived` the first time the clock advances.
    private long tick = Long.MIN_VALUE;
    /**
     * tick starts at Long.MIN_VALUE, so the first roll at any real game time sees a gap and reads
     * the previous bucket as zero.
     */
    private long received;
    private long lastReceived;

    public EnderLaserHatchBlockEntity(BEP bep, String id) {
        super(bep, new MachineGuiParameters.Builder(id, false).build(), OrientationComponent.Params.noFacingNoOutput());
    }

    public ILongEnergyStorage receiver() {
        return receiver;
    }

    private void accept(long amount) {
        // Receives with no level, or with non-positive amounts, are not recorded, yet the receiver
        // still reports the full amount as taken.
        if (level == null || amount <= 0) return;
        roll(level.getGameTime());
        long sum = received + amount;
        // Saturates at Long.MAX_VALUE instead of wrapping negative.
        received = sum < 0 ? Long.MAX_VALUE : sum;
    }

    /** Rolls the per-tick buckets forward; consecutive ticks keep their rate, gaps read zero. */
    private void roll(long now) {
        if (tick == now) return;
        // Example: 500 received on tick 10, then a receive on tick 11 gives lastReceived 500. A
        // next receive on tick 13 gives 0 instead.
        lastReceived = tick == now - 1 ? received : 0;
        tick = now;
        received = 0;
    }

    /** The rate received on the last completed tick (0 when receives have stopped for a tick). */
    public long rate() {
        if (level == null) return 0;
        long now = level.getGameTime();
        // Reads without rolling. If receives already happened this tick, lastReceived is the
        // complete previous tick. If the last receive was on the previous tick, that bucket is
        // complete but not yet rolled. Anything older reads 0.
        return this.tick == now ? lastReceived : this.tick == now - 1 ? received : 0;
    }

    @Override
    public HatchType getHatchType() {
        return EnderLaserHatches.TYPE;
    }

    @Override
    public boolean upgradesToSteel() {
        return false;
    }

    @Override
    public MIInventory getInventory() {
        return MIInventory.EMPTY;
    }

    @Override
    public void addJadeData(CompoundTag data) {
        data.putLong(HatchKeys.ENDER_LASER_RATE, rate());
    }

    private final class Receiver implements ILongEnergyStorage {

        @Override
        public long receive(long maxReceive, boolean simulate) {
            // Everything offered is taken and nothing is stored (amount stays 0, capacity is
            // unbounded). A simulated receive reports the same amount without recording it.
            if (maxReceive <= 0) return 0;
            if (!simulate) {
                accept(maxReceive);
            }
            return maxReceive;
        }

        @Override
        public long extract(long maxExtract, boolean simulate) {
            // Energy never leaves the hatch.
            return 0;
        }

        @Override
        public long getAmount() {
            return 0;
        }

        @Override
        public long getCapacity() {
            return Long.MAX_VALUE;
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    }
}
