/*
 * Holds one scene's keyed composites and its shared render settings, and every mutator and
 * settings getter is synchronized on the scene. The composites live in a LinkedHashMap, so both
 * iteration and toString follow first-insertion order. composites() hands out an unmodifiable view
 * of that same map, so readers see later additions and clears but cannot write through it.
 */
package com.github.calberex.hoverlay.core.scene;

import com.github.calberex.hoverlay.core.backend.LodSettings;
import com.github.calberex.hoverlay.core.shape.composite.Composite;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.OptionalInt;

/**
 * A named set of composites, each under its own key, with the render settings they share: an
 * optional maximum render distance and the {@link LodSettings}.
 */
public final class Scene
{
    private final String name;
    private final Map<String, Composite> composites = new LinkedHashMap<>();
    /**
     * The view is built once over the live map, so every call to composites() returns the same
     * object and nothing is copied.
     */
    private final Map<String, Composite> view = Collections.unmodifiableMap(composites);
    /**
     * Boxed so that null can mean no distance limit; maxRenderDistance() turns that null into an
     * empty OptionalInt.
     */
    private Integer maxRenderDistance;
    private LodSettings lodSettings = LodSettings.DEFAULT;

    Scene(String name)
    {
        this.name = name;
    }

    public String name()
    {
        return name;
    }

    /** Removes every composite; the render settings stay. */
    public synchronized void clear()
    {
        composites.clear();
    }

    /** Adds {@code composite} under {@code key}, replacing what the key held in its place. */
    public synchronized void addComposite(String key, Composite composite)
    {
        // LinkedHashMap.put on a key that already exists replaces the value without moving the
        // key, so a replaced composite keeps its place in the order.
        composites.put(key, composite);
    }

    /** The composites by key, in the order they were added (an unmodifiable live view). */
    public Map<String, Composite> composites()
    {
        return view;
    }

    public synchronized void setMaxRenderDistance(int blocks)
    {
        maxRenderDistance = blocks;
    }

    /** Removes the distance limit. */
    public synchronized void clearMaxRenderDistance()
    {
        maxRenderDistance = null;
    }

    /** The distance limit in blocks, empty when there is none. */
    public synchronized OptionalInt maxRenderDistance()
    {
        return maxRenderDistance == null ? OptionalInt.empty() : OptionalInt.of(maxRenderDistance);
    }

    public synchronized void setLodSettings(LodSettings lodSettings)
    {
        this.lodSettings = lodSettings;
    }

    public synchronized LodSettings lodSettings()
    {
        return lodSettings;
    }

    /**
     * {@code scene <name> maxDistance=<n|none> lod=<lod>}, then one line
     * {@code   <key> = <composite>} per composite.
     */
    @Override
    public synchronized String toString()
    {
        StringBuilder sb = new StringBuilder("scene ").append(name)
            .append(" maxDistance=").append(maxRenderDistance == null ? "none" : maxRenderDistance)
            .append(" lod=").append(lodSettings);
        // Each composite goes on its own line indented two spaces, for example "  we =
        // SelectionCuboid[...]"; the client tests search for exactly this form.
        composites.forEach((key, composite) -> sb.append("\n  ").append(key).append(" = ").append(composite));
        return sb.toString();
    }
}
