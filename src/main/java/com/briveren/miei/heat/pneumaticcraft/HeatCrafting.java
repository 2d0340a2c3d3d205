package com.briveren.miei.heat.pneumaticcraft;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.briveren.miei.compat.ConditionHatch;
import com.briveren.miei.compat.LevelledStore;
import com.briveren.miei.heat.HeatCondition;

/** Uses the heat a machine's heat hatches hold above the temperature a recipe needs. */
public final class HeatCrafting {
    private HeatCrafting() {
    }

    /** Takes each heat condition's heat for {@code multiplier} crafts; false when one finds too little. */
    public static boolean take(MachineBlockEntity machine, MachineRecipe recipe, boolean simulate, int multiplier) {
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof HeatCondition heat && !LevelledStore.take(ConditionHatch.matched(machine, HeatHatchBlockEntity.class),
                    heat.temperature(), heat.heat() * multiplier, simulate)) {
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
                max = Math.min(max, Math.floor(LevelledStore.above(ConditionHatch.matched(machine, HeatHatchBlockEntity.class),
                        heat.temperature()) / heat.heat()));
            }
        }
        return (int) max;
    }
}
