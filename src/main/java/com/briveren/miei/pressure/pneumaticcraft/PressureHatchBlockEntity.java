package com.briveren.miei.pressure.pneumaticcraft;

import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.MachineComponent;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;

import com.briveren.miei.compat.HatchInfo;
import com.briveren.miei.compat.HatchKeys;
import com.briveren.miei.compat.LevelledStore;

import me.desht.pneumaticcraft.api.PneumaticRegistry;
import me.desht.pneumaticcraft.api.tileentity.IAirHandlerMachine;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/** The Pressure Hatch: compressed air in a PneumaticCraft machine air handler, for pressure conditions. */
public final class PressureHatchBlockEntity extends HatchBlockEntity implements HatchInfo, LevelledStore {
    private final IAirHandlerMachine air = PneumaticRegistry.getInstance().getAirHandlerMachineFactory()
            .createTierTwoAirHandler(PressureHatches.VOLUME);

    public PressureHatchBlockEntity(BEP bep, String id) {
        super(bep, new MachineGuiParameters.Builder(id, false).build(), OrientationComponent.Params.noFacingNoOutput());
        // Registered as a machine component so the air is written and read with the machine's data.
        registerComponents(new SavedAir());
    }

    public IAirHandlerMachine air() {
        return air;
    }

    @Override
    public double level() {
        return air.getPressure();
    }

    @Override
    public double above(double pressure) {
        // Air is pressure times volume, rounded up so what is left stays at the pressure.
        return Math.max(0.0, air.getAir() - Math.ceil(pressure * air.getVolume()));
    }

    @Override
    public void use(double amount) {
        // Whole millilitres: the air per craft and the air above a pressure are both whole.
        air.addAir((int) -amount);
    }

    @Override
    public HatchType getHatchType() {
        return PressureHatches.TYPE;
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
        data.putInt(HatchKeys.AIR, air.getAir());
        data.putFloat(HatchKeys.PRESSURE, air.getPressure());
        data.putFloat(HatchKeys.DANGER_PRESSURE, air.getDangerPressure());
        // Secured while out of the range where the handler may explode.
        data.putBoolean(HatchKeys.SECURED, air.getPressure() <= air.getDangerPressure());
    }

    /** The air handler's air, saved with the hatch. */
    private final class SavedAir implements MachineComponent {
        @Override
        public void writeNbt(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putInt("air", air.getAir());
        }

        @Override
        public void readNbt(CompoundTag tag, HolderLookup.Provider registries, boolean isUpgradingMachine) {
            air.addAir(tag.getInt("air") - air.getAir());
        }
    }
}
