package com.briveren.miei.particle.nuclearcraft;

import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;

import com.briveren.miei.compat.HatchInfo;
import com.briveren.miei.compat.HatchKeys;

import igentuman.nc.api.particle.IParticleHandler;
import igentuman.nc.api.particle.ParticleAction;
import igentuman.nc.api.particle.ParticleStack;

import net.minecraft.nbt.CompoundTag;

/**
 * A 1-buffer Particle Beam Hatch: collects the particles inserted into it each tick so the attached
 * machine (via {@link ParticleCrafting}) can read the beam. Insertions within one tick are summed as
 * long as they share the particle id, mean energy and focus of what was already received that tick;
 * any other composition is rejected, so only a single beam is usable.
 */
public final class ParticleHatchBlockEntity extends HatchBlockEntity implements HatchInfo, IParticleHandler {

    /**
     * Long.MIN_VALUE matches neither the game time nor the game time minus one, so a new hatch
     * reports no beam.
     */
    private long tick = Long.MIN_VALUE;
    /**
     * current sums what arrived during tick `tick`; last holds the previous tick's total after
     * roll.
     */
    private ParticleStack current = ParticleStack.EMPTY;
    private ParticleStack last = ParticleStack.EMPTY;

    public ParticleHatchBlockEntity(BEP bep, String id) {
        super(bep, new MachineGuiParameters.Builder(id, false).build(), OrientationComponent.Params.noFacingNoOutput());
    }

    @Override
    public int channels() {
        return 1;
    }

    @Override
    public ParticleStack snapshot(int channel) {
        return channel == 0 ? beam() : ParticleStack.EMPTY;
    }

    @Override
    public long capacity(int channel) {
        return channel == 0 ? Long.MAX_VALUE : 0;
    }

    @Override
    public ParticleStack insert(int channel, ParticleStack offered, ParticleAction action) {
        // Refused offers are returned whole; returning EMPTY means the whole offer was taken.
        if (channel != 0 || offered.isEmpty() || this.level == null) {
            return offered;
        }
        long now = this.level.getGameTime();
        boolean firstThisTick = this.tick != now;
        // A new tick starts from empty, so an older tick's total never blocks or mixes with a new
        // beam.
        ParticleStack have = firstThisTick ? ParticleStack.EMPTY : this.current;
        // Only a single beam composition is accepted per tick; reject any other particle/energy/focus.
        if (!have.isEmpty() && !sameBeam(have, offered)) {
            return offered;
        }
        // SIMULATE passes the same checks but changes nothing, not even the tick.
        if (action == ParticleAction.EXECUTE) {
            if (firstThisTick) {
                roll(now);
            }
            this.current = have.isEmpty() ? offered : add(have, offered.amount());
        }
        // The whole offer is taken whatever its size, matching the Long.MAX_VALUE capacity.
        return ParticleStack.EMPTY;
    }

    @Override
    public ParticleStack extract(int channel, long maximum, ParticleAction action) {
        // Nothing is ever extracted; the beam is only read by the machine.
        return ParticleStack.EMPTY;
    }

    /** Same particle composition as the packet received this tick (what a per-tick transfer accumulates). */
    private static boolean sameBeam(ParticleStack a, ParticleStack b) {
        return a.particleId().equals(b.particleId())
                && a.meanEnergyKeV() == b.meanEnergyKeV()
                && a.focus() == b.focus();
    }

    /** Adds amounts, saturating at Long.MAX_VALUE. Sources may report Long.MAX_VALUE, so a plain
     *  sum would wrap negative. */
    private static ParticleStack add(ParticleStack base, long amount) {
        long sum = base.amount() + amount;
        if (sum < 0) {
            sum = Long.MAX_VALUE;
        }
        return new ParticleStack(base.particleId(), sum, base.meanEnergyKeV(), base.focus());
    }

    /** Starts a fresh tick: the previous tick's beam is kept only if it was the tick just before. */
    private void roll(long now) {
        // If ticks were skipped, current is dropped so a stale beam is not reported.
        boolean consecutive = this.tick == now - 1;
        this.last = consecutive ? this.current : ParticleStack.EMPTY;
        this.tick = now;
        this.current = ParticleStack.EMPTY;
    }

    /** The beam completed during the previous tick. */
    public ParticleStack beam() {
        if (this.level == null) {
            return ParticleStack.EMPTY;
        }
        long now = this.level.getGameTime();
        // Example: packets at tick 10, read at tick 11: before any tick-11 insert, tick is 10 and
        // current is returned; after one, roll has moved it into last. At tick 12 with nothing
        // since tick 10 the result is empty.
        return this.tick == now ? this.last : this.tick == now - 1 ? this.current : ParticleStack.EMPTY;
    }

    @Override
    public HatchType getHatchType() {
        return ParticleHatches.TYPE;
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
    public void addJadeData(CompoundTag tag) {
        ParticleStack beam = beam();
        if (!beam.isEmpty()) {
            tag.putString(HatchKeys.PARTICLE_ID, beam.particleId().toString());
            tag.putLong(HatchKeys.PARTICLE_AMOUNT, beam.amount());
            tag.putLong(HatchKeys.PARTICLE_ENERGY, beam.meanEnergyKeV());
            tag.putDouble(HatchKeys.PARTICLE_FOCUS, beam.focus());
        } else {
            // An empty id marks "no beam"; the other keys are then absent.
            tag.putString(HatchKeys.PARTICLE_ID, "");
        }
    }
}
