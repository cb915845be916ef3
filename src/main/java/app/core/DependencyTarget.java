package app.core;

/** What a DependencyNode notifies once its value is resolved, or when another target changes. */
public interface DependencyTarget {
    void updateFromNode(DependencyNode node, boolean flag);

    void updateFromTarget(DependencyTarget target, boolean flag);
}
