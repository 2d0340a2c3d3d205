package com.briveren.miei.laser;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.briveren.miei.MIEI;
import com.briveren.miei.compat.ConditionIcons;
import com.briveren.miei.laser.nautec.LaserCrafting;
import com.briveren.miei.laser.nautec.LaserHatches;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/// Laser-powered crafting: the recipe runs only while the machine's laser hatches
/// deliver at least `power` (scaled by the running multiplier) with at least
/// `purity`.
public record LaserCondition(int power, float purity) implements MachineProcessCondition {
    /**
     * Power must be at least 1, which keeps the division in LaserCrafting.maxCrafts from ever
     * dividing by zero. Purity is limited to 0 to 1, and when it is absent it defaults to 0, which
     * any beam meets.
     */
    public static final MapCodec<LaserCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("power").forGetter(LaserCondition::power),
            Codec.floatRange(0F, 1F).optionalFieldOf("purity", 0F).forGetter(LaserCondition::purity)
    ).apply(instance, LaserCondition::new));
    /**
     * Writes power as a var-int and then purity as a float. Decoding reads them back in the same
     * order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LaserCondition> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, LaserCondition::power,
            ByteBufCodecs.FLOAT, LaserCondition::purity,
            LaserCondition::new
    );

    @Override
    public boolean canProcessRecipe(Context ctx, MachineRecipe recipe) {
        // Without Nautec there are no laser hatches to ever satisfy this, so report
        // false and keep laser recipes starved rather than running on nothing.
        return MIEI.NAUTEC && LaserCrafting.canRun(ctx.getBlockEntity(), this);
    }

    @Override
    public void appendDescription(List<Component> list) {
        // Uses grouping under Locale.ROOT, so 12000 shows as "12,000" on every client.
        list.add(Component.translatable("miei.condition.laser", String.format(Locale.ROOT, "%,d", power)));
        // A purity of 0 sets no requirement, so it gets no line. Otherwise 0.5 shows as "0.50".
        if (purity > 0) {
            list.add(Component.translatable("miei.condition.laser_purity", String.format(Locale.ROOT, "%.2f", purity)));
        }
    }

    @Override
    public ItemStack icon() {
        // Without Nautec there are no hatch stacks to show, so the icon is empty.
        return MIEI.NAUTEC ? ConditionIcons.hatch(LaserHatches.stacks(), false) : ItemStack.EMPTY;
    }

    @Override
    public MapCodec<? extends MachineProcessCondition> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<? super RegistryFriendlyByteBuf, ? extends MachineProcessCondition> streamCodec() {
        return STREAM_CODEC;
    }
}
