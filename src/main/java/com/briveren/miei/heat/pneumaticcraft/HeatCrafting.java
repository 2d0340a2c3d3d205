package com.briveren.miei.heat.pneumaticcraft;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.MultiblockMachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.ShapeMatcher;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.briveren.miei.compat.LevelledStore;
import com.briveren.miei.heat.HeatCondition;
import com.briveren.miei.mixin.MultiblockMachineBlockEntityAccessor;

import java.util.ArrayList;
import java.util.List;

/** Uses the heat a machine's heat hatches hold above the temperature a recipe needs. */
public final class HeatCrafting {
    private HeatCrafting() {
    }

    /** The heat hatches of a formed multiblock, empty for any other machine. */
    public static List<HeatHatchBlockEntity> hatches(MachineBlockEntity machine) {
        if (!(machine instanceof MultiblockMachineBlockEntity multiblock)) {
            return List.of();
        }
        ShapeMatcher matcher = ((MultiblockMachineBlockEntityAccessor) multiblock).miei$getShapeMatcher();
        if (matcher == null) {
            return List.of();
        }
        List<HeatHatchBlockEntity> out = new ArrayList<>();
        for (HatchBlockEntity hatch : matcher.getMatchedHatches()) {
            if (hatch instanceof HeatHatchBlockEntity heatHatch) {
                out.add(heatHatch);
            }
        }
        return out;
    }

    /** Takes each heat condition's heat for {@code multiplier} crafts; false when one finds too little. */
    public static boolean take(MachineBlockEntity machine, MachineRecipe recipe, boolean simulate, int multiplier) {
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof HeatCondition heat
                    && !LevelledStore.take(hatches(machine), heat.temperature(), heat.heat() * multiplier, simulate)) {
                return false;
            }
        }
        return true;
    }

    /** How many crafts the heat above each temperature covers, the fewest over the conditions using heat. */
    public static int maxCrafts(MachineBlockEntity machine, MachineRecipe recipe) {
        double max = Integer.MAX_VALUE;
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof HeatCondition heat && heat.heat() > 0) {
                max = Math.min(max, Math.floor(LevelledStore.above(hatches(machine), heat.temperature()) / heat.heat()));
            }
        }
        return (int) max;
    }
}
