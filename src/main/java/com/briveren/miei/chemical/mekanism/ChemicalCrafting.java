package com.briveren.miei.chemical.mekanism;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.MultiblockMachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.ShapeMatcher;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.briveren.miei.chemical.ChemicalCondition;
import com.briveren.miei.mixin.MultiblockMachineBlockEntityAccessor;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Takes chemicals from a machine's chemical input hatches and puts them into its chemical output hatches. */
public final class ChemicalCrafting {
    private ChemicalCrafting() {
    }

    /** Null when not registered. */
    public static Holder<Chemical> chemical(ResourceLocation id) {
        return MekanismAPI.CHEMICAL_REGISTRY.getHolder(ResourceKey.create(MekanismAPI.CHEMICAL_REGISTRY_NAME, id)).orElse(null);
    }

    /** The chemical hatches of a formed multiblock, input and output, empty for any other machine. */
    public static List<ChemicalHatchBlockEntity> hatches(MachineBlockEntity machine) {
        if (!(machine instanceof MultiblockMachineBlockEntity multiblock)) {
            return List.of();
        }
        ShapeMatcher matcher = ((MultiblockMachineBlockEntityAccessor) multiblock).miei$getShapeMatcher();
        if (matcher == null) {
            return List.of();
        }
        List<ChemicalHatchBlockEntity> out = new ArrayList<>();
        for (HatchBlockEntity hatch : matcher.getMatchedHatches()) {
            if (hatch instanceof ChemicalHatchBlockEntity chemicalHatch) {
                out.add(chemicalHatch);
            }
        }
        return out;
    }

    /** The condition's chemical held by the input hatches, or the room for it in the output hatches. */
    public static long reach(MachineBlockEntity machine, ChemicalCondition condition) {
        return reach(hatches(machine), condition);
    }

    private static long reach(List<ChemicalHatchBlockEntity> hatches, ChemicalCondition condition) {
        // An unknown chemical is never held and finds no room.
        Holder<Chemical> chemical = chemical(condition.chemical());
        return chemical == null ? 0 : hatches.stream()
                .filter(hatch -> hatch.isInput() != condition.output())
                .mapToLong(hatch -> condition.output() ? hatch.roomFor(chemical) : hatch.amountOf(chemical)).sum();
    }

    /** How many crafts the input chemicals and the output room cover, the fewest over the conditions. */
    public static int maxCrafts(MachineBlockEntity machine, MachineRecipe recipe) {
        long max = Integer.MAX_VALUE;
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof ChemicalCondition chemical && chemical.amount() > 0) {
                max = Math.min(max, reach(machine, chemical) / chemical.amount());
            }
        }
        // The outputs share the output hatches, so the most crafts whose outputs all fit at once is searched for;
        // a recipe using no chemical leaves nothing to search.
        long fits = max < Integer.MAX_VALUE ? 0 : max;
        while (fits < max) {
            long crafts = (fits + max + 1) / 2;
            if (put(machine, recipe, true, (int) crafts)) {
                fits = crafts;
            } else {
                max = crafts - 1;
            }
        }
        return (int) max;
    }

    public static boolean take(MachineBlockEntity machine, MachineRecipe recipe, boolean simulate, int multiplier) {
        return move(machine, recipe, false, simulate, multiplier);
    }

    public static boolean put(MachineBlockEntity machine, MachineRecipe recipe, boolean simulate, int multiplier) {
        return move(machine, recipe, true, simulate, multiplier);
    }

    /**
     * Drains each input condition's chemical for {@code multiplier} crafts from the input hatches in turn, or fills
     * each output condition's into the output hatches that no output before it filled, a hatch holding one chemical;
     * false when one is short.
     */
    private static boolean move(MachineBlockEntity machine, MachineRecipe recipe, boolean output, boolean simulate, int multiplier) {
        List<ChemicalHatchBlockEntity> free = hatches(machine);
        for (MachineProcessCondition condition : recipe.conditions) {
            if (!(condition instanceof ChemicalCondition chemical) || chemical.output() != output) {
                continue;
            }
            long remaining = chemical.amount() * multiplier;
            if (reach(free, chemical) < remaining) {
                return false;
            }
            Holder<Chemical> type = chemical(chemical.chemical());
            // An unknown chemical passed the check above only with nothing to move.
            if (type == null) {
                continue;
            }
            for (ChemicalHatchBlockEntity hatch : List.copyOf(free)) {
                if (hatch.isInput() != output) {
                    long moved = output ? hatch.add(type, remaining, simulate) : hatch.take(type, remaining, simulate);
                    remaining -= moved;
                    if (output && moved > 0) {
                        free.remove(hatch);
                    }
                }
            }
        }
        return true;
    }
}
