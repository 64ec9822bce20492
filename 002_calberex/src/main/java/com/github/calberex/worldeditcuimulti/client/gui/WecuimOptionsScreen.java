/*
 * Builds the options screen by stacking vanilla buttons down the page with a running y cursor,
 * each button wired by lambdas to a field of the shared CuiConfig. A click changes the config,
 * relabels the button from the new value and, for most settings, calls
 * WorldEditCuiMulti.refreshScene(). Style buttons and the per-shape buttons push a
 * WecuimStyleScreen, passing this screen as its parent and a list of rows built from config
 * objects. onClose saves the config and reopens the parent.
 */
package com.github.calberex.worldeditcuimulti.client.gui;

import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.client.Screens;
import com.github.calberex.worldeditcuimulti.core.config.CuiConfig;

import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The options GUI. Vanilla widgets only. Every change is applied the moment it is made and written to
 * disk when the screen closes.
 */
public final class WecuimOptionsScreen extends Screen {

    /**
     * The screen reopened by onClose; the options key binding passes null here when it opens this
     * screen.
     */
    private final Screen parent;

    public WecuimOptionsScreen(Screen parent) {
        super(Component.translatable("worldeditcuimulti.gui.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Fetched once per init; every lambda and style row below captures this reference, so
        // clicks change whatever object config() returned.
        CuiConfig c = WorldEditCuiMulti.config();
        // Widgets are centred on cx: full-width ones are 200 wide from cx-100, and paired ones are
        // 98 wide at cx-100 and cx+2, which leaves a 4-pixel gap between cx-2 and cx+2.
        int cx = this.width / 2;

        addRenderableWidget(new StringWidget(cx - 100, 12, 200, 9, this.title, this.font));

        // y is the top of the next row; each 20-high button row advances it by 24, leaving a
        // 4-pixel gap.
        int y = 30;
        toggle(
                cx - 100,
                y,
                200,
                "worldeditcuimulti.gui.enable",
                "worldeditcuimulti.gui.tooltip.enable",
                () -> c.enable,
                v -> c.enable = v);
        y += 24;
        // Reads the value through seeThrough() but writes the seeThrough field directly, then
        // relabels from the new value.
        addRenderableWidget(Button.builder(seeThroughLabel(c), b -> {
                    c.seeThrough = !c.seeThrough();
                    b.setMessage(seeThroughLabel(c));
                    WorldEditCuiMulti.refreshScene();
                })
                .tooltip(tip("worldeditcuimulti.gui.tooltip.see_through"))
                .bounds(cx - 100, y, 200, 20)
                .build());
        y += 24;

        // header adds a heading and returns the y for the first button row beneath it.
        y = header("worldeditcuimulti.gui.section.cui", cx, y);
        toggle(
                cx - 100,
                y,
                98,
                "worldeditcuimulti.gui.enabled",
                "worldeditcuimulti.gui.tooltip.cui.enable",
                () -> c.cui.enable,
                v -> c.cui.enable = v);
        // The curve mode changes through toggleCurveMode(), and its label reads curveMode(), so
        // the displayed name follows whatever that method switched to.
        addRenderableWidget(Button.builder(curveModeLabel(c), b -> {
                    c.toggleCurveMode();
                    b.setMessage(curveModeLabel(c));
                    WorldEditCuiMulti.refreshScene();
                })
                .tooltip(tip("worldeditcuimulti.gui.tooltip.curve_mode"))
                .bounds(cx + 2, y, 98, 20)
                .build());
        y += 24;
        // The five shape buttons take three rows (two, two, one), so this returns y + 72.
        y = cuiPages(c, cx, y);

        y = header("worldeditcuimulti.gui.section.gd", cx, y);
        toggle(
                cx - 100,
                y,
                98,
                "worldeditcuimulti.gui.enabled",
                "worldeditcuimulti.gui.tooltip.gd.enable",
                () -> c.gd.enable,
                v -> c.gd.enable = v);
        // The rows are built once per init from the gd style objects, so the style page edits
        // those objects directly.
        stylesButton(
                cx + 2,
                y,
                98,
                "worldeditcuimulti.gui.section.gd",
                "worldeditcuimulti.gui.tooltip.gd.styles",
                List.of(
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.point1", c.gd.point1),
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.point2", c.gd.point2),
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.edges", c.gd.edges),
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.grid", c.gd.grid)));
        y += 24;

        y = header("worldeditcuimulti.gui.section.chunk", cx, y);
        toggle(
                cx - 100,
                y,
                98,
                "worldeditcuimulti.gui.enabled",
                "worldeditcuimulti.gui.tooltip.chunk.enable",
                () -> c.chunk.enable,
                v -> c.chunk.enable = v);
        addRenderableWidget(Button.builder(chunkModeLabel(c), b -> {
                    // next() picks the following chunk mode; the label is rebuilt from the mode's
                    // name afterwards.
                    c.chunk.mode = c.chunk.mode.next();
                    b.setMessage(chunkModeLabel(c));
                    WorldEditCuiMulti.refreshScene();
                })
                .tooltip(tip("worldeditcuimulti.gui.tooltip.chunk.mode"))
                .bounds(cx + 2, y, 98, 20)
                .build());
        y += 24;
        stylesButton(
                cx - 100,
                y,
                200,
                "worldeditcuimulti.gui.section.chunk",
                "worldeditcuimulti.gui.tooltip.chunk.styles",
                List.of(
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.chunk", c.chunk.chunk),
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.grid", c.chunk.grid),
                        WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.height", c.chunk.height)));
        y += 24;

        y = header("worldeditcuimulti.gui.section.distance", cx, y);
        toggle(
                cx - 100,
                y,
                98,
                "worldeditcuimulti.gui.enabled",
                "worldeditcuimulti.gui.tooltip.distance.enable",
                () -> c.distance.enable,
                v -> c.distance.enable = v);
        // This click changes the distance mode and relabels the button, without calling
        // refreshScene().
        addRenderableWidget(Button.builder(distanceModeLabel(c), b -> {
                    c.distance.mode = c.distance.mode.next();
                    b.setMessage(distanceModeLabel(c));
                })
                .tooltip(tip("worldeditcuimulti.gui.tooltip.distance.mode"))
                .bounds(cx + 2, y, 98, 20)
                .build());
        y += 24;
        // The text colour is a plain field rather than a style object, so colorOnly gets a getter
        // and a setter lambda for it.
        stylesButton(
                cx - 100,
                y,
                200,
                "worldeditcuimulti.gui.section.distance",
                "worldeditcuimulti.gui.tooltip.distance.styles",
                List.of(WecuimStyleScreen.Row.colorOnly(
                        "worldeditcuimulti.gui.style.text", () -> c.distance.textColor, v -> c.distance.textColor = v)));
        y += 24;

        // Math.max places Done 8 pixels under the last row, or 28 pixels above the bottom edge if
        // that is lower; for example, height 480 and y 400 give max(408, 452) = 452.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .tooltip(tip("worldeditcuimulti.gui.tooltip.done"))
                .bounds(cx - 75, Math.max(y + 8, this.height - 28), 150, 20)
                .build());
    }

    /** A short static heading above a group of buttons; returns the y it left the cursor at. */
    private int header(String key, int cx, int y) {
        // Adds 4 pixels of space above the heading; the 9-high text plus a 4-pixel gap makes the
        // returned cursor y + 13.
        y += 4;
        addRenderableWidget(new StringWidget(cx - 100, y, 200, 9, Component.translatable(key), this.font));
        return y + 13;
    }

    /** An on/off button bound to a config flag; each click flips it and refreshes the scene. */
    private void toggle(int x, int y, int w, String key, String tipKey, BooleanSupplier get, Consumer<Boolean> set) {
        // The initial label comes from the config value at the time init runs.
        addRenderableWidget(Button.builder(toggleLabel(key, get.getAsBoolean()), b -> {
                    // Reads the flag through get each time instead of flipping a captured local,
                    // so repeated clicks always invert the current config value.
                    boolean v = !get.getAsBoolean();
                    set.accept(v);
                    b.setMessage(toggleLabel(key, v));
                    WorldEditCuiMulti.refreshScene();
                })
                .tooltip(tip(tipKey))
                .bounds(x, y, w, 20)
                .build());
    }

    /** Adds a button opening a style page with the given rows. */
    private void stylesButton(int x, int y, int w, String titleKey, String tipKey, List<WecuimStyleScreen.Row> rows) {
        // The title is built once and shared by every click of this button.
        Component title = Component.translatable(titleKey);
        addRenderableWidget(Button.builder(
                        Component.translatable("worldeditcuimulti.gui.styles"),
                        b -> Screens.open(this.minecraft, new WecuimStyleScreen(this, title, rows)))
                .tooltip(tip(tipKey))
                .bounds(x, y, w, 20)
                .build());
    }

    /**
     * The selection shapes, two to a row, each opening its own style page. Returns the y just below
     * them, so the next section starts clear of whichever row came last.
     */
    private int cuiPages(CuiConfig c, int cx, int y) {
        // Each shape page pairs a title key and tooltip key with rows bound to that shape's style
        // objects in c.cui.
        List<Page> pages = List.of(
                new Page(
                        "worldeditcuimulti.gui.cuboid",
                        "worldeditcuimulti.gui.tooltip.cuboid",
                        List.of(
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.point1", c.cui.cuboid.point1),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.point2", c.cui.cuboid.point2),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.edges", c.cui.cuboid.edges),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.grid", c.cui.cuboid.grid))),
                new Page(
                        "worldeditcuimulti.gui.cylinder",
                        "worldeditcuimulti.gui.tooltip.cylinder",
                        List.of(
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.center", c.cui.cylinder.center),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.top", c.cui.cylinder.top),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.body", c.cui.cylinder.body),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.bottom", c.cui.cylinder.bottom),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.bounds", c.cui.cylinder.bounds),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.radius", c.cui.cylinder.radius))),
                new Page(
                        "worldeditcuimulti.gui.ellipsoid",
                        "worldeditcuimulti.gui.tooltip.ellipsoid",
                        List.of(
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.body", c.cui.ellipsoid.body),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.center", c.cui.ellipsoid.center),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.radx", c.cui.ellipsoid.radX),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.rady", c.cui.ellipsoid.radY),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.radz", c.cui.ellipsoid.radZ))),
                new Page(
                        "worldeditcuimulti.gui.polygon",
                        "worldeditcuimulti.gui.tooltip.polygon",
                        List.of(
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.outline", c.cui.polygon.outline),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.grid", c.cui.polygon.grid))),
                new Page(
                        "worldeditcuimulti.gui.convex",
                        "worldeditcuimulti.gui.tooltip.convex",
                        List.of(
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.vertex0", c.cui.convex.vertex0),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.vertices", c.cui.convex.vertices),
                                WecuimStyleScreen.Row.of("worldeditcuimulti.gui.style.edges", c.cui.convex.edges))));
        for (int i = 0; i < pages.size(); i++) {
            Page p = pages.get(i);
            // Even indices go in the left column and odd indices in the right, giving rows of two.
            int x = (i % 2 == 0) ? cx - 100 : cx + 2;
            Component name = Component.translatable(p.key());
            addRenderableWidget(Button.builder(
                            name, b -> Screens.open(this.minecraft, new WecuimStyleScreen(this, name, p.rows())))
                    .tooltip(tip(p.tipKey()))
                    .bounds(x, y, 98, 20)
                    .build());
            // y advances after each right-hand button, and also after the last button if it sits
            // alone on the left; with five pages that is after indices 1, 3 and 4, so three
            // advances of 24.
            if (i % 2 == 1 || i == pages.size() - 1) y += 24;
        }
        return y;
    }

    // ---- labels ---------------------------------------------------------------------

    private static Component toggleLabel(String key, boolean on) {
        // Produces a label such as the translated name followed by ": " and the translated on or
        // off word.
        return Component.translatable(key)
                .append(": ")
                .append(
                        Component.translatable(on ? "worldeditcuimulti.gui.on" : "worldeditcuimulti.gui.off"));
    }

    private static Component seeThroughLabel(CuiConfig c) {
        // Uses two whole translation keys for the two states rather than the name-plus-state form
        // that toggleLabel builds.
        return Component.translatable(c.seeThrough() ? "worldeditcuimulti.gui.see_through.on" : "worldeditcuimulti.gui.see_through.off");
    }

    private static Component curveModeLabel(CuiConfig c) {
        // The enum name is lower-cased with Locale.ROOT so the translation key suffix does not
        // change with the default locale, as it would with the Turkish dotted and dotless i.
        return Component.translatable(
                "worldeditcuimulti.curve.mode",
                Component.translatable("worldeditcuimulti.curve.mode."
                        + c.curveMode().name().toLowerCase(Locale.ROOT)));
    }

    private static Component chunkModeLabel(CuiConfig c) {
        // The chunk mode name picks a sub-key, which is passed as the argument of the outer
        // "worldeditcuimulti.chunk.mode" translation.
        return Component.translatable(
                "worldeditcuimulti.chunk.mode",
                Component.translatable("worldeditcuimulti.chunk.mode."
                        + c.chunk.mode.name().toLowerCase(Locale.ROOT)));
    }

    private static Component distanceModeLabel(CuiConfig c) {
        // Built the same way as chunkModeLabel, but from c.distance.mode.
        return Component.translatable(
                "worldeditcuimulti.distance.mode",
                Component.translatable("worldeditcuimulti.distance.mode."
                        + c.distance.mode.name().toLowerCase(Locale.ROOT)));
    }

    /**
     * Each tooltip is a single translated line created from the given key.
     */
    private static Tooltip tip(String key) {
        return Tooltip.create(Component.translatable(key));
    }

    @Override
    public void onClose() {
        // The Done button and any other path that calls onClose save the config before the parent
        // screen is shown again.
        WorldEditCuiMulti.saveConfig();
        Screens.open(this.minecraft, parent);
    }
}
