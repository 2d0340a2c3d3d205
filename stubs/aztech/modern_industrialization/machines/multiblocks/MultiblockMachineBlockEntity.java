// Stand-in for Modern Industrialization's MultiblockMachineBlockEntity: a controller whose shape matcher holds the
// hatches matched when it forms. It implements the mod's accessor as the woven class would.
package aztech.modern_industrialization.machines.multiblocks;

import aztech.modern_industrialization.inventory.MIInventory;
import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;

import com.briveren.miei.mixin.MultiblockMachineBlockEntityAccessor;

import java.util.List;

import net.minecraft.core.BlockPos;

public class MultiblockMachineBlockEntity extends MachineBlockEntity implements MultiblockMachineBlockEntityAccessor {
    private ShapeMatcher shapeMatcher;

    public MultiblockMachineBlockEntity(BEP bep, MachineGuiParameters guiParams, OrientationComponent.Params orientationParams) {
        super(bep, guiParams, orientationParams);
    }

    /** A controller at {@code pos}, as the host places one. */
    public MultiblockMachineBlockEntity(BlockPos pos) {
        this(new BEP(null, pos, null), new MachineGuiParameters.Builder("controller", true).build(),
                OrientationComponent.Params.noFacingNoOutput());
    }

    /** Matches the shape: the given hatches become the formed machine's hatches. */
    public void form(HatchBlockEntity... hatches) {
        shapeMatcher = new ShapeMatcher(List.of(hatches));
    }

    /** Lets the matched hatches go, as when the controller is removed. */
    public final void unlink() {
        if (shapeMatcher != null) {
            shapeMatcher.unlinkHatches();
            shapeMatcher = null;
        }
    }

    @Override
    public ShapeMatcher miei$getShapeMatcher() {
        return shapeMatcher;
    }

    @Override
    public MIInventory getInventory() {
        return MIInventory.EMPTY;
    }
}
