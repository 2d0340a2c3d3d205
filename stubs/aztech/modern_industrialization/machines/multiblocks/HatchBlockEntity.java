// Stand-in for Modern Industrialization's HatchBlockEntity: a machine part matched into a multiblock.
package aztech.modern_industrialization.machines.multiblocks;

import aztech.modern_industrialization.machines.BEP;
import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.OrientationComponent;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;

public abstract class HatchBlockEntity extends MachineBlockEntity {
    public HatchBlockEntity(BEP bep, MachineGuiParameters guiParams, OrientationComponent.Params orientationParams) {
        super(bep, guiParams, orientationParams);
    }

    public abstract HatchType getHatchType();

    public abstract boolean upgradesToSteel();

    /** Called when the machine lets the hatch go: it is removed or must match its shape again. */
    public void unlink() {
    }

    /** Called once per server tick. */
    public void tick() {
    }
}
