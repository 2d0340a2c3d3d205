package com.briveren.miei.chronon.tempad;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.MultiblockMachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.ShapeMatcher;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;

import com.briveren.miei.chronon.ChrononCondition;
import com.briveren.miei.mixin.MultiblockMachineBlockEntityAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the chronons of chronon conditions from the Chronon Input Hatches matched to a machine.
 */
public final class ChrononCrafting {

    private ChrononCrafting() {
    }

    /** The chronon hatches of a formed multiblock, empty for any other machine. */
    public static List<ChrononHatchBlockEntity> hatches(MachineBlockEntity machine) {
        if (!(machine instanceof MultiblockMachineBlockEntity multiblock)) {
            return List.of();
        }
        ShapeMatcher matcher = ((MultiblockMachineBlockEntityAccessor) multiblock).miei$getShapeMatcher();
        if (matcher == null) {
            return List.of();
        }
        List<ChrononHatchBlockEntity> out = new ArrayList<>();
        for (HatchBlockEntity hatch : matcher.getMatchedHatches()) {
            if (hatch instanceof ChrononHatchBlockEntity chrononHatch) {
                out.add(chrononHatch);
            }
        }
        return out;
    }

    /** The chronons held across the machine's hatches. */
    public static long stored(MachineBlockEntity machine) {
        return hatches(machine).stream().mapToLong(hatch -> hatch.buffer().stored()).sum();
    }

    /** The chronons one craft uses, over all the recipe's chronon conditions. */
    private static long perCraft(MachineRecipe recipe) {
        return recipe.conditions.stream().filter(ChrononCondition.class::isInstance)
                .mapToLong(condition -> ((ChrononCondition) condition).amount()).sum();
    }

    /** Takes {@code multiplier} crafts' worth; false, taking nothing, when the hatches hold less. */
    public static boolean take(MachineBlockEntity machine, MachineRecipe recipe, boolean simulate, int multiplier) {
        long remaining = perCraft(recipe) * multiplier;
        if (stored(machine) < remaining) {
            return false;
        }
        if (!simulate) {
            for (ChrononHatchBlockEntity hatch : hatches(machine)) {
                remaining -= hatch.buffer().take((int) Math.min(remaining, Integer.MAX_VALUE));
            }
        }
        return true;
    }

    /** How many crafts the hatches' chronons cover, Integer.MAX_VALUE for a recipe using none. */
    public static int maxCrafts(MachineBlockEntity machine, MachineRecipe recipe) {
        long perCraft = perCraft(recipe);
        return perCraft <= 0 ? Integer.MAX_VALUE : (int) Math.min(Integer.MAX_VALUE, stored(machine) / perCraft);
    }
}
