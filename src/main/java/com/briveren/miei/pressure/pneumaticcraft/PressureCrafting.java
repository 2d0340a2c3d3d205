package com.briveren.miei.pressure.pneumaticcraft;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.MultiblockMachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.ShapeMatcher;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.briveren.miei.compat.LevelledStore;
import com.briveren.miei.mixin.MultiblockMachineBlockEntityAccessor;
import com.briveren.miei.pressure.PressureCondition;

import java.util.ArrayList;
import java.util.List;

/** Uses the air a machine's pressure hatches hold above the pressure a recipe needs. */
public final class PressureCrafting {
    private PressureCrafting() {
    }

    /** The pressure hatches of a formed multiblock, empty for any other machine. */
    public static List<PressureHatchBlockEntity> hatches(MachineBlockEntity machine) {
        if (!(machine instanceof MultiblockMachineBlockEntity multiblock)) {
            return List.of();
        }
        ShapeMatcher matcher = ((MultiblockMachineBlockEntityAccessor) multiblock).miei$getShapeMatcher();
        if (matcher == null) {
            return List.of();
        }
        List<PressureHatchBlockEntity> out = new ArrayList<>();
        for (HatchBlockEntity hatch : matcher.getMatchedHatches()) {
            if (hatch instanceof PressureHatchBlockEntity pressureHatch) {
                out.add(pressureHatch);
            }
        }
        return out;
    }

    /** Takes each pressure condition's air for {@code multiplier} crafts; false when one finds too little. */
    public static boolean take(MachineBlockEntity machine, MachineRecipe recipe, boolean simulate, int multiplier) {
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof PressureCondition pressure
                    && !LevelledStore.take(hatches(machine), pressure.pressure(), (double) pressure.air() * multiplier, simulate)) {
                return false;
            }
        }
        return true;
    }

    /** How many crafts the air above each pressure covers, the fewest over the conditions using air. */
    public static int maxCrafts(MachineBlockEntity machine, MachineRecipe recipe) {
        double max = Integer.MAX_VALUE;
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof PressureCondition pressure && pressure.air() > 0) {
                max = Math.min(max, Math.floor(LevelledStore.above(hatches(machine), pressure.pressure()) / pressure.air()));
            }
        }
        return (int) max;
    }
}
