package com.briveren.miei.particle.nuclearcraft;

import aztech.modern_industrialization.MI;
import aztech.modern_industrialization.datagen.model.MachineModelProperties;
import aztech.modern_industrialization.datagen.model.MachineModelsToGenerate;
import aztech.modern_industrialization.machines.init.MachineDefinition;
import aztech.modern_industrialization.machines.init.MachineRegistrationHelper;
import aztech.modern_industrialization.machines.models.MachineCasings;
import aztech.modern_industrialization.machines.multiblocks.HatchType;
import aztech.modern_industrialization.machines.multiblocks.HatchTypes;

import com.briveren.miei.MIEI;

import igentuman.nc.api.particle.ParticleCapabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * MI hatch blocks that expose the NuclearCraft particle capability so machines can read particle-beam
 * recipe properties via {@code ParticleCondition}.
 */
public final class ParticleHatches {

    public static final String ID = "particle_beam_hatch";
    /** Casing of the Particle Beam Hatch. */
    public static final String CASING = "ev";
    /**
     * Registered during static initialization, so the type exists once this class is loaded.
     */
    public static final HatchType TYPE = HatchTypes.register(MIEI.id("particle_input"),
            Component.translatable("miei.hatch_type.particle_input"));

    /**
     * Filled only by register(); isHatch, stacks and registerCapabilities find nothing before it
     * runs.
     */
    private static final List<MachineDefinition<ParticleHatchBlockEntity>> DEFINITIONS = new ArrayList<>();

    private ParticleHatches() {
    }

    public static void register() {
        // The same ID keys the machine and its model below, so they must stay equal.
        DEFINITIONS.add(MachineRegistrationHelper.registerMachine("Particle Beam Hatch", ID, bep -> new ParticleHatchBlockEntity(bep, ID)));
        MachineModelsToGenerate.register(ID,
                new MachineModelProperties.Builder(MachineCasings.get(CASING))
                        .addOverlay("side", MI.id("block/machines/hatch_particle/overlay_side"))
                        .build());
    }

    @SuppressWarnings("unchecked")
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        for (MachineDefinition<ParticleHatchBlockEntity> definition : DEFINITIONS) {
            // Unchecked cast because the stored type is generic; every side gets the same handler, since
            // the hatch itself is the IParticleHandler and the side argument is ignored.
            event.registerBlockEntity(ParticleCapabilities.BLOCK,
                    (BlockEntityType<ParticleHatchBlockEntity>) definition.blockEntityType().get(),
                    (hatch, side) -> hatch);
        }
    }

    /** True for any registered particle hatch block. */
    public static boolean isHatch(Block block) {
        // Compared by block identity; used by the beam scan for every block it checks.
        for (MachineDefinition<ParticleHatchBlockEntity> definition : DEFINITIONS) {
            if (definition.asBlock() == block) {
                return true;
            }
        }
        return false;
    }

    /** One stack per hatch block, for condition icons. */
    public static List<ItemStack> stacks() {
        // Order follows registration; empty until register() has run.
        List<ItemStack> out = new ArrayList<>();
        for (MachineDefinition<ParticleHatchBlockEntity> definition : DEFINITIONS) {
            out.add(new ItemStack(definition.asBlock()));
        }
        return out;
    }

}
