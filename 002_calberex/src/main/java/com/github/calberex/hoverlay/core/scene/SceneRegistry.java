/*
 * Maps scene names to Scene objects and creates a scene the first time its name is looked up.
 * Asking twice for the same name returns the same instance until that scene is removed or cleared.
 */
package com.github.calberex.hoverlay.core.scene;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The named scenes of one client, kept in the order they were created.
 */
public final class SceneRegistry
{
    private final Map<String, Scene> scenes = new LinkedHashMap<>();

    /** The scene named {@code name}, created empty the first time it is asked for. */
    public synchronized Scene scene(String name)
    {
        // After remove or clear, the next lookup of the name builds a fresh, empty scene through
        // the package-private constructor.
        return scenes.computeIfAbsent(name, Scene::new);
    }

    /** Removes the scene named {@code name}; returns whether there was one. */
    public synchronized boolean remove(String name)
    {
        return scenes.remove(name) != null;
    }

    /** Removes every scene. */
    public synchronized void clear()
    {
        scenes.clear();
    }

    /** A snapshot of every scene, in creation order. */
    public synchronized Collection<Scene> all()
    {
        return List.copyOf(scenes.values());
    }
}
