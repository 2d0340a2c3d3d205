// Stand-in for Modern Industrialization's ConfigurableItemStack: a machine slot's item and amount. Its menu slot
// implements the mod's slot accessor as the woven class would.
package aztech.modern_industrialization.inventory;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import com.briveren.miei.mixin.ConfigurableItemSlotAccessor;

import java.util.function.Predicate;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ConfigurableItemStack {
    private ItemVariant key = ItemVariant.blank();
    private long amount;

    public static ConfigurableItemStack standardInputSlot() {
        return new ConfigurableItemStack();
    }

    public boolean isEmpty() {
        return key.isBlank() || amount == 0;
    }

    public ItemVariant getVariant() {
        return key;
    }

    public long getAmount() {
        return amount;
    }

    public void setKey(ItemVariant key) {
        this.key = key;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public class ConfigurableItemSlot extends Slot implements ConfigurableItemSlotAccessor {
        private Predicate<ItemStack> insertPredicate = stack -> true;

        @Override
        public void miei$setInsertPredicate(Predicate<ItemStack> insertPredicate) {
            this.insertPredicate = insertPredicate;
        }
    }
}
