package com.briveren.miei.stress;

import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;

import com.briveren.miei.compat.HatchInfo;
import com.briveren.miei.compat.HatchKeys;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

/**
 * A hatch linked to the Create network of a rotating block beside it: it offers that network's spare
 * stress, up to its cap, and puts a running recipe's demand on it.
 */
public final class StressHatchBlockEntity extends HatchBlockEntity implements HatchInfo {
    // This hatch's member of the network, never placed in the level.
    private final KineticBlockEntity shaft;
    private KineticNetwork joined;
    private double demand;
    private double needSu;
    private int needRpm;

    public StressHatchBlockEntity(BEP bep, String id) {
        super(bep, new MachineGuiParameters.Builder(id, false).build(), OrientationComponent.Params.noFacingNoOutput());
        this.shaft = new KineticBlockEntity(null, bep.pos(), null);
    }

    /** The first rotating block beside the hatch that is on a network, or null. */
    private KineticBlockEntity link() {
        for (Direction side : Direction.values()) {
            if (level != null && level.getBlockEntity(worldPosition.relative(side)) instanceof KineticBlockEntity kinetic
                    && kinetic.hasNetwork()) {
                return kinetic;
            }
        }
        return null;
    }

    public boolean isLinked() {
        return link() != null;
    }

    public float speed() {
        KineticBlockEntity link = link();
        return link == null ? 0 : link.getSpeed();
    }

    public long networkId() {
        KineticBlockEntity link = link();
        return link == null ? 0 : link.network;
    }

    /**
     * The network's free capacity. This hatch's own demand counts as free, since it is the load of
     * the recipe being checked: a running recipe does not starve itself. The demands of other hatches
     * on the network count as used.
     */
    public double networkSpare() {
        KineticBlockEntity link = link();
        if (link == null) {
            return 0;
        }
        KineticNetwork network = link.getOrCreateNetwork();
        return Math.max(0, network.calculateCapacity() - network.calculateStress() + demand());
    }

    /** The stress this hatch puts on the network it is linked to now. */
    public double demand() {
        KineticBlockEntity link = link();
        return link != null && link.getOrCreateNetwork() == joined ? demand : 0;
    }

    /** What this one hatch may carry. */
    public double cap() {
        return StressHatches.CAP;
    }

    public double spare() {
        return Math.min(cap(), networkSpare());
    }

    /** Puts {@code su} of stress on the linked network; none while unlinked or standing still. */
    public void setDemand(double su) {
        KineticBlockEntity link = link();
        KineticNetwork network = link == null ? null : link.getOrCreateNetwork();
        if (joined != null && joined != network) {
            joined.remove(shaft);
        }
        joined = network;
        float speed = Math.abs(speed());
        demand = speed == 0 ? 0 : su;
        if (network != null) {
            // Create counts stress per RPM, times the speed.
            shaft.setSpeed(speed);
            network.updateStressFor(shaft, speed == 0 ? 0 : (float) (demand / speed));
        }
    }

    /** The machine lets the hatch go, as when it is removed: its recipe's demand leaves the network. */
    @Override
    public void unlink() {
        super.unlink();
        setDemand(0);
    }

    /** Remembers a need the hatches could not meet, for the tooltip. */
    public void noteUnmet(double su, int rpm) {
        needSu = su;
        needRpm = rpm;
    }

    @Override
    public HatchType getHatchType() {
        return StressHatches.TYPE;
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
        data.putBoolean(HatchKeys.STRESS_LINKED, isLinked());
        data.putFloat(HatchKeys.STRESS_SPEED, speed());
        data.putDouble(HatchKeys.STRESS_DEMAND, demand);
        data.putDouble(HatchKeys.STRESS_SPARE, spare());
        data.putDouble(HatchKeys.STRESS_CAP, cap());
        if (needSu > 0) {
            data.putDouble(HatchKeys.STRESS_NEED_SU, needSu);
            data.putInt(HatchKeys.STRESS_NEED_RPM, needRpm);
        }
    }
}
