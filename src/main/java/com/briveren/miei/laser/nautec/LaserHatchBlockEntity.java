package com.briveren.miei.laser.nautec;

import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;

import com.briveren.miei.compat.HatchInfo;
import com.briveren.miei.compat.HatchKeys;
import com.briveren.nautec.api.blockentities.LaserBlockEntity;
import com.briveren.nautec.capabilities.beam.IBeamReceiver;

import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

/// A multiblock hatch that receives Nautec laser beams. Beams received in one
/// game tick are combined; readers see the total of the last completed tick, `0`
/// once the beam has gone quiet. It does not upgrade to a steel hatch.
public final class LaserHatchBlockEntity extends HatchBlockEntity implements HatchInfo, IBeamReceiver {

    // Beam received during `tick`, and the total of the tick before it. A beam may
    // land before or after the machine ticks, so readers only see completed ticks.
    private long tick = Long.MIN_VALUE;
    private int power;
    private float purity;
    private int lastPower;
    private float lastPurity;

    public LaserHatchBlockEntity(BEP bep, String id) {
        super(bep, new MachineGuiParameters.Builder(id, false).build(), OrientationComponent.Params.noFacingNoOutput());
    }

    @Override
    public void receiveBeam(int power, float purity, Direction exit, BlockPos exitPos, LongSet upstream) {
        // Without a level there is no game time to bucket by. Non-positive beams are dropped so
        // they cannot change purity.
        if (this.level == null || power <= 0) {
            return;
        }
        // Combine with the beams already received this tick.
        roll(this.level.getGameTime());
        // Merge before adding, because mergedPurity weighs the new beam against the power already
        // held.
        this.purity = LaserBlockEntity.mergedPurity(this.power, this.purity, power, purity);
        // The sum is computed in long and saturates at Integer.MAX_VALUE instead of wrapping.
        this.power = (int) Math.min(Integer.MAX_VALUE, (long) this.power + power);
    }

    private void roll(long now) {
        if (tick == now) {
            return;
        }
        // A tick's total is kept for the following tick only; one from an older
        // idle stretch is dropped, not merely one tick stale.
        boolean consecutive = tick == now - 1;
        // For example, take beams at tick 10. A beam at tick 11 keeps tick 10's total, while a
        // next beam at tick 13 resets it to 0.
        lastPower = consecutive ? power : 0;
        lastPurity = consecutive ? purity : 0F;
        tick = now;
        power = 0;
        purity = 0F;
    }

    /// The beam power as a reader sees it: the total of the last completed tick,
    /// or `0` once the beam has gone quiet.
    public int power() {
        if (this.level == null) {
            return 0;
        }
        long now = this.level.getGameTime();
        // If the bucket is this tick it is still filling, so the previous total is shown. If it is
        // last tick's bucket, that tick is complete. Anything older reads 0. For example, a beam
        // at 10 reads at 11 but is gone at 12.
        return tick == now ? lastPower : tick == now - 1 ? power : 0;
    }

    public float purity() {
        if (this.level == null) {
            return 0F;
        }
        long now = this.level.getGameTime();
        return tick == now ? lastPurity : tick == now - 1 ? purity : 0F;
    }

    @Override
    public HatchType getHatchType() {
        return LaserHatches.TYPE;
    }

    @Override
    public boolean upgradesToSteel() {
        return false;
    }

    @Override
    public MIInventory getInventory() {
        // The hatch holds no items; it only takes beams.
        return MIInventory.EMPTY;
    }

    @Override
    public void addJadeData(CompoundTag data) {
        // The same values the laser checks read.
        data.putInt(HatchKeys.LASER_POWER, power());
        data.putFloat(HatchKeys.LASER_PURITY, purity());
    }
}
