// Stand-in for Create's KineticNetwork: the capacity its sources give and the stress its members put on it, both
// per RPM and scaled by each block's speed.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.HashMap;
import java.util.Map;

public class KineticNetwork {
    public Map<KineticBlockEntity, Float> sources = new HashMap<>();
    public Map<KineticBlockEntity, Float> members = new HashMap<>();

    public void add(KineticBlockEntity be) {
        members.putIfAbsent(be, 0F);
    }

    public void updateCapacityFor(KineticBlockEntity be, float capacity) {
        sources.put(be, capacity);
    }

    public void updateStressFor(KineticBlockEntity be, float stress) {
        members.put(be, stress);
    }

    public void remove(KineticBlockEntity be) {
        sources.remove(be);
        members.remove(be);
    }

    public float calculateCapacity() {
        return sum(sources);
    }

    public float calculateStress() {
        return sum(members);
    }

    private static float sum(Map<KineticBlockEntity, Float> perRpm) {
        float sum = 0;
        for (Map.Entry<KineticBlockEntity, Float> entry : perRpm.entrySet()) {
            sum += entry.getValue() * Math.abs(entry.getKey().getSpeed());
        }
        return sum;
    }
}
