package com.briveren.miei.stage;

import aztech.modern_industrialization.machines.MachineBlockEntity;

import com.briveren.miei.compat.HatchKeys;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/**
 * Tracks the game stages a machine is currently waiting on, so Jade can show them. The condition records an unmet stage
 * with the game time of the check and removes it once met; Jade prunes entries that have not been re-checked recently.
 * A weak map keyed by machine discards the entry when the machine is collected.
 */
public final class WaitingStages {
    /** How old an entry may be, in ticks, before it is treated as gone. */
    private static final long FRESH_TICKS = 120L;

    /**
     * Synchronized because the condition and the Jade data both reach this map, and a WeakHashMap
     * is not thread-safe by itself.
     */
    private static final Map<MachineBlockEntity, Map<String, Long>> WAITING = Collections
            .synchronizedMap(new WeakHashMap<>());

    private WaitingStages() {
    }

    /** Records that {@code stage} gates {@code machine} (unmet) or clears it (met). Called from the condition. */
    static void update(MachineBlockEntity machine, String stage, boolean met, long gameTime) {
        if (met) {
            // A met stage only removes its own entry and never creates a map. The machine's inner
            // map may stay behind empty.
            Map<String, Long> stages = WAITING.get(machine);
            if (stages != null) {
                stages.remove(stage);
            }
        } else {
            // Each check overwrites the stage's timestamp. The inner map is concurrent because
            // addJadeData prunes it while checks may add to it.
            WAITING.computeIfAbsent(machine, unused -> new ConcurrentHashMap<>()).put(stage, gameTime);
        }
    }

    /**
     * Writes the unmet stages onto {@code data} for Jade to render, pruning any that have not been re-checked recently.
     */
    public static void addJadeData(MachineBlockEntity machine, CompoundTag data) {
        Map<String, Long> stages = WAITING.get(machine);
        // Without a level there is no current time to age entries against, so nothing is written.
        if (stages == null || stages.isEmpty() || machine.getLevel() == null) {
            return;
        }
        long now = machine.getLevel().getGameTime();
        // With now = 1000, a stage last checked at 879 is 121 ticks old and is pruned, while one
        // checked at 880 stays.
        stages.values().removeIf(tick -> now - tick > FRESH_TICKS);
        if (stages.isEmpty()) {
            return;
        }

        ListTag list = new ListTag();
        // Sorted so the listed stages keep a stable order between updates.
        stages.keySet().stream().sorted().map(StringTag::valueOf).forEach(list::add);
        data.put(HatchKeys.STAGE_WAITING, list);

        // A machine without an owner can never meet a stage.
        if (machine.placedBy.placerId == null) {
            data.putBoolean(HatchKeys.STAGE_NO_OWNER, true);
        }
    }
}
