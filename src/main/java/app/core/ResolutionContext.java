package app.core;

/** The context a DependencyNode is resolved in. */
public interface ResolutionContext {
}
