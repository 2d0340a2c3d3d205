// Stand-in for Modern Industrialization's ShapeMatcher: the hatches a formed multiblock matched.
package aztech.modern_industrialization.machines.multiblocks;

import java.util.ArrayList;
import java.util.List;

public class ShapeMatcher {
    private final List<HatchBlockEntity> matchedHatches;

    public ShapeMatcher(List<HatchBlockEntity> matchedHatches) {
        this.matchedHatches = new ArrayList<>(matchedHatches);
    }

    public List<HatchBlockEntity> getMatchedHatches() {
        return matchedHatches;
    }

    public void unlinkHatches() {
        for (HatchBlockEntity hatch : matchedHatches) {
            hatch.unlink();
        }
        matchedHatches.clear();
    }
}
