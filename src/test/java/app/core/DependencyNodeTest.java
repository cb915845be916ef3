/*
 * Checks DependencyNode's list of dependents using recording targets. Each target appends
 * "name:value" when the node notifies it, and "name<self" or "name<other" when it is notified from
 * a target. A single test adds, duplicates and removes dependents, then resolves, re-registers and
 * resets.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DependencyNodeTest {
    final List<String> calls = new ArrayList<>();

    DependencyTarget target(String name) {
        return new DependencyTarget() {
            public void updateFromNode(DependencyNode node, boolean flag) {
                calls.add(name + ":" + node.value);
            }

            public void updateFromTarget(DependencyTarget from, boolean flag) {
                calls.add(name + "<" + (from == this ? "self" : "other"));
            }
        };
    }

    @Test
    public void notifiesEachDependentOnceInOrderThenNeedsReRegistration() {
        DependencyNode node = new DependencyNode(1);
        DependencyTarget a = target("a"), b = target("b"), c = target("c");
        node.addDependent(a);
        node.addDependent(b);
        // Adding a a second time still means a is notified only once.
        node.addDependent(a);
        node.addDependent(c);
        node.removeDependent(b);
        // After b is removed, resolve calls a and then c in the order they were added, passing the
        // new value 2f, which prints as "2.0".
        node.resolve(null, 2f);
        assertEquals(List.of("a:2.0", "c:2.0"), calls);
        assertTrue(node.updated);
        assertTrue(node.resolved);

        // A second resolve notifies nobody, because earlier dependents are not kept after
        // resolving.
        node.resolve(null, 3f);
        assertEquals(2, calls.size());
        node.addDependent(b);
        // b is passed as the source and is also the receiver, so it records "b<self".
        node.notifyDependents(b);
        assertEquals("b<self", calls.get(2));

        // After twenty more dependents are added, reset sets the count to zero and clears slot 19,
        // so the next resolve notifies no one.
        for (int i = 0; i < 20; i++) node.addDependent(target("t" + i));
        node.reset();
        assertEquals(0, node.dependentCount);
        assertNull(node.dependents[19]);
        node.resolve(null, 4f);
        assertEquals(3, calls.size());
    }
}
