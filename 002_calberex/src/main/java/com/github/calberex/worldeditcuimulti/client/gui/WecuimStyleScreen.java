package com.github.calberex.worldeditcuimulti.client.gui;

import com.github.calberex.worldeditcuimulti.WorldEditCuiMulti;
import com.github.calberex.worldeditcuimulti.client.Screens;
import com.github.calberex.worldeditcuimulti.core.bridge.CuiColors;
import com.github.calberex.worldeditcuimulti.core.config.StyleConfig;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A simple list of {@link Row Rows} for editing {@link StyleConfig style} colours,
 * fill colours and line widths. {@link Row#of(String, StyleConfig)} builds rows from a
 * {@link StyleConfig}; {@link Row#colorOnly(String, Supplier, Consumer)} builds colour-only rows.
 * Hover any control for a tooltip explaining it.
 */
public final class WecuimStyleScreen extends Screen
{
	/** One editable row: a label plus whichever fields it supports (null = unsupported). */
	public record Row(Component label,
					  Supplier<String> getColor, Consumer<String> setColor,
					  Supplier<String> getFill, Consumer<String> setFill,
					  Supplier<Float> getWidth, Consumer<Float> setWidth,
					  Supplier<Boolean> getSeeThrough, Consumer<Boolean> setSeeThrough,
					  Supplier<String> getOuter, Consumer<String> setOuter,
					  Supplier<String> getHidden, Consumer<String> setHidden)
	{
		/** A full style row (line, fill, width, see-through, outer, hidden), reading/writing {@code s}. */
		public static Row of(String labelKey, StyleConfig s)
		{
			// The fill getter turns a null fill into "" so the swatch and edit box always get a
			// string. A blank fill typed in the screen is written back as "".
			return new Row(Component.translatable(labelKey),
					() -> s.color, c -> s.color = c,
					() -> s.fill == null ? "" : s.fill, f -> s.fill = f,
					() -> s.width, w -> s.width = w,
					s::seeThrough, v -> s.seeThrough = v,
					() -> s.outer, o -> s.outer = o,
					() -> s.hidden, h -> s.hidden = h);
		}

		/** A row carrying only a colour field. */
		public static Row colorOnly(String labelKey, Supplier<String> get, Consumer<String> set)
		{
			// Every field except colour is null, so init skips those columns. getColor and
			// setColor must not be null, because init reads the colour of every row.
			return new Row(Component.translatable(labelKey), get, set, null, null, null, null, null, null, null, null, null, null);
		}

		/**
		 * Outer needs both a getter and a current value. A style whose outer is null gets no outer
		 * box.
		 */
		boolean hasOuter() { return getOuter != null && getOuter.get() != null; }
	}

	/** Edge length of a row's colour swatch, in GUI pixels. */
	private static final int SWATCH = 16;

	private final Screen parent;
	private final List<Row> rows;

	/**
	 * Rows are used as given. Their setters write straight into the backing config, so edits take
	 * effect live before onClose saves them.
	 */
	public WecuimStyleScreen(Screen parent, Component title, List<Row> rows)
	{
		super(title);
		this.parent = parent;
		this.rows = rows;
	}

	@Override
	protected void init()
	{
		int cx = this.width / 2;

		// title + column headers
		this.addRenderableWidget(new StringWidget(cx - 100, 8, 200, 9, this.title, this.font));
		// A column header is only drawn when at least one row supports that field.
		boolean hasFill = this.rows.stream().anyMatch(r -> r.getFill() != null);
		boolean hasWidth = this.rows.stream().anyMatch(r -> r.getWidth() != null);
		boolean hasSeeThrough = this.rows.stream().anyMatch(r -> r.getSeeThrough() != null);
		int headerY = 22;
		if(hasSeeThrough) this.addRenderableWidget(new StringWidget(cx - 110, headerY, 50, 9, Component.translatable("worldeditcuimulti.gui.column.see_through"), this.font));
		this.addRenderableWidget(new StringWidget(cx - 55, headerY, 88, 9, Component.translatable("worldeditcuimulti.gui.column.line"), this.font));
		if(hasFill) this.addRenderableWidget(new StringWidget(cx + 40, headerY, 88, 9, Component.translatable("worldeditcuimulti.gui.column.fill"), this.font));
		if(hasWidth) this.addRenderableWidget(new StringWidget(cx + 135, headerY, 50, 9, Component.translatable("worldeditcuimulti.gui.column.width"), this.font));

		int y = 36;
		for(Row row : this.rows)
		{
			this.addRenderableWidget(new StringWidget(cx - 200, y + 4, 85, 9, row.label(), this.font));

			// see-through toggle (only on style rows)
			if(row.getSeeThrough() != null)
			{
				boolean seeThrough = row.getSeeThrough().get();
				Button toggle = Button.builder(seeThroughLabel(seeThrough), b -> {
					// Reads the current value rather than the captured one, so repeated clicks keep
					// alternating.
					boolean next = !row.getSeeThrough().get();
					row.setSeeThrough().accept(next);
					b.setMessage(seeThroughLabel(next));
					WorldEditCuiMulti.refreshScene();
				}).tooltip(tip("worldeditcuimulti.gui.tooltip.style.see_through")).bounds(cx - 110, y, 50, 20).build();
				this.addRenderableWidget(toggle);
			}

			// Line column: a colour swatch + the hex entry box. The swatch reads the text as it
			// is typed, so it previews the colour live.
			AtomicReference<String> lineHex = new AtomicReference<>(row.getColor().get() == null ? "" : row.getColor().get());
			this.addRenderableWidget(new ColorSwatchWidget(cx - 75, y + 2, SWATCH, lineHex::get));
			EditBox color = new EditBox(this.font, cx - 55, y, 70, 20, Component.translatable("worldeditcuimulti.gui.color"));
			color.setMaxLength(9);
			color.setValue(lineHex.get());
			color.setTooltip(tip("worldeditcuimulti.gui.tooltip.style.color"));
			// The swatch text updates on every keystroke, even invalid text, for the live preview.
			// The config only changes once CuiColors.parse accepts the text, so a half-typed
			// colour never reaches the style.
			color.setResponder(text -> {
				lineHex.set(text);
				if(CuiColors.parse(text) != null) { row.setColor().accept(text); WorldEditCuiMulti.refreshScene(); }
			});
			this.addRenderableWidget(color);

			// Fill column: swatch + hex (blank = no fill)
			if(row.getFill() != null)
			{
				AtomicReference<String> fillHex = new AtomicReference<>(row.getFill().get() == null ? "" : row.getFill().get());
				this.addRenderableWidget(new ColorSwatchWidget(cx + 20, y + 2, SWATCH, fillHex::get));
				EditBox fill = new EditBox(this.font, cx + 40, y, 70, 20, Component.translatable("worldeditcuimulti.gui.fill"));
				fill.setMaxLength(9);
				fill.setValue(fillHex.get());
				fill.setTooltip(tip("worldeditcuimulti.gui.tooltip.style.fill"));
				fill.setResponder(text -> {
					fillHex.set(text);
					// Blank text clears the fill, stored as "". Unparsable non-blank text is
					// ignored.
					if(text.isBlank() || CuiColors.parse(text) != null) { row.setFill().accept(text.isBlank() ? "" : text); WorldEditCuiMulti.refreshScene(); }
				});
				this.addRenderableWidget(fill);
			}

			// Line width
			if(row.getWidth() != null)
			{
				EditBox width = new EditBox(this.font, cx + 135, y, 40, 20, Component.translatable("worldeditcuimulti.gui.width"));
				width.setMaxLength(5);
				// Locale.ROOT keeps '.' as the decimal separator, which Float.parseFloat needs.
				// For example, 2 shows as "2.0" in every locale. Five characters fits "10.0".
				width.setValue(String.format(Locale.ROOT, "%.1f", row.getWidth().get()));
				width.setTooltip(tip("worldeditcuimulti.gui.tooltip.style.width"));
				width.setResponder(text -> {
					try {
						float w = Float.parseFloat(text);
						// Only 0 < w <= 10 is applied. NaN fails both comparisons and is rejected
						// too.
						if(w > 0 && w <= 10) { row.setWidth().accept(w); WorldEditCuiMulti.refreshScene(); }
					} catch(NumberFormatException ignored) { /* wait for a valid number */ }
				});
				this.addRenderableWidget(width);
			}

			// Second line: per-row hidden / outer colours.
			y += 24;
			if(row.getHidden() != null)
			{
				// Outer colour, only where the row has one.
				if(row.hasOuter())
				{
					// hasOuter() guarantees a non-null starting value here.
					AtomicReference<String> outerHex = new AtomicReference<>(row.getOuter().get());
					this.addRenderableWidget(new ColorSwatchWidget(cx - 75, y + 2, SWATCH, outerHex::get));
					EditBox outer = new EditBox(this.font, cx - 55, y, 70, 20, Component.translatable("worldeditcuimulti.gui.outer"));
					outer.setMaxLength(9);
					outer.setValue(outerHex.get());
					outer.setTooltip(tip("worldeditcuimulti.gui.tooltip.style.outer"));
					outer.setResponder(text -> {
						outerHex.set(text);
						if(text.isBlank() || CuiColors.parse(text) != null) { row.setOuter().accept(text.isBlank() ? "" : text); WorldEditCuiMulti.refreshScene(); }
					});
					this.addRenderableWidget(outer);
					this.addRenderableWidget(new StringWidget(cx - 200, y + 4, 120, 9, Component.translatable("worldeditcuimulti.gui.column.outer"), this.font));
				}

				this.addRenderableWidget(new StringWidget(cx + 40, y + 4, 45, 9, Component.translatable("worldeditcuimulti.gui.column.hidden"), this.font));
				EditBox hidden = new EditBox(this.font, cx + 90, y, 85, 20, Component.translatable("worldeditcuimulti.gui.hidden"));
				hidden.setMaxLength(9);
				hidden.setValue(row.getHidden().get() == null ? "" : row.getHidden().get());
				hidden.setTooltip(tip("worldeditcuimulti.gui.tooltip.style.hidden"));
				hidden.setResponder(text -> {
					// Accepts blank, "auto" or "none" in any case, or a colour that parses. The
					// text is stored exactly as typed.
					if(text.isBlank() || text.equalsIgnoreCase(StyleConfig.HIDDEN_AUTO) || text.equalsIgnoreCase(StyleConfig.HIDDEN_NONE) || CuiColors.parse(text) != null)
					{ row.setHidden().accept(text); WorldEditCuiMulti.refreshScene(); }
				});
				this.addRenderableWidget(hidden);
				y += 22;
			}
		}

		Button done = Button.builder(Component.translatable("gui.done"), b -> this.onClose())
				.tooltip(tip("worldeditcuimulti.gui.tooltip.done"))
				.bounds(cx - 75, Math.max(y + 8, this.height - 28), 150, 20).build();
		this.addRenderableWidget(done);
	}

	private static Component seeThroughLabel(boolean seeThrough)
	{
		return Component.translatable(seeThrough ? "worldeditcuimulti.gui.style.see_through.on" : "worldeditcuimulti.gui.style.see_through.off");
	}

	private static Tooltip tip(String key)
	{
		return Tooltip.create(Component.translatable(key));
	}

	@Override
	public void onClose()
	{
		// Persist the edits made in this screen before returning to the parent.
		WorldEditCuiMulti.saveConfig();
		// Saving runs before the parent opens, so the parent sees the stored edits.
		Screens.open(this.minecraft, this.parent);
	}
}
