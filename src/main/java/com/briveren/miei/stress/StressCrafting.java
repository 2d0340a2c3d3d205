package com.briveren.miei.stress;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.MultiblockMachineBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.ShapeMatcher;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.briveren.miei.MIEI;
import com.briveren.miei.MIEIConfig;
import com.briveren.miei.RunningCheck;
import com.briveren.miei.mixin.MultiblockMachineBlockEntityAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stress checks for formed machines fed by stress hatches.
 *
 * <p>A recipe's demand comes from its {@link StressCondition}s; the supply comes from the formed
 * machine's stress hatches.
 *
 * <p>{@link #updateDemand} pushes the running recipe's demand onto the hatches when Create is present.
 */
public final class StressCrafting {

    private StressCrafting() {
    }

    /** The stress hatches attached to a formed machine (empty for non-multiblocks). */
    public static List<StressHatchBlockEntity> hatches(MachineBlockEntity machine) {
        if (!(machine instanceof MultiblockMachineBlockEntity multiblock)) {
            return List.of();
        }
        ShapeMatcher matcher = ((MultiblockMachineBlockEntityAccessor) multiblock).miei$getShapeMatcher();
        // Without a matcher there are no matched hatches to report.
        if (matcher == null) {
            return List.of();
        }
        var out = new ArrayList<StressHatchBlockEntity>();
        for (HatchBlockEntity hatch : matcher.getMatchedHatches()) {
            if (hatch instanceof StressHatchBlockEntity stressHatch) {
                out.add(stressHatch);
            }
        }
        return out;
    }

    /**
     * True when the hatches' spare stress covers {@code condition}, scaled by the running
     * multiplier; otherwise every hatch notes the unmet requirement.
     */
    public static boolean canRun(MachineBlockEntity machine, StressCondition condition) {
        List<StressHatchBlockEntity> hatches = hatches(machine);
        // With no hatches, nothing is noted as unmet.
        if (hatches.isEmpty()) {
            return false;
        }
        double need = condition.su() * RunningCheck.multiplier();
        if (spare(hatches, condition) >= need) {
            return true;
        }
        for (StressHatchBlockEntity hatch : hatches) {
            hatch.noteUnmet(need, condition.rpm());
        }
        return false;
    }

    /** How many crafts of {@code recipe} the spare stress on this formed machine allows. */
    public static int maxCrafts(MachineBlockEntity machine, MachineRecipe recipe) {
        double max = Integer.MAX_VALUE;
        List<StressHatchBlockEntity> hatches = null;
        for (MachineProcessCondition condition : recipe.conditions) {
            if (condition instanceof StressCondition stress && stress.su() > 0) {
                // Hatches are looked up once, and only when some stress condition exists.
                if (hatches == null) {
                    hatches = hatches(machine);
                }
                // Dividing is safe because su > 0 here. With no hatches, spare is 0, so the result
                // is 0. For example, 300 spare for 128 SU gives floor(2.34) = 2 crafts.
                max = Math.min(max, Math.floor(spare(hatches, stress) / stress.su()));
            }
        }
        // With no stress conditions, max stays Integer.MAX_VALUE, which casts back exactly.
        return (int) max;
    }

    /**
     * Spare stress for a condition, honouring {@link MIEIConfig#stackStressHatches()}.
     *
     * <ul>
     *   <li><b>off</b> — only the single best eligible hatch can serve the machine.</li>
     *   <li><b>on</b> — eligible hatches are grouped by network; each network offers at most the
     *       smaller of its spare stress and the summed caps of its hatches, so hatches on the
     *       <i>same</i> network never count its spare twice.</li>
     * </ul>
     *
     * Hatches that are unlinked or turn slower than the required speed (at least 1 RPM) count nowhere.
     */
    private static double spare(List<StressHatchBlockEntity> hatches, StressCondition condition) {
        if (!MIEIConfig.stackStressHatches()) {
            StressHatchBlockEntity primary = primary(hatches, condition.rpm());
            return primary == null ? 0 : primary.spare();
        }
        double spare = 0;
        for (double[] network : networks(hatches, condition.rpm()).values()) {
            spare += Math.min(network[0], network[1]);
        }
        return spare;
    }

    /** The networks of the hatches eligible at {@code rpm}: network id -> { spare stress, total hatch cap, hatches }. */
    private static Map<Long, double[]> networks(List<StressHatchBlockEntity> hatches, int rpm) {
        Map<Long, double[]> networks = new HashMap<>();
        for (StressHatchBlockEntity hatch : hatches) {
            if (!canFeed(hatch, rpm)) {
                continue;
            }
            // Only the first hatch seen on a network records that network's spare, less its own demand;
            // every hatch there then frees its demand, the machine's own load, and adds its cap. For
            // example, two 256-cap hatches on a network with 400 spare offer min(400, 512) = 400, not 800.
            double[] network = networks.computeIfAbsent(hatch.networkId(), k -> new double[]{hatch.networkSpare() - hatch.demand(), 0, 0});
            network[0] += hatch.demand();
            network[1] += hatch.cap();
            network[2]++;
        }
        return networks;
    }

    /** Whether a hatch can feed a recipe asking for {@code rpm}: linked, and turning at least that fast. */
    private static boolean canFeed(StressHatchBlockEntity hatch, int rpm) {
        // The floor of 1 RPM keeps stopped hatches out even when the recipe asks for 0 RPM.
        // The absolute value lets either spin direction count.
        return hatch.isLinked() && Math.abs(hatch.speed()) >= Math.max(1, rpm);
    }

    /** The eligible hatch with the most spare stress, or null when none can feed the machine. */
    private static StressHatchBlockEntity primary(List<StressHatchBlockEntity> hatches, int rpm) {
        StressHatchBlockEntity best = null;
        for (StressHatchBlockEntity hatch : hatches) {
            if (!canFeed(hatch, rpm)) {
                continue;
            }
            // The strict comparison keeps the earlier hatch in matched order on ties.
            if (best == null || hatch.spare() > best.spare()) {
                best = hatch;
            }
        }
        return best;
    }

    // --- live networks (Create only) ---

    /**
     * Keep each feeding hatch's allocation at its share of the running recipe's demand.
     *
     * <ul>
     *   <li><b>stacking off</b> — the whole demand rides the primary hatch; the rest stay at zero.</li>
     *   <li><b>stacking on</b> — the demand is split across every eligible hatch in proportion to
     *       its even share of what its network offers, each network counted once as in {@link #spare}.</li>
     * </ul>
     *
     * <p>{@code multiplier} scales the demand; pass a {@code null} recipe to clear.
     */
    public static void updateDemand(MachineBlockEntity machine, MachineRecipe recipe, int multiplier) {
        if (!MIEI.CREATE) {
            return;
        }
        List<StressHatchBlockEntity> hatches = hatches(machine);
        if (hatches.isEmpty()) {
            return;
        }
        double total = 0;
        int rpm = 0;
        // A null recipe leaves the total at 0, so every hatch's demand is cleared.
        if (recipe != null) {
            // A running recipe's need is met, so no hatch keeps an earlier unmet note.
            hatches.forEach(hatch -> hatch.noteUnmet(0, 0));
            for (MachineProcessCondition condition : recipe.conditions) {
                if (condition instanceof StressCondition stress) {
                    total += stress.su();
                    // The total sums every condition's SU, and eligibility uses the fastest RPM
                    // any condition asks for.
                    rpm = Math.max(rpm, stress.rpm());
                }
            }
        }
        if (!MIEIConfig.stackStressHatches()) {
            StressHatchBlockEntity primary = primary(hatches, rpm);
            for (StressHatchBlockEntity hatch : hatches) {
                // When no hatch is eligible, primary is null and every hatch is set to zero.
                hatch.setDemand(hatch == primary ? total * multiplier : 0);
            }
            return;
        }
        // Weight each eligible hatch by an even share of what its network offers, so hatches on one network split
        // its spare stress instead of each claiming all of it.
        Map<Long, double[]> networks = networks(hatches, rpm);
        double[] weights = new double[hatches.size()];
        double eligible = 0;
        for (int i = 0; i < weights.length; i++) {
            StressHatchBlockEntity hatch = hatches.get(i);
            if (canFeed(hatch, rpm)) {
                double[] network = networks.get(hatch.networkId());
                weights[i] = Math.min(network[0], network[1]) / network[2];
                eligible += weights[i];
            }
        }
        // The list is non-empty here, so the even split never divides by zero.
        for (int i = 0; i < weights.length; i++) {
            // With no spare anywhere the demand is split evenly across all hatches.
            double share = eligible > 0 ? weights[i] / eligible : 1.0 / weights.length;
            // For example, spares of 100 and 300 with demand 200 and multiplier 2 give demands of
            // 100 and 300.
            hatches.get(i).setDemand(total * multiplier * share);
        }
    }
}
