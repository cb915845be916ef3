/*
 * A node that stores a float value and a growable list of dependents to call back once it is
 * resolved. resolve records the value, marks the node resolved and updated, calls updateFromNode
 * on each dependent in registration order, then empties the list. notifyDependents does the same
 * with updateFromTarget. reset restores default field values, clears the dependent slots and
 * zeroes tempMatrix so the object can be reused.
 */
package app.core;

import java.util.Arrays;

public class DependencyNode {
    public static int idCounter = 1;

    public boolean resolved;
    public boolean updated = false;

    public int kind;
    public int startIndex = -1;
    public int endIndex = -1;
    public int groupIndex = 0;

    public float value;

    public float[] matrix = new float[9];
    public float[] tempMatrix = new float[9];

    public DependencyTarget[] dependents = new DependencyTarget[16];
    public int dependentCount = 0;

    public int mark = 0;

    public DependencyNode(int kind) {
        this.kind = kind;
    }

    /**
     * Identity comparison skips a target that is already registered, so a target is called at most
     * once per resolve. When the array is full it doubles, e.g. from 16 to 32 slots.
     */
    public final void addDependent(DependencyTarget target) {
        for (int i = 0; i < dependentCount; i++) {
            if (dependents[i] == target) return;
        }

        if (dependentCount >= dependents.length) {
            dependents = Arrays.copyOf(dependents, dependents.length * 2);
        }

        dependents[dependentCount++] = target;
    }

    /**
     * Later entries shift one slot left, which keeps registration order. A target that is not
     * registered leaves the list unchanged.
     */
    public final void removeDependent(DependencyTarget target) {
        int count = dependentCount;
        for (int i = 0; i < count; i++) {
            if (dependents[i] == target) {
                // Shift remaining elements
                for (int j = i; j < count - 1; j++) {
                    dependents[j] = dependents[j + 1];
                }
                dependentCount--;
                return;
            }
        }
    }

    public void reset() {
        kind = 5;
        groupIndex = 0;
        startIndex = -1;
        endIndex = -1;
        value = 0f;
        updated = false;
        int count = dependentCount;
        for (int i = 0; i < count; i++) {
            dependents[i] = null;
        }
        dependentCount = 0;
        mark = 0;
        resolved = false;
        Arrays.fill(tempMatrix, 0f);
    }

    public void resolve(ResolutionContext ctx, float newValue) {
        this.value = newValue;
        resolved = true;
        updated = true;
        int count = dependentCount;
        for (int i = 0; i < count; i++) {
            dependents[i].updateFromNode(this, false);
        }
        dependentCount = 0;
    }

    public final void notifyDependents(DependencyTarget target) {
        int count = dependentCount;
        for (int i = 0; i < count; i++) {
            dependents[i].updateFromTarget(target, false);
        }
        dependentCount = 0;
    }

    @Override
    public String toString() {
        return "" + startIndex;
    }
}
