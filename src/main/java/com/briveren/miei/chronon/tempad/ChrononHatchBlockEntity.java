package com.briveren.miei.chronon.tempad;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;
import aztech.modern_industrialization.machines.multiblocks.HatchBlockEntity;
import aztech.modern_industrialization.machines.multiblocks.HatchType;

import com.briveren.miei.MIEIConfig;
import com.briveren.miei.compat.HatchInfo;
import com.briveren.miei.compat.HatchKeys;

import earth.terrarium.tempad.api.ActionType;
import earth.terrarium.tempad.api.tva_device.ChrononHandler;
import earth.terrarium.tempad.common.block.MetronomeBe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * The Chronon Input Hatch: a buffer filled each tick from the chronon item in its slot (while the
 * config allows) and from a Tempad metronome in range, found by a periodic scan.
 */
public final class ChrononHatchBlockEntity extends HatchBlockEntity implements HatchInfo {
    /** The most chronons drawn in one tick from the item, and from the metronome. */
    public static final int TRANSFER = 1_000;
    public static final int RADIUS = 8;
    public static final int SCAN_INTERVAL = 100;

    private final ChrononBuffer buffer;
    private final ConfigurableItemStack slot = ConfigurableItemStack.standardInputSlot();
    private final MIInventory inventory;
    // Not saved: a loaded hatch scans on its first tick.
    private BlockPos source;
    private long nextScan;

    public ChrononHatchBlockEntity(BEP bep, String id, int capacity) {
        super(bep, new MachineGuiParameters.Builder(id, true).build(), OrientationComponent.Params.noFacingNoOutput());
        buffer = new ChrononBuffer(capacity, this::setChanged);
        // The item slot is there only while the config gives the hatch one; as a component it is saved with it.
        inventory = MIEIConfig.chrononItemSlot() ? new MIInventory(List.of(slot)) : MIInventory.EMPTY;
        registerComponents(buffer, inventory);
    }

    public ChrononBuffer buffer() {
        return buffer;
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide()) {
            return;
        }
        if (MIEIConfig.chrononItemSlot()) {
            ChrononItems.draw(slot, buffer, TRANSFER);
        }
        long now = level.getGameTime();
        if (now >= nextScan) {
            nextScan = now + SCAN_INTERVAL;
            source = findMetronome();
        }
        ChrononHandler metronome = source == null ? null
                : level.getCapability(ChrononHandler.Capabilities.getBlock(), source, null);
        if (metronome != null) {
            buffer.add(metronome.extract(Math.min(buffer.room(), TRANSFER), ActionType.Execute));
        }
    }

    /** The first metronome in the cube of {@link #RADIUS} around the hatch, or null. */
    private BlockPos findMetronome() {
        BlockPos pos = getBlockPos();
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int y = -RADIUS; y <= RADIUS; y++) {
                for (int z = -RADIUS; z <= RADIUS; z++) {
                    BlockPos at = pos.offset(x, y, z);
                    if (level.isLoaded(at) && level.getBlockEntity(at) instanceof MetronomeBe) {
                        return at;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public HatchType getHatchType() {
        return ChrononHatches.TYPE;
    }

    @Override
    public boolean upgradesToSteel() {
        return false;
    }

    @Override
    public MIInventory getInventory() {
        return inventory;
    }

    @Override
    public void addJadeData(CompoundTag data) {
        data.putInt(HatchKeys.CHRONON_AMOUNT, buffer.stored());
        data.putInt(HatchKeys.CHRONON_CAPACITY, buffer.capacity());
        data.putInt(HatchKeys.CHRONON_RADIUS, RADIUS);
        data.putLong(HatchKeys.CHRONON_NEXT_SCAN, nextScan);
        if (source != null) {
            data.putString(HatchKeys.CHRONON_SOURCE, source.getX() + ", " + source.getY() + ", " + source.getZ());
        }
        ItemStack stack = ChrononItems.stackOf(slot);
        ChrononHandler item = MIEIConfig.chrononItemSlot() ? ChrononItems.handler(stack) : null;
        if (item != null) {
            data.putString(HatchKeys.CHRONON_ITEM, stack.getItem().toString());
            data.putInt(HatchKeys.CHRONON_ITEM_POWER, item.getPower());
            data.putInt(HatchKeys.CHRONON_ITEM_CAPACITY, item.getMaxPower());
        }
    }
}
